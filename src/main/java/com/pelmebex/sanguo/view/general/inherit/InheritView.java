/*
 * Shows a screen where the player picks two generals from one active-general list and previews the
 * transfer between them. The left general passes its growth on and the right general receives it.
 * The preview covers the right general's level, reborn level and foster attributes after the
 * transfer. Both dropdowns share one adapter and one list, and the two selected-index fields drive
 * every preview, cost and check, so each selection handler stores its index before anything is
 * redrawn. The type radio group and the attribute checkbox set inheritType and boxIsChecked, which
 * feed the same formulas. dealBeginOnClick runs a chain of checks and dialogs that can end in a
 * server request carrying both general ids, the type and the flag.
 */
package com.pelmebex.sanguo.view.general.inherit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;
import java.util.List;

public class InheritView extends GameViewBase<IInherit> implements IInherit {
	/** 左属性列表 */
	private AutoCompleteTextView inherit_genList = null;
	/** 左属性列表当前选择 */
	private TextView inherit_selectedLeftGen = null;
	/** 左箭头 */
	private ImageView inherit_ivdrop = null;
	/** 左标签 */
	private ImageView inherit_tag_hasInherit = null;
	/** 左武将头像 */
	private ImageView inherit_leftGenHead = null;
	/** 左武将文字描述 */
	private TextView inherit_selectedLeftGenDescribe = null;
	/** 左武将统帅属性 */
	private TextView inherit_leftTongValue = null;
	/** 左武将统帅属性培养值 */
	private TextView inherit_leftTongFosterValue = null;
	/** 左武将统帅属性总合 */
	private TextView inherit_leftTongTotal = null;
	/** 左武将勇武属性 */
	private TextView inherit_leftYongValue = null;
	/** 左武将勇武属性培养值 */
	private TextView inherit_leftYongFosterValue = null;
	/** 左武将勇武属性总合 */
	private TextView inherit_leftYongTotal = null;
	/** 左武将智计属性 */
	private TextView inherit_leftZhiValue = null;
	/** 左武将智计属性培养值 */
	private TextView inherit_leftZhiFosterValue = null;
	/** 左武将智计属性总合 */
	private TextView inherit_leftZhiTotal = null;
	/** 右属性列表 */
	private AutoCompleteTextView inherit_beInheritgenList = null;
	/** 右属性列表当前选择 */
	private TextView inherit_SelectedRightGen = null;
	/** 右箭头 */
	private ImageView inherit_rightIvdrop = null;
	/** 右武将头像 */
	private ImageView inherit_rightGenHead = null;
	/** 右标签 */
	private ImageView inherit_tag_beInherit = null;
	/** 右武将描述 */
	private TextView inherit_selectedRightGenDescribe = null;
	/** 武将传承后等级 */
	private TextView inherit_afterInheritLevle = null;
	/** 右武将转生等级 */
	private TextView inherit_rghtZSLevle = null;
	/** 武将传承后转生等级 */
	private TextView inherit_afterInheritZHLevle = null;
	/** 右武将统帅属性 */
	private TextView inherit_rightTongValue = null;
	/** 右武将统帅属性培养值 */
	private TextView inherit_rightTongFosterValue = null;
	/** 右武将统帅属性传承最终值 */
	private TextView inherit_tongFosterEnd = null;
	/** 右武将统帅属性总合 */
	private TextView inherit_rightTongTotal = null;
	/** 右武将勇武基础值 */
	private TextView inherit_rightYongValue = null;
	/** 右武将勇武属性培养值 */
	private TextView inherit_rightYongFosterValue = null;
	/** 右武将勇武属性传承最终值 */
	private TextView inherit_yongFosterEnd = null;
	/** 右武将勇武属性总合 */
	private TextView inherit_rightYongTotal = null;
	/** 右武将智计基础值 */
	private TextView inherit_rightZhiValue = null;
	/** 右武将智计属性培养值 */
	private TextView inherit_rightZhiFosterValue = null;
	/** 右武将智计属性传承最终值 */
	private TextView inherit_zhiFosterEnd = null;
	/** 右武将智计属性总合 */
	private TextView inherit_rightZhiTotal = null;
	/** 大箭头 */
	private ImageView inherit_bigArrows = null;
	/** 传承类型选择 */
	private RadioGroup inherit_selectTypeOption = null;
	/** 普通传承 */
	private RadioButton inherit_ordinaryWay = null;
	/** 最佳传承 */
	private RadioButton inherit_bestWay = null;
	/** 开始传承 */
	private Button inherit_btnBeginInherit = null;
	/** 传承武将属性 */
	private CheckBox inherit_inheritAttributeBox = null;
	/** 花费钱币 */
	private TextView inherit_costSilver = null;
	/** 属性说明 */
	private TextView inherit_attribute = null;
	/** 存放属性列表 */
	List<General> genlist = new ArrayList<General>();

	private boolean leftIsShow = false;

	private boolean rightIsShow = false;

	/**
	 * One listener instance serves both the left text field and its arrow image, so tapping either
	 * one opens the same dropdown.
	 */
	private LeftOnClickListener leftOnClickListener = new LeftOnClickListener();

	private RightOnClickListener rightOnClickListener = new RightOnClickListener();

	/**
	 * Index into genlist of the general that passes its growth on. It starts at 0, the same as
	 * rightSelectedIndex, so until one side changes both sides point at one general, which
	 * dealBeginOnClick refuses.
	 */
	private int leftSelectedIndex = 0;

	private int rightSelectedIndex = 0;

	GeneralHeadImageMgr headImage = GeneralHeadImageMgr.getInstance();

	/** 传承类型标识 */
	private short inheritType = 0;
	/** 传承属性标识 */
	private boolean boxIsChecked = false;

	/**
	 * A single adapter is set on both dropdowns; clickTag decides which side's current pick it
	 * hides.
	 */
	private GenArray adapter = null;
	/** 左右点击标识true：右侧点击 false:左侧点击 */
	private boolean clickTag = false;
	/** 字体 */
	private float bigSize = 10.0F;

	public InheritView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// Looks up every widget, loads the general list, then wires the listeners. genlist must be
		// filled before setSivler and before the adapter is built. setSivler reads the element at
		// index 0, so the list is expected to hold at least one general here.
		super.onFinishInflate();
		/** 左属性列表 */
		inherit_genList = (AutoCompleteTextView) findViewById(R.id.inherit_genList);
		/** 左属性列表当前选择 */
		inherit_selectedLeftGen = (TextView) findViewById(R.id.inherit_selectedLeftGen);
		/** 左箭头 */
		inherit_ivdrop = (ImageView) findViewById(R.id.inherit_ivdrop);
		/** 左武将当前头像 */
		inherit_leftGenHead = (ImageView) findViewById(R.id.inherit_leftGenHead);
		/** 左标签 */
		inherit_tag_hasInherit = (ImageView) findViewById(R.id.inherit_tag_hasInherit);
		/** 左武将文字描述 */
		inherit_selectedLeftGenDescribe = (TextView) findViewById(R.id.inherit_selectedLeftGenDescribe);
		/** 左武将统帅属性 */
		inherit_leftTongValue = (TextView) findViewById(R.id.inherit_leftTongValue);
		/** 左武将统帅属性培养值 */
		inherit_leftTongFosterValue = (TextView) findViewById(R.id.inherit_leftTongFosterValue);
		/** 左武将统帅属性总合 */
		inherit_leftTongTotal = (TextView) findViewById(R.id.inherit_leftTongTotal);
		/** 左武将勇武属性 */
		inherit_leftYongValue = (TextView) findViewById(R.id.inherit_leftYongValue);
		inherit_leftYongValue = (TextView) findViewById(R.id.inherit_leftYongValue);
		/** 左武将勇武属性培养值 */
		inherit_leftYongFosterValue = (TextView) findViewById(R.id.inherit_leftYongFosterValue);
		/** 左武将勇武属性总合 */
		inherit_leftYongTotal = (TextView) findViewById(R.id.inherit_leftYongTotal);
		/** 左武将智计属性 */
		inherit_leftZhiValue = (TextView) findViewById(R.id.inherit_leftZhiValue);
		/** 左武将智计属性培养值 */
		inherit_leftZhiFosterValue = (TextView) findViewById(R.id.inherit_leftZhiFosterValue);
		/** 左武将智计属性总合 */
		inherit_leftZhiTotal = (TextView) findViewById(R.id.inherit_leftZhiTotal);

		/** 获取武将列表参数 */
		genlist = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList();

		/** 右属性列表 */
		inherit_beInheritgenList = (AutoCompleteTextView) findViewById(R.id.inherit_beInheritgenList);
		/** 右属性列表当前选择 */
		inherit_SelectedRightGen = (TextView) findViewById(R.id.inherit_SelectedRightGen);
		/** 右箭头 */
		inherit_rightIvdrop = (ImageView) findViewById(R.id.inherit_rightIvdrop);
		/** 右武将头像 */
		inherit_rightGenHead = (ImageView) findViewById(R.id.inherit_rightGenHead);
		/** 右标签 */
		inherit_tag_beInherit = (ImageView) findViewById(R.id.inherit_tag_beInherit);
		/** 右武将描述 */
		inherit_selectedRightGenDescribe = (TextView) findViewById(R.id.inherit_selectedRightGenDescribe);
		/** 武将传承后等级 */
		inherit_afterInheritLevle = (TextView) findViewById(R.id.inherit_afterInheritLevle);
		/** 右武将转生等级 */
		inherit_rghtZSLevle = (TextView) findViewById(R.id.inherit_rghtZSLevle);
		/** 武将传承后转生等级 */
		inherit_afterInheritZHLevle = (TextView) findViewById(R.id.inherit_afterInheritZHLevle);
		/** 右武将统帅属性 */
		inherit_rightTongValue = (TextView) findViewById(R.id.inherit_rightTongValue);
		/** 右武将统帅属性培养值 */
		inherit_rightTongFosterValue = (TextView) findViewById(R.id.inherit_rightTongFosterValue);
		/** 右武将统帅属性传承最终值 */
		inherit_tongFosterEnd = (TextView) findViewById(R.id.inherit_tongFosterEnd);
		/** 右武将统帅属性总合 */
		inherit_rightTongTotal = (TextView) findViewById(R.id.inherit_rightTongTotal);
		/** 右武将勇武基础值 */
		inherit_rightYongValue = (TextView) findViewById(R.id.inherit_rightYongValue);
		/** 右武将勇武属性培养值 */
		inherit_rightYongFosterValue = (TextView) findViewById(R.id.inherit_rightYongFosterValue);
		/** 右武将勇武属性传承最终值 */
		inherit_yongFosterEnd = (TextView) findViewById(R.id.inherit_yongFosterEnd);
		/** 右武将勇武属性总合 */
		inherit_rightYongTotal = (TextView) findViewById(R.id.inherit_rightYongTotal);
		/** 右武将智计基础值 */
		inherit_rightZhiValue = (TextView) findViewById(R.id.inherit_rightZhiValue);
		/** 右武将智计属性培养值 */
		inherit_rightZhiFosterValue = (TextView) findViewById(R.id.inherit_rightZhiFosterValue);
		/** 右武将智计属性传承最终值 */
		inherit_zhiFosterEnd = (TextView) findViewById(R.id.inherit_zhiFosterEnd);
		/** 右武将智计属性总合 */
		inherit_rightZhiTotal = (TextView) findViewById(R.id.inherit_rightZhiTotal);
		/** 大箭头 */
		inherit_bigArrows = (ImageView) findViewById(R.id.inherit_bigArrows);
		/** 传承类型选择 */
		inherit_selectTypeOption = (RadioGroup) findViewById(R.id.inherit_selectTypeOption);
		/** 开始传承 */
		inherit_btnBeginInherit = (Button) findViewById(R.id.inherit_btnBeginInherit);
		/** 传承属性 */
		inherit_inheritAttributeBox = (CheckBox) findViewById(R.id.inherit_inheritAttributeBox);
		/** 普通传承 */
		inherit_ordinaryWay = (RadioButton) findViewById(R.id.inherit_ordinaryWay);
		// The group listener is attached further down this method, so checking here does not fire
		// it; inheritType keeps its initial 0.
		inherit_ordinaryWay.setChecked(true);
		/** 最佳传承 */
		inherit_bestWay = (RadioButton) findViewById(R.id.inherit_bestWay);
		/** 花费钱币 */
		inherit_costSilver = (TextView) findViewById(R.id.inherit_costSilver);
		/** 当前属性 */
		inherit_attribute = (TextView) findViewById(R.id.inherit_attribute);

		// Layout tweak applied only at exactly 160 dpi with a 1280 by 752 screen: pads the two
		// type buttons and clears the attribute label's margins.
		if (ClientConfig.getDensityDpi() == 160 && ClientConfig.getScreenWidth() == 1280 && ClientConfig.getScreenHeight() == 752) {
			inherit_ordinaryWay.setPadding(50, 0, 0, 0);
			inherit_bestWay.setPadding(50, 0, 0, 0);
			LinearLayout.LayoutParams lpPrice = (LinearLayout.LayoutParams) inherit_attribute.getLayoutParams();
			lpPrice.setMargins(0, 0, 0, 0);
		}

		// Shows the cost for the general at index 0 before the player has made any choice.
		setSivler();

		setController(new InheritController(this));

		// Both branches store the new state and redraw the right panel with it, so the projected
		// foster values follow the checkbox at once. The silver label is left alone because
		// getCostSivler does not read the flag.
		inherit_inheritAttributeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					boxIsChecked = true;
					initBeInheritGen(rightSelectedIndex, inheritType, boxIsChecked);
				} else {
					boxIsChecked = false;
					initBeInheritGen(rightSelectedIndex, inheritType, boxIsChecked);
				}

			}
		});

		// ArrayAdapter holds on to genlist itself. The GenArray constructor casts it to ArrayList,
		// so getActiveGeneralList has to return one or construction fails.
		adapter = new GenArray(getContext(), R.layout.inherit_gen_item, genlist);

		inherit_selectTypeOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (Log.enable) {
					Log.i("inherit", "checkedId= " + checkedId);
				}

				// The type is read from the checked button's position in the group, then the right
				// panel is redrawn with it. The cost is not refreshed, since it does not depend on
				// the type.
				inheritType = getInheritType();
				initBeInheritGen(rightSelectedIndex, inheritType, boxIsChecked);
			}
		});

		// 左边
		inherit_genList.setAdapter(adapter);
		inherit_genList.setDropDownBackgroundResource(R.drawable.team_in_level);
		inherit_genList.setDrawingCacheBackgroundColor(R.drawable.black);
		// Tapping the field or the arrow goes through LeftOnClickListener, which sets clickTag
		// before opening the list.
		inherit_genList.setOnClickListener(leftOnClickListener);
		inherit_ivdrop.setOnClickListener(leftOnClickListener);
		inherit_genList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (Log.enable) {
					Log.i("inherit10", "当前左边position=" + position);
				}
				// The index is stored first because the cost and the projection helpers called
				// from initBeInheritGen all read leftSelectedIndex. The right panel is redrawn
				// because its projected values come from the left general, and the cost because it
				// depends on the left general's levels.
				setLeftSelectedIndex(position);
				initInheritGen(position);
				initBeInheritGen(rightSelectedIndex, inheritType, boxIsChecked);
				setSivler();
			}
		});

		// 右边
		inherit_beInheritgenList.setAdapter(adapter);
		inherit_beInheritgenList.setDropDownBackgroundResource(R.drawable.team_in_level);
		inherit_beInheritgenList.setDrawingCacheBackgroundColor(R.drawable.black);
		// Mirrors the left side: RightOnClickListener sets clickTag to true before opening this
		// list.
		inherit_beInheritgenList.setOnClickListener(rightOnClickListener);
		inherit_rightIvdrop.setOnClickListener(rightOnClickListener);
		inherit_beInheritgenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				if (Log.enable) {
					Log.i("inherit", "当前右边position=" + position);
				}

				// Stored before the redraw because the projection helpers read this field rather
				// than the position argument. Silver is not refreshed, since the cost depends only
				// on the left general and the player.
				setRightSelectedIndex(position);
				initBeInheritGen(position, inheritType, boxIsChecked);
			}
		});
	}

	/**
	 * Returns the position of the checked child in the group and stores it in inheritType as a
	 * side effect. Every child must be a RadioButton or the cast fails. If no child is checked,
	 * the previous value comes back. Values 0 and 1 therefore follow the order of the buttons in
	 * the layout.
	 */
	public short getInheritType() {
		for (short i = 0; i < inherit_selectTypeOption.getChildCount(); i++) {
			RadioButton item = (RadioButton) inherit_selectTypeOption.getChildAt(i);
			if (item.isChecked()) {
				inheritType = i;
			}
		}

		return inheritType;
	}

	@Override
	public void setSivler() {
		// Appends the currency word to the number from getCostSivler; called at start and whenever
		// the left choice changes.
		inherit_costSilver.setText(getCostSivler() + "银币");
	}

	@Override
	public void initInheritGen(int selectIndex) {
		/** 通过武将获取数据 */
		General general = genlist.get(selectIndex);

		// The same text fills the dropdown field and the description under the head image.
		String showStr = String.format("%1$sLV%2$s   转生等级%3$s", general.getGeneralRaw().getName(), general
				.getLevel(), general.getRebornLevel());

		inherit_selectedLeftGen.setText(showStr);
		inherit_leftGenHead.setImageBitmap(headImage.getData(general.getGeneralRaw().getHeadId()));
		// The tag shows when this general has already passed its growth on, which dealBeginOnClick
		// also refuses.
		inherit_tag_hasInherit.setVisibility(general.isIs_hero_inherited() ? View.VISIBLE : View.INVISIBLE);
		inherit_selectedLeftGenDescribe.setText(showStr);
		inherit_leftTongValue.setText("" + (int) general.getGeneralRaw().getLeadership());

		inherit_leftTongFosterValue.setText("" + general.getAddAttribute()[0]);
		// Totals add the base attribute to the foster value from getAddAttribute, whose indexes 0,
		// 1 and 2 are read here as leadership, courage and intelligence. For example, base
		// leadership 80 with foster 25 shows 105.
		inherit_leftTongTotal.setText(String.valueOf(general.getAddAttribute()[0] + general.getGeneralRaw().getLeadership()));
		inherit_leftYongValue.setText("" + (int) general.getGeneralRaw().getCourage());

		inherit_leftYongFosterValue.setText("" + general.getAddAttribute()[1]);
		inherit_leftYongTotal.setText(String.valueOf((general.getGeneralRaw().getCourage() + general.getAddAttribute()[1])));

		inherit_leftZhiValue.setText("" + (int) general.getGeneralRaw().getIntelligence());
		inherit_leftZhiFosterValue.setText("" + general.getAddAttribute()[2]);
		inherit_leftZhiTotal.setText(String.valueOf(general.getGeneralRaw().getIntelligence() + general.getAddAttribute()[2]));
	}

	/**
	 * Redraws the right panel. Name, head, current level and base values come from selectIndex,
	 * but the projected level, reborn level and foster values come from helpers reading
	 * rightSelectedIndex and leftSelectedIndex. Callers therefore store the index in
	 * rightSelectedIndex first, as every caller in this class does.
	 */
	@Override
	public void initBeInheritGen(int selectIndex, short inheritType, boolean isChecked) {
		/** 通过武将获取数据 */
		General beInheritgen = genlist.get(selectIndex);
		/** 右上文字描述 */
		String showStr = String.format("%1$sLV%2$s   转生等级%3$s", beInheritgen.getGeneralRaw().getName(), beInheritgen
				.getLevel(), beInheritgen.getRebornLevel());

		// Base values are kept as short and widen to int when added to the projected foster values
		// for the totals.
		short basicTong = beInheritgen.getGeneralRaw().getLeadership();

		short basicYong = beInheritgen.getGeneralRaw().getCourage();

		short basicZhi = beInheritgen.getGeneralRaw().getIntelligence();

		inherit_SelectedRightGen.setText(showStr);
		// 右下文字描述
		inherit_rightGenHead.setImageBitmap(headImage.getData(beInheritgen.getGeneralRaw().getHeadId()));
		// The tag shows when this general has already received an inheritance, which
		// dealBeginOnClick also refuses.
		inherit_tag_beInherit.setVisibility(beInheritgen.isIs_hero_inherit_accepted() ? View.VISIBLE : View.INVISIBLE);
		// This line omits the reborn level, which gets its own label next to its projected value
		// in parentheses.
		inherit_selectedRightGenDescribe.setText(String.format("%1$sLV%2$s", beInheritgen.getGeneralRaw().getName(),
				beInheritgen.getLevel()));
		// 传承后武将等级
		inherit_afterInheritLevle.setText(String.format("（%s）", getAfterInheritLev(inheritType)));
		// 当前转生等级
		inherit_rghtZSLevle.setText(String.format("转生等级%1$s", beInheritgen.getRebornLevel()));
		// 传承后转生等级
		inherit_afterInheritZHLevle.setText(String.format("（%s）", getAfterInheritZHLev(inheritType)));
		// 统帅属性
		inherit_rightTongValue.setText("" + (int) basicTong);
		// 统帅属性培养值
		inherit_rightTongFosterValue.setText("" + beInheritgen.getAddAttribute()[0]);
		// 勇武属性
		inherit_rightYongValue.setText("" + (int) basicYong);
		// 勇武属性培养值
		inherit_rightYongFosterValue.setText("" + beInheritgen.getAddAttribute()[1]);
		// 智计属性
		inherit_rightZhiValue.setText("" + (int) basicZhi);
		// 智计属性培养值
		inherit_rightZhiFosterValue.setText("" + beInheritgen.getAddAttribute()[2]);
		// 统帅属性传承最终值
		inherit_tongFosterEnd.setText("" + getFosterValueEnd(inheritType, isChecked)[0]);
		// 勇武属性传承最终值
		inherit_yongFosterEnd.setText("" + getFosterValueEnd(inheritType, isChecked)[1]);
		// 智计属性传承最终值
		inherit_zhiFosterEnd.setText("" + getFosterValueEnd(inheritType, isChecked)[2]);
		// 统帅属性总合
		inherit_rightTongTotal.setText("" + (basicTong + getFosterValueEnd(inheritType, isChecked)[0]));
		// 勇武属性总合
		inherit_rightYongTotal.setText("" + (basicYong + getFosterValueEnd(inheritType, isChecked)[1]));
		// 智计属性总合
		inherit_rightZhiTotal.setText("" + (basicZhi + getFosterValueEnd(inheritType, isChecked)[2]));
	}

	/**
	 * 获取传承后的培养属性值
	 * 
	 * @param Type
	 *            0 普通传承；1 最佳传承
	 * @param isCheck
	 *            是否传承培养属性
	 * @return 统帅、勇武、智计的最终培养值
	 */
	public short[] getFosterValueEnd(short Type, boolean isCheck) {
		// Starts from the right general's current foster values, which are returned unchanged when
		// isCheck is false.
		short[] FosterValueEnd = new short[3];
		for (int i = 0; i < FosterValueEnd.length; i++) {
			FosterValueEnd[i] = genlist.get(rightSelectedIndex).getAddAttribute()[i];
		}
		// When attributes are passed on, each value becomes a share of the left general's foster
		// value: half when the inheritType field is 0, 0.8 otherwise. The ratio is chosen from
		// that field.
		if (isCheck) {
			// The short cast truncates toward zero, e.g. a foster value of 41 gives 20 at half and
			// 32 at 0.8.
			FosterValueEnd[0] = (short) (inheritType == 0 ? genlist.get(leftSelectedIndex).getAddAttribute()[0] * 0.5
					: genlist.get(leftSelectedIndex).getAddAttribute()[0] * 0.8);
			FosterValueEnd[1] = (short) (inheritType == 0 ? genlist.get(leftSelectedIndex).getAddAttribute()[1] * 0.5
					: genlist.get(leftSelectedIndex).getAddAttribute()[1] * 0.8);
			FosterValueEnd[2] = (short) (inheritType == 0 ? genlist.get(leftSelectedIndex).getAddAttribute()[2] * 0.5
					: genlist.get(leftSelectedIndex).getAddAttribute()[2] * 0.8);
			// Each result is raised to the right general's own value, so no attribute drops.
			// Example: left {100, 40, 10} and right {30, 50, 0} give {50, 20, 5} for type 0, then
			// {50, 50, 5}; type 1 gives {80, 50, 8}.
			if (FosterValueEnd[0] < genlist.get(rightSelectedIndex).getAddAttribute()[0]) {
				FosterValueEnd[0] = genlist.get(rightSelectedIndex).getAddAttribute()[0];
			}

			if (FosterValueEnd[1] < genlist.get(rightSelectedIndex).getAddAttribute()[1]) {
				FosterValueEnd[1] = genlist.get(rightSelectedIndex).getAddAttribute()[1];
			}

			if (FosterValueEnd[2] < genlist.get(rightSelectedIndex).getAddAttribute()[2]) {
				FosterValueEnd[2] = genlist.get(rightSelectedIndex).getAddAttribute()[2];
			}

		}

		// A new array is built on each call, so callers may keep or change it.
		return FosterValueEnd;
	}

	/**
	 * 获取传承花费的银币
	 */
	public int getCostSivler() {
		// Cost is the player's level times 800, plus the left general's level times 700, plus its
		// reborn level minus 51 times 2000. Player level 30, general level 60 and reborn level 53
		// give 24000 + 42000 + 4000 = 70000; a reborn level of 51 adds nothing. Neither the type
		// nor the checkbox takes part.
		int mainCityLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		int inheritGenLev = genlist.get(leftSelectedIndex).getLevel();
		int inheritGenZHLev = genlist.get(leftSelectedIndex).getRebornLevel();
		return mainCityLevel * 800 + inheritGenLev * 700 + (inheritGenZHLev - 51) * 2000;
	}

	/**
	 * 获取传承后等级
	 */
	public int getAfterInheritLev(short inheritType) {
		int afterInheritLev = 0;
		if (inheritType == 0) {
			// Scales the left general's level by 0.8 for type 0 or 0.95 otherwise; adding 0.5
			// before the int cast rounds to nearest. Level 70 gives 56.5, so 56 for type 0, and 67
			// for type 1.
			afterInheritLev = (int) (genlist.get(leftSelectedIndex).getLevel() * 0.8 + 0.5);
		} else {
			afterInheritLev = (int) (genlist.get(leftSelectedIndex).getLevel() * 0.95 + 0.5);
		}
		// The result never falls below the right general's current level; with the right at 60,
		// the type 0 example above yields 60.
		if (genlist.get(rightSelectedIndex).getLevel() > afterInheritLev) {
			afterInheritLev = genlist.get(rightSelectedIndex).getLevel();
		}
		return afterInheritLev;
	}

	/**
	 * 获取传承后转生等级
	 */
	public int getAfterInheritZHLev(short inheritType) {
		int afterInheritZHLevle = 0;
		if (inheritType == 0) {
			// Only the part of the left reborn level above 51 is scaled, then truncated. Reborn
			// level 61 gives 10 × 0.8 + 51 = 59 for type 0 and 60.5, so 60, for type 1.
			afterInheritZHLevle = (int) ((genlist.get(leftSelectedIndex).getRebornLevel() - 51) * 0.8 + 51);
		} else {
			afterInheritZHLevle = (int) ((genlist.get(leftSelectedIndex).getRebornLevel() - 51) * 0.95 + 51);
		}
		// A left reborn level under 51 would scale to less than 51, so the result is lifted to 51.
		if (afterInheritZHLevle < 51) {
			afterInheritZHLevle = 51;
		}
		// The result never falls below the right general's current reborn level.
		if (afterInheritZHLevle < genlist.get(rightSelectedIndex).getRebornLevel()) {
			afterInheritZHLevle = genlist.get(rightSelectedIndex).getRebornLevel();
		}
		return afterInheritZHLevle;
	}

	@Override
	public void setBeginInhertiOnClickListener(View.OnClickListener l) {
		inherit_btnBeginInherit.setOnClickListener(l);
	}

	/**
	 * 500 for type 1 plus 500 when the attribute box is checked, so 0, 500 or 1000.
	 * dealBeginOnClick compares gold only for type 1, where it is 500 or 1000.
	 */
	public int getTotalGold() {
		int gold = 0;
		if (inheritType == 1)
			gold = 500;
		if (boxIsChecked)
			gold += 500;
		return gold;
	}

	@Override
	public void dealBeginOnClick() {

		// Checks run in this order and only the first failing one shows a toast: left already
		// inherited, right already received, too little silver for type 0, too little gold for
		// type 1, the same general on both sides. Silver is checked only for type 0 and gold only
		// for type 1.
		if (genlist.get(leftSelectedIndex).isIs_hero_inherited()) {
			ToastMgr.getInstance().showToast("您选定的武将已经进行过传承，无法再次传承");
		} else if (genlist.get(rightSelectedIndex).isIs_hero_inherit_accepted()) {
			ToastMgr.getInstance().showToast("您选定的武将已经被传承过，无法再次被传承");
		} else if (inheritType == 0 && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver() < getCostSivler()) {
			ToastMgr.getInstance().showToast("银币不足，无法传承");
		} else if (inheritType == 1 && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < getTotalGold()) {
			ToastMgr.getInstance().showToast("金币不足，无法传承");
		} else if (leftSelectedIndex == rightSelectedIndex) {
			ToastMgr.getInstance().showToast("您选择的被传承和传承武将是同一个武将，不能进行传承");
		} else {
			General beInheritgeneral = genlist.get(rightSelectedIndex);

			int afterInheritLevel = getAfterInheritLev(inheritType);

			int afterInheritZSlevel = getAfterInheritZHLev(inheritType);

			// Both projections are clamped to the right general's current values, so equality
			// means no level rises; without attributes the transfer would bring nothing and is
			// stopped.
			if (!boxIsChecked && afterInheritLevel == beInheritgeneral.getLevel() && afterInheritZSlevel == beInheritgeneral.getRebornLevel()) {
				stopInheritDialog();
			} else {
				if (boxIsChecked) {
					short originalTong = beInheritgeneral.getAddAttribute()[0];
					short originalYong = beInheritgeneral.getAddAttribute()[1];
					short originalZhi = beInheritgeneral.getAddAttribute()[2];
					int originalValues = originalTong + originalYong + originalZhi;

					// Each projected value is at least the right general's own (see
					// getFosterValueEnd). Equal sums therefore mean no single attribute grows.
					int afterInheritValues = getFosterValueEnd(inheritType, boxIsChecked)[0] + getFosterValueEnd(inheritType, boxIsChecked)[1] + getFosterValueEnd(inheritType, boxIsChecked)[2];
					if (Log.enable) {
						Log.i("InheritView", "originalValues=" + originalValues + "," + "afterInheritValues" + afterInheritValues);
					}
					if (originalValues == afterInheritValues) {
						final MsgDialog msg = MsgDialog.getInstance();
						msg.setMessage("当前传承操作不会提升被传承武将的培养属性，传承中止！");
						msg.setCloseIcon(View.GONE);
						msg.setConfirm("返回").setOnClickListener(new android.view.View.OnClickListener() {

							@Override
							public void onClick(View v) {
								msg.close();
							}
						});
						msg.showAuto();
						return;
					} else {
						// Attributes grow but neither level does, so the player is asked; the
						// continue button closes the dialog and goes on to confirmInherit.
						if (afterInheritLevel == beInheritgeneral.getLevel() && afterInheritZSlevel == beInheritgeneral.getRebornLevel()) {
							final MsgDialog msg = MsgDialog.getInstance();
							msg.setCloseIcon(View.GONE);
							msg.setMessage("当前传承操作没有提升被传承武将的等级和转生等级，还要继续吗？");
							msg.setCancel("取消");
							msg.setConfirm("继续").setOnClickListener(new android.view.View.OnClickListener() {

								@Override
								public void onClick(View v) {
									msg.close();
									confirmInherit();
								}
							});
							msg.showAuto();
							// Returning keeps confirmInherit from running now; it runs only from
							// the dialog's continue button.
							return;
						}
					}

				}
				// Reached without the box when a level rises, or with it when attributes grow and
				// at least one level rises.
				confirmInherit();
			}

		}
	}

	/**
	 * 当前传承无收益提示
	 */
	public void stopInheritDialog() {
		// Shows a dialog with only a return button, which just closes it; nothing is sent.
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage("当前传承操作不会给被传承武将带来任何提升，传承中止！");
		msg.setCloseIcon(View.GONE);
		msg.setConfirm("返回").setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.close();
			}
		});
		msg.showAuto();
	}

	/**
	 * 传承确认
	 */
	public void confirmInherit() {
		int inheritGenId = genlist.get(leftSelectedIndex).getGeneralRaw().getId();

		// The two ids are fixed when the dialog is built. inheritType and boxIsChecked are read
		// from the fields only when the confirm button is pressed.
		final int beInheritGenId = genlist.get(rightSelectedIndex).getGeneralRaw().getId();

		final MsgDialog msgDialog = MsgDialog.getInstance();
		msgDialog
				.setMessage("每个武将仅可<font color=\"#FFFF00\">传承</font>和<font color=\"#FFFF00\">被传承</font>1次，且传承后都会<font color=\"#FFFF00\">结束当前训练</font>，确定要进行武将传承吗？</font>");
		msgDialog.setCancel("取消");
		msgDialog.setCloseIcon(View.GONE);
		msgDialog.setConfirm("传承").setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				msgDialog.close();
				// Protocol message 824 carries the giving id, the receiving id, the type and the
				// attribute flag.
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(824, inheritGenId,
						beInheritGenId, inheritType, boxIsChecked), 10830);
			}
		});
		msgDialog.show();
	}

	/**
	 * 保存右侧被传承武将
	 * 
	 * @param rightSelectedIndex
	 *            the rightSelectedIndex to set
	 */
	@Override
	public void setRightSelectedIndex(int rightSelectedIndex) {
		// Only stores the index; redrawing the panels is left to the caller.
		this.rightSelectedIndex = rightSelectedIndex;
	}

	/**
	 * 保存左侧即 传承武将
	 * 
	 * @param leftSelectedIndex
	 *            the leftSelectedIndex to set
	 */
	@Override
	public void setLeftSelectedIndex(int leftSelectedIndex) {
		// Only stores the index; callers redraw both panels and the cost after it.
		this.leftSelectedIndex = leftSelectedIndex;
	}

	/**
	 * Hides one entry instead of dropping it, so each row position stays equal to its genlist
	 * index and onItemClick positions can index genlist directly.
	 */
	private class GenArray extends ArrayAdapter<General> {

		ArrayList<General> arrayList = null;

		public GenArray(Context context, int resource, List<General> objects) {
			super(context, resource, objects);
			arrayList = (ArrayList<General>) objects;
		}

		@Override
		public int getCount() {
			return super.getCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call, ignoring convertView, so the visibility set
			// below never carries over to another position.
			View view = LayoutInflater.from(getContext()).inflate(R.layout.inherit_gen_item, null);

			// With clickTag true the right list is open and the left pick is hidden; a side's own
			// current pick stays visible in its own list.
			if (clickTag) {// 右侧点击，隐藏左侧已选武将

				if (position != leftSelectedIndex) {
					TextView levelTV = (TextView) view.findViewById(R.id.inherit_gen_itemTV);
					String showText = String.format("%1$sLV%2$s   转生等级%3$s", arrayList.get(position).getGeneralRaw().getName(), arrayList
							.get(position).getLevel(), arrayList.get(position).getRebornLevel());
					// The size is first set to 16, then replaced by 12 sp when
					// ClientConfig.isOver854x480() is true.
					levelTV.setTextColor(Color.parseColor("#fffbcc"));
					levelTV.setTextSize(16.0F);
					if (ClientConfig.isOver854x480()) {
						levelTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					}
					levelTV.setText(showText);
					levelTV.setVisibility(View.VISIBLE);
					view.setVisibility(View.VISIBLE);
				} else {
					TextView levelTV = (TextView) view.findViewById(R.id.inherit_gen_itemTV);
					// A hidden row gets empty text, and both the text and the row are set to GONE.
					levelTV.setText("");
					levelTV.setTextSize(16.0F);
					if (ClientConfig.isOver854x480()) {
						levelTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					}
					levelTV.setVisibility(View.GONE);
					view.setVisibility(View.GONE);
				}
			} else {// 左侧点击，隐藏右侧已选武将
				if (position != rightSelectedIndex) {
					TextView levelTV = (TextView) view.findViewById(R.id.inherit_gen_itemTV);
					String showText = String.format("%1$sLV%2$s   转生等级%3$s", arrayList.get(position).getGeneralRaw().getName(), arrayList
							.get(position).getLevel(), arrayList.get(position).getRebornLevel());
					levelTV.setTextColor(Color.parseColor("#fffbcc"));
					levelTV.setTextSize(16.0F);
					if (ClientConfig.isOver854x480()) {
						levelTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					}
					levelTV.setText(showText);
					levelTV.setVisibility(View.VISIBLE);
					view.setVisibility(View.VISIBLE);
				} else {
					TextView levelTV = (TextView) view.findViewById(R.id.inherit_gen_itemTV);
					levelTV.setText("");
					levelTV.setTextSize(16.0F);
					if (ClientConfig.isOver854x480()) {
						levelTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					}
					levelTV.setVisibility(View.GONE);
					view.setVisibility(View.GONE);
				}
			}
			return view;
		}

	}

	class RightOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The flag is set before the adapter is set again, so the dropdown rebuilds its rows
			// under the new flag before it opens.
			clickTag = true;
			inherit_beInheritgenList.setAdapter(adapter);
			inherit_beInheritgenList.showDropDown();
		}

	}

	class LeftOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Clears the flag so the rows built for the left list hide the right side's pick.
			clickTag = false;
			inherit_genList.setAdapter(adapter);
			inherit_genList.showDropDown();
		}

	}

}
