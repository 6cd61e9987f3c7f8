/*
 * Builds the gem mounting panel: an equipment list, a grid of owned gems, a mount/dismount button,
 * a description pane and a gem preview with an animated frame. Both lists are backed by lists of
 * HashMaps whose "selected" entry holds "true" or "false". The getters scan those maps, so they
 * only find a selection once a selection call has written the flags. After inflation, the views
 * are looked up and a GemMountViewController is attached to work through the IGemMountView
 * methods. The panel content stays hidden behind explanatory text until the player's game step
 * reaches 13000.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentList;
import com.pelmebex.sanguo.model.gem.GemModelData;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GemMountView extends GameViewBase<IGemMountView> implements IGemMountView {
	private LinearLayout _layMount = null;
	private ListView _lvEquipment = null;
	private GemEquipmentAdapter _apEquipment = null;
	private List<HashMap<String, Object>> _data = null;
	private GridView _gvGem = null;
	private List<HashMap<String, String>> _gemData = null;
	private GemAdapter _gemAdapter = null;
	private Button _btnMount = null;
	private EquipmentDescriptionView _equipmentDescriptionView = null;
	private TextView _tvBlank = null;
	private ImageView _ivGem = null;
	private ImageView _ivGemAnim = null;
	private AnimationDrawable animationDrawable = null;
	private TextView _tvGemDes = null;
	private TextView _tvDismount = null;
	
	public GemMountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GemMountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GemMountView(Context context) {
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

		setupViews();

		// Created after setupViews so that every field it may reach through IGemMountView is
		// already assigned.
		setController(new GemMountViewController(this));
	}

	/*
	 * 该函数包含因继承该view而需在子类设置的View
	 */
	private void setupViews() {
		_layMount = (LinearLayout)findViewById(R.id.gemMount_layMount);

		_lvEquipment = (ListView)findViewById(R.id.gem_lvEquipment);		
		
		// _data and _gemData are handed to the adapters and later refilled in place, so
		// notifyDataSetChanged is enough to redraw.
		_data = new ArrayList<HashMap<String, Object>>();
		_apEquipment = new GemEquipmentAdapter(_data, getContext());
		_lvEquipment.setAdapter(_apEquipment);
		
		_gemData = new ArrayList<HashMap<String, String>>();
		_gemAdapter = new GemAdapter(_gemData, getContext());
		_gvGem = (GridView)findViewById(R.id.gemMount_gvGem);
		_gvGem.setAdapter(_gemAdapter);
		
		_btnMount = (Button)findViewById(R.id.gemMount_btnMount);
		
		_equipmentDescriptionView = (EquipmentDescriptionView)findViewById(R.id.gemSplit_layEquipment);
		
		_tvBlank = (TextView)findViewById(R.id.gemMount_tvBlank);
		_tvBlank.setText("1.击败吕布后开放镶嵌功能。\n\n2.镶嵌界面中，您可以将战魂镶嵌到装备上，用以额外增加装备副属性，但不会改变副属性的值。");
		
		_ivGem = (ImageView)findViewById(R.id.gemMount_ivGem);
		_ivGemAnim = (ImageView)findViewById(R.id.gemMount_ivGemAnim);		
		
		_tvGemDes = (TextView)findViewById(R.id.gemMount_tvGemDes);
		
		_tvDismount = (TextView)findViewById(R.id.gemMount_tvDismount);
		
		// 达到指定游戏进度后显示镶嵌界面，否则显示说明文字
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 13000) {
			_layMount.setVisibility(View.VISIBLE);
			_tvBlank.setVisibility(View.GONE);
		} else {
			_layMount.setVisibility(View.GONE);
			_tvBlank.setVisibility(View.VISIBLE);
		}
		
	}
	
	/*
	 * 更新装备列表
	 */
	@Override
	public int updateEquipmentList() {
		// 获取指定栏位的装备
		EquipmentList el = new EquipmentListContext(2).getResult();

		_data.clear();
		for (int i = 0; i < el.size(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();

			item.put("equipment", el.get(i));

			_data.add(item);
		}
		_apEquipment.notifyDataSetChanged();
		// The description pane uses INVISIBLE rather than GONE, so it keeps its space in the
		// layout when the list is empty.
		if (_data.size() != 0) {
			_equipmentDescriptionView.setVisibility(View.VISIBLE);
		} else {
			_equipmentDescriptionView.setVisibility(View.INVISIBLE);
		}

		return _data.size();
	}

	/**
	 * 刷新玩家拥有的宝石列表
	 */
	@Override
	public void updateGems() {
		GemModelData gmd = GameModel.getInstance().getModelDataRoot().getGemModelData();
		int[] gems = gmd.getGemList();
		
		_gemData.clear();
		
		// Starts at 1, so id 0 never appears in this grid, and ids with a count of 0 are left out.
		// Grid position therefore differs from gem id, which is kept in "gemId": counts {5,0,3,1}
		// yield two cells with ids 2 and 3.
		for (int i = 1; i < gems.length; i++) {
			if (gems[i] != 0) {
				HashMap<String, String> item = new HashMap<String, String>();		
				item.put("gemId", String.valueOf(i));
				item.put("gemNum", String.valueOf(gems[i]));
				_gemData.add(item);
			}
		}
		
		_gemAdapter.notifyDataSetChanged();
	}

	/*
	 * 设置装备列表的点击事件
	 */
	@Override
	public void setEquipmentOnClickListener(AdapterView.OnItemClickListener l) {
		_lvEquipment.setOnItemClickListener(l);
	}
	
	@Override
	public void setGemOnClickListener(AdapterView.OnItemClickListener l) {
		_gvGem.setOnItemClickListener(l);		
	}

	// 选中某个装备
	@Override
	public void selectedEquipmentByPosition(int position) {
		for (int i = 0; i < _data.size(); i++) {
			HashMap<String, Object> item = _data.get(i);
			
			// Every row gets an explicit "true" or "false" string, which the getters below parse
			// with Boolean.valueOf.
			item.put("selected", String.valueOf(i == position));
		}
		_apEquipment.notifyDataSetChanged();
		
	}

	// 根据id选中某个装备
	@Override
	public void selectedEquipmentById(int id) {
		for (int i = 0; i < _data.size(); i++) {
			HashMap<String, Object> item = _data.get(i);
			
			// Matches by equipment id instead of position, so several rows with the same id would
			// all be marked.
			item.put("selected", String.valueOf(id == ((Equipment)item.get("equipment")).getId()));
		}
		_apEquipment.notifyDataSetChanged();
	}

	// 选中某个宝石
	@Override
	public void selectedGem(int position) {
		for (int i = 0; i < _gemData.size(); i++) {
			HashMap<String, String> item = _gemData.get(i);
			
			item.put("selected", String.valueOf(i == position));
		}
		_gemAdapter.notifyDataSetChanged();
	}

	@Override
	public void updateInfoByPosition(int position) {
		Equipment e = (Equipment)_data.get(position).get("equipment");
		updateInfo(e);
	}
	
	// 根据装备id更新信息
	@Override
	public void updateInfoById(int id) {
		HashMap<String, Object> equipment = null;
		
		// If more than one row matches, the loop keeps the last one.
		for (int i = 0; i < _data.size(); i++) {
			Equipment e = (Equipment)_data.get(i).get("equipment");
			
			if (id == e.getId()) {				
				equipment = _data.get(i);
			}
		}
		
		Equipment e = (Equipment)equipment.get("equipment");
		
		updateInfo(e);
	}

	// 更新装备信息
	private void updateInfo(Equipment e) {
		if (e != null) {
			byte mountLevel = e.getMountLevel();
			
			// A positive mount level means the equipment already holds a gem: the preview shows
			// that level and the button switches to the dismount label. Otherwise the preview
			// follows the grid selection, which is -1 when nothing is chosen and clears the
			// preview.
			if (mountLevel > 0) {
				updateGemInfo(mountLevel);
				_btnMount.setText("拆卸");	// 镶嵌与拆卸的切换
				_tvDismount.setVisibility(View.VISIBLE);
			} else {
				int selectedGemId = getSelectedGemId();
				updateGemInfo(selectedGemId);
				_btnMount.setText("镶嵌");
				_tvDismount.setVisibility(View.GONE);
			}
				
			_equipmentDescriptionView.update(e);
		}
	}

	@Override
	public Equipment getSelectedEquipment() {
		Equipment e = null;
		
		// If several rows are marked, the last one wins. Rows are read through toString, so each
		// row needs a "selected" entry first.
		for (int i = 0; i < _data.size(); i++) {
			HashMap<String, Object> item = _data.get(i);				
			boolean selected = Boolean.valueOf(item.get("selected").toString());
			if (selected == true) {
				e = (Equipment)item.get("equipment");
			}
		}
		
		return e;
	}

	@Override
	public int getSelectedGemId() {
		// Returns -1 when no gem is selected; otherwise it returns the stored "gemId", not the
		// grid position.
		int index = -1;
		
		for (int i = 0; i < _gemData.size(); i++) {
			HashMap<String, String> item = _gemData.get(i);
			boolean selected = Boolean.valueOf(item.get("selected"));
			if (selected == true) {
				index = Integer.parseInt(item.get("gemId"));
			}
		}
		
		return index;
	}

	@Override
	public void setMountButtonOnClickListener(View.OnClickListener l) {
		_btnMount.setOnClickListener(l);		
	}
	
	@Override
	public byte getSelectedEquipmentMountLevel() {
		// Stays 0 when no equipment row is selected.
		byte mountLevel = 0;
		
		for (int i = 0; i < _data.size(); i++) {
			HashMap<String, Object> item = _data.get(i);
			
			boolean selected = Boolean.valueOf(item.get("selected").toString());
			if (selected == true) {
				Equipment e = (Equipment)item.get("equipment");
				mountLevel = e.getMountLevel();
			}
		}
		return mountLevel;
	}

	@Override
	public void updateGemInfo(int gemId) {
		if (gemId != -1) {
			_ivGem.setBackgroundResource(R.drawable.gem_big_bg);
			
			_ivGem.setImageResource(GemConstant.getGemResourceId(gemId));
			
			// The bonus text is ten times the level, so level 3 reads "3级 副属额外+30%". The percent
			// sign is appended outside String.format, so it needs no escaping.
			_tvGemDes.setText(String.format("%1$s级 副属额外+%2$s", gemId, gemId * 10) + "%");
			
			// The animated frame is shown only when the selected equipment already carries a gem.
			if (getSelectedEquipment() != null && getSelectedEquipment().getMountLevel() != 0) {
				_ivGemAnim.setBackgroundResource(R.drawable.gem_bg_anim);	
				animationDrawable = (AnimationDrawable) _ivGemAnim.getBackground();
				
				// Runs later on the view's queue: a hidden frame is only made visible, and a
				// visible one starts its animation.
				_ivGemAnim.post(new Runnable() {
					
					@Override
					public void run() {
						if (_ivGemAnim.getVisibility() == View.GONE) {
							_ivGemAnim.setVisibility(View.VISIBLE);
						} else {
							animationDrawable.start();
						}
					}
					
				});
			} else {
				_ivGemAnim.setVisibility(View.GONE);				
			}
		} else {
			// A gemId of -1 clears the image, background and text and hides the animation.
			_ivGem.setBackgroundColor(Color.TRANSPARENT);		
			_ivGem.setImageResource(0);
			_tvGemDes.setText("");
			_ivGemAnim.setVisibility(View.GONE);
		}
	}
	
}
