/*
 * Shows the equipment that can be exchanged for gems as a grid, plus a detail panel for one
 * selected entry, and is driven by GemExchangeViewController through the IGemExchangeView methods.
 * After inflation, setupViews looks up the child widgets, binds GemExchangeAdapter to _data and
 * applies per-device button layout, and then the controller is installed. Each row of _data is a
 * string-keyed HashMap that updateList builds from the GemExchangeRawMgr and EquipmentRawDataMgr
 * tables, then patches with the counts from the server model. The selection methods write a
 * "selected" flag into those same maps, and the updateInfo methods read one map back to fill the
 * detail widgets, so all of them work on whatever rows updateList last built.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.model.gem.GemExchangeModelData;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GemExchangeRawMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.common.GemExchangeRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 战魂兑换view
 * 
 */
public class GemExchangeView extends GameViewBase<IGemExchangeView> implements
		IGemExchangeView {
	private static final String TAG = GemExchangeView.class.getSimpleName();

	private LinearLayout _layExchange = null;
	private GridView _gvEquipment = null;
	private GemExchangeAdapter _adapter = null;
	/**
	 * Backing rows shared with _adapter; the list object is created once in setupViews and
	 * afterwards only cleared and refilled, so the adapter keeps seeing the same instance and
	 * notifyDataSetChanged is enough to redraw.
	 */
	private List<HashMap<String, Object>> _data = null;
	/**
	 * The checked state of this button decides selectedOption: checked gives 0, matching the cost
	 * in getType()[0]; unchecked gives 1, matching the level and count in getType()[1].
	 */
	private RadioButton _rbtnGem0 = null;
	private RadioButton _rbtnGem11 = null;
	private Button _btnExchange = null;
	private TextView _tvBlank = null;
	private ImageView _ivEquipmentIcon = null;
	private TextView _tvEquipmentName = null;
	private TextView _tvEquipmentRequireLevel = null;
	private TextView _tvEquipmentLevel = null;
	private TextView _tvEquipmentMainAttribute = null;
	private TextView _tvEquipmentMaxExchange = null;
	private TextView _tvGemBasicNum = null;
	private TextView _tvGemLevel = null;
	private TextView _tvGemNum = null;

	public GemExchangeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GemExchangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GemExchangeView(Context context) {
		super(context);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// setupViews runs before setController so every field is assigned by the time the
		// controller installs its listeners through the interface methods.
		setupViews();

		setController(new GemExchangeViewController(this));
	}

	private void setupViews() {
		_layExchange = (LinearLayout) findViewById(R.id.gemExchange_layExchange);
		_gvEquipment = (GridView) findViewById(R.id.gemExchange_gvEquipment);
		_data = new ArrayList<HashMap<String, Object>>();
		// The adapter is handed the same list instance, not a copy of its contents.
		_adapter = new GemExchangeAdapter(getContext(), _data);
		_gvEquipment.setAdapter(_adapter);
		_rbtnGem0 = (RadioButton) findViewById(R.id.gemExchange_rbtnGem0);
		_rbtnGem11 = (RadioButton) findViewById(R.id.gemExchange_rbtnGem11);

		// 两个选项互斥
		_rbtnGem0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking either button unchecks the other, and unchecking one checks the other,
				// so exactly one of the pair stays checked; CompoundButton.setChecked only
				// notifies on a real change, so the partner's listener finds the state already
				// matching and the chain stops after one hop.
				if (isChecked) {
					_rbtnGem11.setChecked(false);
				} else {
					_rbtnGem11.setChecked(true);
				}
			}
		});

		_rbtnGem11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					_rbtnGem0.setChecked(false);
				} else {
					_rbtnGem0.setChecked(true);
				}
			}
		});

		_btnExchange = (Button) findViewById(R.id.gemExchange_btnExchange);
		_tvBlank = (TextView) findViewById(R.id.gemExchange_tvBlank);
		_ivEquipmentIcon = (ImageView) findViewById(R.id.gemExchange_ivEquipmentIcon);
		_tvEquipmentName = (TextView) findViewById(R.id.gemExchange_tvEquipmentName);
		_tvEquipmentRequireLevel = (TextView) findViewById(R.id.gemExchange_tvEquipmentRequireLevel);
		_tvEquipmentLevel = (TextView) findViewById(R.id.gemExchange_tvEquipmentLevel);
		_tvEquipmentMainAttribute = (TextView) findViewById(R.id.gemExchange_tvEquipmentMainAttribute);
		_tvEquipmentMaxExchange = (TextView) findViewById(R.id.gemExchange_tvEquipmentMaxExchange);
		_tvGemBasicNum = (TextView) findViewById(R.id.gemExchange_tvGemBasicNum);
		_tvGemLevel = (TextView) findViewById(R.id.gemExchange_tvGemLevel);
		_tvGemNum = (TextView) findViewById(R.id.gemExchange_tvGemNum);

		// Per-device layout tweaks follow; each later matching block replaces the LayoutParams set
		// by an earlier one, so when several conditions hold, the last one, isHighDpiPad, wins for
		// the buttons it touches.
		if (ClientConfig.isBlueStack()) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 10, 0, 0);
			_rbtnGem0.setLayoutParams(layoutParams);
		}

		// Screen sizes are matched exactly with ==, so any other resolution at these densities
		// keeps the inflated layout; these margins and paddings are raw pixels.
		if (ClientConfig.getDensityDpi() == DisplayMetrics.DENSITY_XHIGH) {
			if (ClientConfig.getScreenWidth() == 1196
					&& ClientConfig.getScreenHeight() == 720) {

				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams1.setMargins(0, 25, 0, 25);
				_rbtnGem0.setLayoutParams(layoutParams1);

				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams2.setMargins(0, 0, 0, 25);
				_rbtnGem11.setLayoutParams(layoutParams2);

			}

			if (ClientConfig.getScreenWidth() == 1280
					&& ClientConfig.getScreenHeight() == 720) {

				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams1.setMargins(0, -10, 0, -30);
				_rbtnGem0.setLayoutParams(layoutParams1);

				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams2.setMargins(0, 0, 0, 0);
				_rbtnGem11.setLayoutParams(layoutParams2);

			}

		} else if(ClientConfig.getDensityDpi() == DisplayMetrics.DENSITY_MEDIUM){
			if (ClientConfig.getScreenWidth() == 1280
					&& ClientConfig.getScreenHeight() == 752) {

				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams1.setMargins(0, 10, 0, 0);
				_rbtnGem0.setLayoutParams(layoutParams1);
				_rbtnGem0.setPadding(50, 0, 0, 0);

				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams2.setMargins(0, 0, 0, 10);
				_rbtnGem11.setLayoutParams(layoutParams2);
				_rbtnGem11.setPadding(50, 0, 0, 0);

			}

			if (ClientConfig.getScreenWidth() == 1024
					&& ClientConfig.getScreenHeight() == 720) {

				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams1.setMargins(0, 10, 0, 10);
				_rbtnGem0.setLayoutParams(layoutParams1);
				_rbtnGem0.setPadding(50, 0, 0, 0);

				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams2.setMargins(0, 0, 0, 10);
				_rbtnGem11.setLayoutParams(layoutParams2);
				_rbtnGem11.setPadding(50, 0, 0, 0);

			}

		}

		// Only this block converts through dip2px, so its margins and padding scale with density,
		// unlike the fixed pixel values above.
		if (ClientConfig.isHighDpiPad()) {

			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams1.setMargins(0, ClientConfig.dip2px(10), 0,
					ClientConfig.dip2px(10));
			_rbtnGem0.setLayoutParams(layoutParams1);
			_rbtnGem0.setPadding(ClientConfig.dip2px(30), 0, 0, 0);

			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams2.setMargins(0, 0, 0, ClientConfig.dip2px(10));
			_rbtnGem11.setLayoutParams(layoutParams2);
			_rbtnGem11.setPadding(ClientConfig.dip2px(30), 0, 0, 0);
		}

		// The exchange panel is shown only once the player's game step reaches 4000, otherwise the
		// blank text is shown; the controller uses the same threshold to decide whether to request
		// the list, so the two checks must change together.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getGameStep() >= 4000) {
			_layExchange.setVisibility(View.VISIBLE);
			_tvBlank.setVisibility(View.GONE);
		} else {
			_layExchange.setVisibility(View.GONE);
			_tvBlank.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setExchangeButtonOnClickListener(View.OnClickListener l) {
		_btnExchange.setOnClickListener(l);
	}

	@Override
	public void setEquipmentOnClickListener(AdapterView.OnItemClickListener l) {
		_gvEquipment.setOnItemClickListener(l);
	}

	@Override
	public int selectedOption() {
		// Depends on the paired listeners keeping exactly one of the two buttons checked.
		return _rbtnGem0.isChecked() ? 0 : 1;
	}

	@Override
	public void selectedByPostition(int position) {
		HashMap<String, Object> map;
		// Every row's flag is rewritten, not just the old and new ones, so a position outside
		// 0..size-1 leaves all rows unselected; flags are stored as the strings "true"/"false",
		// which getSelectedEquipmentId parses back with Boolean.valueOf.
		for (int i = 0; i < _data.size(); i++) {
			map = _data.get(i);
			map.put("selected", String.valueOf(i == position));
		}
		_adapter.notifyDataSetChanged();
	}

	@Override
	public void selectedById(int id) {
		HashMap<String, Object> map;
		int equipmentId;
		// Matches on equipment id instead of index; if no row has the id, every row ends up
		// unselected.
		for (int i = 0; i < _data.size(); i++) {
			map = _data.get(i);
			equipmentId = Integer.parseInt(map.get("equipmentId").toString());
			map.put("selected", String.valueOf(id == equipmentId));
		}
		_adapter.notifyDataSetChanged();
	}

	@Override
	public void updateInfoByPosition(int position) {
		HashMap<String, Object> map = null;
		// Picks the row whose index equals position, the same row _data.get(position) gives for
		// positions in range.
		for (int i = 0; i < _data.size(); i++) {
			if (i == position) {
				map = _data.get(i);
			}
		}
		updateInfo(map);
	}

	@Override
	public void updateInfoById(int id) {
		HashMap<String, Object> map = null;
		int equipmentId;
		// The loop keeps overwriting map, so if several rows share the id the last one is shown.
		for (int i = 0; i < _data.size(); i++) {
			equipmentId = Integer.parseInt(_data.get(i).get("equipmentId")
					.toString());
			if (equipmentId == id) {
				map = _data.get(i);
			}
		}
		updateInfo(map);
	}

	@Override
	public void updateList(GemExchangeModelData newValue) {
		_data.clear();
		GemExchangeRaw gemExchangeRaw;
		EquipmentRaw equipmentRaw;
		HashMap<String, Object> map;
		int equipmentRawId;
		int equipmentId;
		// One row per exchange-table entry, in table order; the server model only contributes
		// counts in the second loop.
		for (int i = 0; i < GemExchangeRawMgr.getInstance().size(); i++) {
			gemExchangeRaw = GemExchangeRawMgr.getInstance().getData(i);
			// The exchange entry's id doubles as the equipment raw-data id, and that same id is
			// what the rows, selection and exchange request use.
			equipmentRaw = EquipmentRawDataMgr.getInstance().getData(
					Integer.valueOf(gemExchangeRaw.getId()));
			Log.d(TAG, "gemExchangeRawId = " + gemExchangeRaw.getId()
					+ " equipmentName = " + equipmentRaw.getName());
			// New maps carry no "selected" key, so until a selection method runs, no row is
			// flagged.
			map = new HashMap<String, Object>();
			map.put("equipmentId", equipmentRaw.getId());
			map.put("equipmentName", equipmentRaw.getName());
			map.put("equipmentColor", equipmentRaw.getEquipmentColor());
			map.put("equipmentRequireLevel", equipmentRaw.getRequireLevel());
			map.put("mainAttributeName", equipmentRaw.getMainAttributeName());
			map.put("mainAttributeValue", equipmentRaw
					.getInitialAttributeValue()
					+ EquipmentDefine.GROWTH[equipmentRaw.getColor()][equipmentRaw
							.getType()] * 0);
			// Default for equipment absent from the server data; the second loop overwrites it
			// when a match is found.
			map.put("exchangeNum", 0);
			map.put("equipmentMaxExchange", gemExchangeRaw.getMaxExchange());
			// getType()[0] supplies only a count, while getType()[1] supplies a gem level and a
			// count; these are the costs behind options 0 and 1 of selectedOption.
			map.put("exchangeBasicNum", gemExchangeRaw.getType()[0]
					.getGemNumber());
			map.put("exchangeGemLevel", gemExchangeRaw.getType()[1]
					.getGemLevel());
			map.put("exchangeGemNum", gemExchangeRaw.getType()[1]
					.getGemNumber());
			_data.add(map);
		}

		// 用服务器数据填入剩余兑换次数
		for (int i = 0; i < _data.size(); i++) {
			map = _data.get(i);
			// For n rows and m server entries this makes n*m comparisons; if an equipment id
			// appears more than once in the server data, the last entry's surplus number is kept.
			equipmentRawId = Integer.parseInt(map.get("equipmentId").toString());
			for (int j = 0; j < newValue.getGemExchanges().length; j++) {
				equipmentId = newValue.getGemExchanges()[j].getEquipmentId();
				if (equipmentRawId == equipmentId) {
					map.put("exchangeNum", newValue.getGemExchanges()[j]
							.getSurplusNumber());
				}
			}
		}
		_adapter.notifyDataSetChanged();
	}

	@Override
	public int getSelectedEquipmentId() {
		// Stays -1 when no row is flagged; if several rows were flagged, the last one's id would
		// be returned.
		int equipmentId = -1;
		HashMap<String, Object> map;
		boolean selected;
		for (int i = 0; i < _data.size(); i++) {
			map = _data.get(i);
			selected = Boolean.valueOf(_data.get(i).get("selected").toString());
			if (selected) {
				equipmentId = Integer.parseInt(map.get("equipmentId")
						.toString());
			}
		}
		return equipmentId;
	}

	private void updateInfo(HashMap<String, Object> newValue) {
		// The maps store Object, so each value is turned back into text and reparsed; every key
		// read here must match one written in updateList.
		int equipmentRawId = Integer.parseInt(newValue.get("equipmentId")
				.toString());
		Bitmap bitmap = EquipmentImageMgr.getInstance().getData(equipmentRawId);
		String equipmentName = newValue.get("equipmentName").toString();
		short equipmentRequireLevel = Short.valueOf(newValue.get(
				"equipmentRequireLevel").toString());
		String mainAttributeName = newValue.get("mainAttributeName").toString();
		int mainAttributeValue = Integer.parseInt(newValue.get(
				"mainAttributeValue").toString());
		int equipmentMaxExchange = Integer.parseInt(newValue.get(
				"equipmentMaxExchange").toString());
		int exchangeNum = Integer.parseInt(newValue.get("exchangeNum")
				.toString());
		int exchangeBasicNum = Integer.parseInt(newValue.get("exchangeBasicNum")
				.toString());
		int exchangeGemLevel = Integer.parseInt(newValue
				.get("exchangeGemLevel").toString());
		int exchangeGemNum = Integer.parseInt(newValue.get("exchangeGemNum")
				.toString());
		// The count array is indexed as used below: slot 0 feeds _tvGemBasicNum and slot
		// exchangeGemLevel feeds _tvGemNum, so it must be longer than any gem level in the
		// exchange table.
		int[] gems = GameModel.getInstance().getModelDataRoot()
				.getGemModelData().getGemList();

		_ivEquipmentIcon.setImageBitmap(bitmap);
		_tvEquipmentName.setText(equipmentName);
		_tvEquipmentRequireLevel.setText(String
				.format("%1$s级可装备", equipmentRequireLevel));
		_tvEquipmentLevel.setText(EquipmentRawDataMgr.getInstance()
				.getData(Integer.valueOf(equipmentRawId)).getLevelName(1));
		_tvEquipmentMainAttribute.setText(mainAttributeName + "+"
				+ mainAttributeValue);
		// Shows the server's surplus number over the table maximum, for example "2/5" when 2 is
		// reported and the table maximum is 5.
		_tvEquipmentMaxExchange.setText(exchangeNum + "/"
				+ equipmentMaxExchange);
		// The leading spaces shift the option labels right only in that client configuration; the
		// formatted text is otherwise identical.
		if (ClientConfig.isBlueStack()) {
			_rbtnGem0.setText("     " + String.format("魂石    %1$s个", exchangeBasicNum));
			_rbtnGem11.setText("     " + String.format("%1$s级战魂    %2$s个", exchangeGemLevel,
					exchangeGemNum));
		} else {
			_rbtnGem0.setText(String.format("魂石    %1$s个", exchangeBasicNum));
			_rbtnGem11.setText(String.format("%1$s级战魂    %2$s个", exchangeGemLevel,
					exchangeGemNum));
		}
		_tvGemBasicNum.setText(String.valueOf(gems[0]));
		_tvGemLevel.setText(String.format("当前%1$s级战魂：", exchangeGemLevel));
		_tvGemNum.setText(String.valueOf(gems[exchangeGemLevel]));
	}
}
