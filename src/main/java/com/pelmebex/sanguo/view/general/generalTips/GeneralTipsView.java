/*
 * Shows a popup panel of a general's stats. The creator inflates the general_tips layout,
 * onFinishInflate looks up every child view once, and one of three update methods then writes
 * name, portrait, troops, unit, skill, attributes, attack and defense values and rates into those
 * views. updateGeneralTips reads a live general and adds its attribute bonuses, while the other
 * two read raw data at level 1, and the last of them shows initial troops with zeroed attacks and
 * defenses. Rates pass through getPercent for display, and a press outside the panel clears the
 * popup.
 */
package com.pelmebex.sanguo.view.general.generalTips;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.IGeneralInfoForShow;
import com.pelmebex.sanguo.model.general.IGeneralRawInfoForShow;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Holds references to the panel's children; every view field stays null until onFinishInflate
 * fills it in.
 */
public class GeneralTipsView extends GameViewBase<IGeneralTipsView> implements IGeneralTipsView {
	private ImageView tips_generalPhotoIMG = null;// 头像
	private TextView tips_generalNameTV = null;// 名字
	private TextView tips_general_troopsTV = null;// 兵力
	private TextView tips_general_armyTV = null;// 部队类型
	private TextView tips_general_kindsTV = null;// 兵种
	private TextView tips_general_kinds_describeTV = null;// 兵种描述
	private TextView tips_general_warcraftTV = null;// 战法
	private TextView tips_general_warcraft_describeTV = null;// 战法描述
	private TextView tips_general_attributeOneTV = null;// 属性值1
	private TextView tips_general_attributeTwoTV = null;// 属性值2
	private TextView tips_general_attributeThreeTV = null;// 属性值3
	private TextView tips_general_normalAttackTV = null;// 普攻
	private TextView tips_general_normalDefenseTV = null;// 普防
	private TextView tips_general_warAttackTV = null;// 战攻
	private TextView tips_general_warDefenseTV = null;// 战防
	private TextView tips_general_policyAttackTV = null;// 策攻
	private TextView tips_general_policyDefenseTV = null;// 策防
	private TextView tips_general_dodgeTV = null;// 闪避
	private TextView tips_general_withstandTV = null;// 抵挡
	private TextView tips_general_DriticalTV = null;// 暴击
	private TextView tips_general_counterattackTV = null;// 反击
	private TextView tips_general_heroIntro = null;// 英雄简介
	/**
	 * Its left, top, right and bottom bounds are the hit area onTouchEvent uses to decide whether
	 * a press landed outside the panel.
	 */
	private RelativeLayout general_tips_layout = null;// 面板布局
	/**
	 * Fetched from the singleton at the start of each update rather than at construction.
	 */
	private GeneralHeadImageMgr headImage = null;// 头像资源管理器

	/**
	 * 武将简介面板初始化
	 */
	public GeneralTipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * LayoutInflater uses this constructor when it builds the view from the general_tips layout,
	 * which is how the creator obtains it.
	 */
	public GeneralTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GeneralTipsView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		// Runs once the layout's children exist; every update method dereferences these fields, so
		// updating before inflation finishes would throw a NullPointerException.
		super.onFinishInflate();

		tips_generalPhotoIMG = (ImageView) findViewById(R.id.tips_generalPhoto);// 头像
		tips_generalNameTV = (TextView) findViewById(R.id.tips_generalName);// 名字
		tips_general_troopsTV = (TextView) findViewById(R.id.tips_general_troops);// 兵力
		tips_general_armyTV = (TextView) findViewById(R.id.tips_general_army);// 部队类型
		tips_general_kindsTV = (TextView) findViewById(R.id.tips_general_kinds);// 兵种
		tips_general_kinds_describeTV = (TextView) findViewById(R.id.tips_general_kinds_describe);// 兵种描述
		tips_general_warcraftTV = (TextView) findViewById(R.id.tips_general_warcraft);// 战法
		tips_general_warcraft_describeTV = (TextView) findViewById(R.id.tips_general_warcraft_describe);// 战法描述
		tips_general_attributeOneTV = (TextView) findViewById(R.id.tips_general_attributeOne);// 属性值1
		tips_general_attributeTwoTV = (TextView) findViewById(R.id.tips_general_attributeTwo);// 属性值2
		tips_general_attributeThreeTV = (TextView) findViewById(R.id.tips_general_attributeThree);// 属性值3
		tips_general_normalAttackTV = (TextView) findViewById(R.id.tips_general_normalAttack);// 普攻
		tips_general_normalDefenseTV = (TextView) findViewById(R.id.tips_general_normalDefense);// 普防
		tips_general_warAttackTV = (TextView) findViewById(R.id.tips_general_warAttack);// 战攻
		tips_general_warDefenseTV = (TextView) findViewById(R.id.tips_general_warDefense);// 战防
		tips_general_policyAttackTV = (TextView) findViewById(R.id.tips_general_policyAttack);// 策攻
		tips_general_policyDefenseTV = (TextView) findViewById(R.id.tips_general_policyDefense);// 策防
		tips_general_dodgeTV = (TextView) findViewById(R.id.tips_general_dodge);// 闪避
		tips_general_withstandTV = (TextView) findViewById(R.id.tips_general_withstand);// 抵挡
		tips_general_DriticalTV = (TextView) findViewById(R.id.tips_general_Dritical);// 暴击
		tips_general_counterattackTV = (TextView) findViewById(R.id.tips_general_counterattack);// 反击
		tips_general_heroIntro = (TextView) findViewById(R.id.tips_general_herointro);// 名将将简介
		general_tips_layout = (RelativeLayout) findViewById(R.id.general_tips_RL01);// 面板布局

	}

	/**
	 * 获取武将tips简介数据
	 */
	@Override
	public void updateGeneralTips(IGeneralInfoForShow general) {
		Log.d("武将Tips面板", "updateGeneralTips");
		// Invoked before any getter below is read, so whatever it computes is in place for the
		// bonuses, damage strings and rates shown.
		general.calculateAttributes();
		headImage = GeneralHeadImageMgr.getInstance();// 头像管理器

		// The head id from the raw record picks the portrait bitmap from the image manager.
		tips_generalPhotoIMG.setImageBitmap(headImage.getData(general.getGeneralRaw().getHeadId()));// 头像/
		// Name and level share one HTML string with two font colours; a level of 12 renders as the
		// name followed by 12级.
		tips_generalNameTV.setText(Html.fromHtml("<font color=\"#fffbcc\">" + general.getGeneralRaw().getName()
				+ "</font> " + String.format("<font color=\"#fdc581\">%s级</font>", general.getLevel())));

		// Troops show current over maximum, e.g. 800/1000; the maximum is also logged when logging
		// is enabled.
		tips_general_troopsTV.setText(Html.fromHtml("<font color=\"#fdc581\">兵力：</font><font color=\"#d6a274\">"
				+ general.getSoldierNum() + "/" + general.getSoldierNumMax() + "</font>"));// 兵力
		if (Log.enable) {
			Log.i("general", "兵力最大值generalsolidermax=" + general.getSoldierNumMax());
		}
		tips_general_armyTV.setText(Html.fromHtml("<font color=\"#fdc581\">部队：</font><font color=\"#d6a274\">"
				+ general.getSoldierLevelName() + "</font>"));// 部队
		tips_general_kindsTV.setText(Html.fromHtml("<font color=\"#fdc581\">兵种：</font><font color=\"#d6a274\">"
				+ general.getGeneralRaw().getSoldierRaw().getName() + "</font>"));// 兵种
		tips_general_kinds_describeTV.setText(general.getGeneralRaw().getSoldierRaw().getDescription());// 兵种描述
		tips_general_warcraftTV.setText(Html.fromHtml("<font color=\"#fdc581\">战法：</font><font color=\"#d6a274\">"
				+ general.getGeneralRaw().getSkillName() + "</font>"));// 战法
		// A general without a skill record gets an empty description instead of a dereference of
		// null.
		tips_general_warcraft_describeTV
				.setText(general.getGeneralRaw().getSkillRaw() == null ? "" : general.getGeneralRaw().getSkillRaw()
						.getDescription());// 战法描述

		// Each core attribute is the raw base plus the matching bonus slot (index 0 for
		// leadership, 1 for courage, 2 for intelligence), so a base of 80 with a bonus of 5 shows
		// 统 85.
		tips_general_attributeOneTV.setText("统 "
				+ String.valueOf(general.getGeneralRaw().getLeadership() + general.getAddAttribute()[0]));// 属性一
		tips_general_attributeTwoTV.setText("勇 "
				+ String.valueOf(general.getGeneralRaw().getCourage() + general.getAddAttribute()[1]));// 属性二
		tips_general_attributeThreeTV.setText("智 "
				+ String.valueOf(general.getGeneralRaw().getIntelligence() + general.getAddAttribute()[2]));// 属性三
		// Labels share one colour while values are coloured by group: normal attack and defense,
		// skill attack and defense, and stratagem attack and defense each use their own colour.
		tips_general_normalAttackTV.setText(Html.fromHtml("<font color=\"#fdc581\">普攻：</font><font color=\"#6c9d31\">"
				+ general.getNormalDamageStr() + "</font>"));// 普攻
		tips_general_normalDefenseTV.setText(Html.fromHtml("<font color=\"#fdc581\">普防：</font><font color=\"#6c9d31\">"
				+ general.getNormalDefense() + "</font>"));// 普防
		tips_general_warAttackTV.setText(Html.fromHtml("<font color=\"#fdc581\">战攻：</font><font color=\"#f04e23\">"
				+ general.getSkillDamageStr() + "</font>"));// 战攻
		tips_general_warDefenseTV.setText(Html.fromHtml("<font color=\"#fdc581\">战防：</font><font color=\"#f04e23\">"
				+ String.valueOf(general.getSkillDefense()) + "</font>"));// 战防
		tips_general_policyAttackTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">策攻：</font><font color=\"#118acb\">"
						+ general.getStratagemAttackStr() + "</font>"));// 策攻
		tips_general_policyDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">策防：</font><font color=\"#118acb\">"
						+ general.getStratagemDefense() + "</font>"));// 策防
		// The four rates go through getPercent, so a stored 0.15 shows as 15%.
		tips_general_dodgeTV.setText(Html.fromHtml("<font color=\"#fdc581\">闪避：</font><font color=\"#d6a274\">"
				+ getPercent(general.getDodgeRate()) + "</font>"));// 闪避
		tips_general_withstandTV.setText(Html.fromHtml("<font color=\"#fdc581\">抵挡：</font><font color=\"#d6a274\">"
				+ getPercent(general.getBlockRate()) + "</font>"));// 抵挡
		tips_general_DriticalTV.setText(Html.fromHtml("<font color=\"#fdc581\">暴击：</font><font color=\"#d6a274\">"
				+ getPercent(general.getCriticalRate()) + "</font>"));// 暴击
		tips_general_counterattackTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">反击：</font><font color=\"#d6a274\">"
						+ getPercent(general.getCounterattackRate()) + "</font>"));// 反击
		tips_general_heroIntro.setText(general.getGeneralRaw().getDescription());// 名将简介
	}

	/**
	 * 触屏事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a press is tested; moves and releases fall straight through to the base handler.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Event coordinates are relative to this view while the panel's bounds are relative to
			// its parent, so the test matches the panel's area when the panel sits directly inside
			// this view; a press exactly on an edge counts as inside.
			if ((event.getX() < general_tips_layout.getLeft()) || (event.getX() > general_tips_layout.getRight())
					|| (event.getY() < general_tips_layout.getTop()) || (event.getY() > general_tips_layout.getBottom())) {// 判断是否点击到背景以外
				// Passing null clears the popup, closing this panel; the event is still handed to
				// the base class afterwards.
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Formats a rate as a percentage with at most two decimals, cutting its decimal text to six
	 * characters before formatting. Examples: 0.1234567 is cut to 0.1234 and shows 12.34%; 0.05
	 * stays short and shows 5%; 1.0E-4 is first written as 0.00010, cut to 0.0001 and shows 0.01%.
	 */
	public final String getPercent(float num) {
		// The percent suffix makes DecimalFormat multiply by 100, and the two optional digits
		// after the point keep at most two decimals, dropping trailing zeros.
		DecimalFormat df = new DecimalFormat("##.##%");
		String numStr = String.valueOf(num);
		// Float.toString switches to exponent notation for magnitudes below 10^-3, giving text
		// such as 1.0E-4; BigDecimal rewrites it in plain digits.
		if (numStr.indexOf("E-") >= 0) {
			numStr = new BigDecimal(numStr).toPlainString();
		}
		if (Log.enable) {
			Log.i("getPercent", "num=" + num);
		}
		String str = null;
		// For values under 1 the six characters keep four fraction digits, the two decimal places
		// the pattern shows in percent; the text is cut, not rounded, so 0.12349 shows 12.34%
		// rather than 12.35%.
		if (numStr.length() >= 6) {
			// The cut text must still parse as a decimal. A small float printed in exponent form
			// was written out in plain form above, so the cut never splits an exponent.
			BigDecimal bd = new BigDecimal(numStr.substring(0, 6));
			if (Log.enable) {
				Log.i("getPercent", "bd=" + bd.toString());
			}

			str = df.format(bd);
		} else {
			// Shorter text already has at most four fraction digits for values under 1, so the
			// float itself is formatted, widened to double.
			str = df.format(num);
		}

		return str;

	}

	/**
	 * 获取武将tips简介数据(未上场武将)
	 */
	public void updateGeneralTipsTWO(IGeneralRawInfoForShow generalraw) {
		Log.d("武将Tips面板", "updateGeneralTipsTWO");
		headImage = GeneralHeadImageMgr.getInstance();// 头像管理器

		// Troops show the raw maximum as both current and maximum, e.g. 1000/1000.
		int soldierNumMax = generalraw.getSoldierNumMax();
		tips_generalPhotoIMG.setImageBitmap(headImage.getData(generalraw.getHeadId()));// 头像/
		// The level is the fixed text 1级 rather than a value read from the data.
		tips_generalNameTV.setText(Html.fromHtml("<font color=\"#fffbcc\">" + generalraw.getName()
				+ "</font> <font color=\"#fdc581\">1级</font>"));

		tips_general_troopsTV.setText(Html.fromHtml("<font color=\"#fdc581\">兵力：</font><font color=\"#d6a274\">"
				+ soldierNumMax + "/" + soldierNumMax + "</font>"));// 兵力
		tips_general_armyTV.setText(Html.fromHtml("<font color=\"#fdc581\">部队：</font><font color=\"#d6a274\">"
				+ generalraw.getSoldierLevelName() + "</font>"));// 部队
		tips_general_kindsTV.setText(Html.fromHtml("<font color=\"#fdc581\">兵种：</font><font color=\"#d6a274\">"
				+ generalraw.getSoldierRaw().getName() + "</font>"));// 兵种
		tips_general_kinds_describeTV.setText(generalraw.getSoldierRaw().getDescription());// 兵种描述
		tips_general_warcraftTV.setText(Html.fromHtml("<font color=\"#fdc581\">战法：</font><font color=\"#d6a274\">"
				+ generalraw.getSkillName() + "</font>"));// 战法

		tips_general_warcraft_describeTV.setText(generalraw.getSkillRaw() == null ? "" : generalraw.getSkillRaw()
				.getDescription());// 战法描述

		// Raw attributes are shown without any bonus, unlike updateGeneralTips.
		tips_general_attributeOneTV.setText("统 " + String.valueOf(generalraw.getLeadership()));// 属性一
		tips_general_attributeTwoTV.setText("勇 " + String.valueOf(generalraw.getCourage()));// 属性二
		tips_general_attributeThreeTV.setText("智 " + String.valueOf(generalraw.getIntelligence()));// 属性三

		tips_general_normalAttackTV.setText(Html
				.fromHtml("<font color=\"#fdc581\">普攻：</font><font color=\"#6c9d31\">" + generalraw.getNormalDamageStr()
						+ "</font>"));// 普攻
		tips_general_normalDefenseTV.setText(Html
				.fromHtml("<font color=\"#fdc581\">普防：</font><font color=\"#6c9d31\">"
						+ generalraw.getNormalDefense() + "</font>"));// 普防
		tips_general_warAttackTV.setText(Html.fromHtml("<font color=\"#fdc581\">战攻：</font><font color=\"#f04e23\">"
				+ generalraw.getSkillDamageStr() + "</font>"));// 战攻
		// Defense values come from getWarDefense and getPolicyDefense on the raw data instead of
		// the live general's skill and stratagem defense getters.
		tips_general_warDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">战防：</font><font color=\"#f04e23\">"
						+ generalraw.getWarDefense() + "</font>"));// 战防
		tips_general_policyAttackTV.setText(Html.fromHtml("<font color=\"#fdc581\">策攻：</font><font color=\"#118acb\">"
				+ generalraw.getStratagemAttackStr() + "</font>"));// 策攻
		tips_general_policyDefenseTV.setText(Html
				.fromHtml("<font color=\"#fdc581\">策防：</font><font color=\"#118acb\">"
						+ generalraw.getPolicyDefense() + "</font>"));// 策防
		tips_general_dodgeTV.setText(Html.fromHtml("<font color=\"#fdc581\">闪避：</font><font color=\"#d6a274\">"
				+ getPercent(generalraw.getDodge()) + "</font>"));// 闪避
		tips_general_withstandTV.setText(Html.fromHtml("<font color=\"#fdc581\">抵挡：</font><font color=\"#d6a274\">"
				+ getPercent(generalraw.getWithstand()) + "</font>"));// 抵挡
		tips_general_DriticalTV.setText(Html.fromHtml("<font color=\"#fdc581\">暴击：</font><font color=\"#d6a274\">"
				+ getPercent(generalraw.getCritical()) + "</font>"));// 暴击
		if (Log.enable) {
			Log.i("general", "");
		}
		tips_general_counterattackTV.setText(Html
				.fromHtml("<font color=\"#fdc581\">反击：</font><font color=\"#d6a274\">"
						+ getPercent(generalraw.getCounterattack()) + "</font>"));// 反击
		tips_general_heroIntro.setText(generalraw.getDescription());// 名将简介
	}

	/**
	 * 获取武将tips简介数据(未上场武将,按初始兵力显示,攻防显示为0)
	 */
	public void updateGeneralTipsThree(IGeneralRawInfoForShow generalraw) {
		Log.d("武将Tips面板", "updateGeneralTipsThree");
		headImage = GeneralHeadImageMgr.getInstance();// 头像管理器

		// Troops use the initial soldier count from the raw data, shown as n/n, e.g. 300/300.
		int soldierNumMax = generalraw.getInitalSoliderNum();
		tips_generalPhotoIMG.setImageBitmap(headImage.getData(generalraw.getHeadId()));// 头像/
		tips_generalNameTV.setText(Html.fromHtml("<font color=\"#fffbcc\">" + generalraw.getName()
				+ "</font> <font color=\"#fdc581\">1级</font>"));

		tips_general_troopsTV.setText(Html.fromHtml("<font color=\"#fdc581\">兵力：</font><font color=\"#d6a274\">"
				+ soldierNumMax + "/" + soldierNumMax + "</font>"));// 兵力
		tips_general_armyTV.setText(Html.fromHtml("<font color=\"#fdc581\">部队：</font><font color=\"#d6a274\">"
				+ generalraw.getSoldierLevelName() + "</font>"));// 部队
		tips_general_kindsTV.setText(Html.fromHtml("<font color=\"#fdc581\">兵种：</font><font color=\"#d6a274\">"
				+ generalraw.getSoldierRaw().getName() + "</font>"));// 兵种
		tips_general_kinds_describeTV.setText(generalraw.getSoldierRaw().getDescription());// 兵种描述
		tips_general_warcraftTV.setText(Html.fromHtml("<font color=\"#fdc581\">战法：</font><font color=\"#d6a274\">"
				+ generalraw.getSkillName() + "</font>"));// 战法

		tips_general_warcraft_describeTV.setText(generalraw.getSkillRaw() == null ? "" : generalraw.getSkillRaw()
				.getDescription());// 战法描述

		tips_general_attributeOneTV.setText("统 " + String.valueOf(generalraw.getLeadership()));// 属性一
		tips_general_attributeTwoTV.setText("勇 " + String.valueOf(generalraw.getCourage()));// 属性二
		tips_general_attributeThreeTV.setText("智 " + String.valueOf(generalraw.getIntelligence()));// 属性三
		// Each attack keeps the marker 无 when the raw string is exactly 无 and otherwise shows 0,
		// so any other damage text is not displayed.
		String normalDamage = "0";
		if (generalraw.getNormalDamageStr().equals("无")) {
			normalDamage = "无";
		}
		tips_general_normalAttackTV.setText(Html
				.fromHtml("<font color=\"#fdc581\">普攻：</font><font color=\"#6c9d31\">" + normalDamage + "</font>"));// 普攻
		// Defenses are always shown as 0 here, whatever the raw data holds.
		tips_general_normalDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">普防：</font><font color=\"#6c9d31\">" + "0" + "</font>"));// 普防
		String skillDamage = "0";
		if (generalraw.getSkillDamageStr().equals("无")) {
			skillDamage = "无";
		}
		tips_general_warAttackTV.setText(Html.fromHtml("<font color=\"#fdc581\">战攻：</font><font color=\"#f04e23\">"
				+ skillDamage + "</font>"));// 战攻
		tips_general_warDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">战防：</font><font color=\"#f04e23\">" + "0" + "</font>"));// 战防
		String strtagem = "0";
		if (generalraw.getStratagemAttackStr().equals("无")) {
			strtagem = "无";
		}
		tips_general_policyAttackTV.setText(Html.fromHtml("<font color=\"#fdc581\">策攻：</font><font color=\"#118acb\">"
				+ strtagem + "</font>"));// 策攻
		tips_general_policyDefenseTV.setText(Html.fromHtml("<font color=\"#fdc581\">策防：</font><font color=\"#118acb\">"
				+ "0" + "</font>"));// 策防
		// Rates still come from the raw data through getPercent, unlike the zeroed attack and
		// defense values.
		tips_general_dodgeTV.setText(Html.fromHtml("<font color=\"#fdc581\">闪避：</font><font color=\"#d6a274\">"
				+ getPercent(generalraw.getDodge()) + "</font>"));// 闪避
		tips_general_withstandTV.setText(Html.fromHtml("<font color=\"#fdc581\">抵挡：</font><font color=\"#d6a274\">"
				+ getPercent(generalraw.getWithstand()) + "</font>"));// 抵挡
		tips_general_DriticalTV.setText(Html.fromHtml("<font color=\"#fdc581\">暴击：</font><font color=\"#d6a274\">"
				+ getPercent(generalraw.getCritical()) + "</font>"));// 暴击
		if (Log.enable) {
			Log.i("general", "");
		}
		tips_general_counterattackTV.setText(Html
				.fromHtml("<font color=\"#fdc581\">反击：</font><font color=\"#d6a274\">"
						+ getPercent(generalraw.getCounterattack()) + "</font>"));// 反击
		tips_general_heroIntro.setText(generalraw.getDescription());// 名将简介
	}

	/**
	 * 计算兵力最大值
	 */
	private int getSoldierNumMax(GeneralRaw genRaw) {
		int soldierNumMax = 0;
		// 1-加上武将配置的初始兵力
		soldierNumMax += genRaw.getInitalSoliderNum();
		// 2-加上科技等级列表第2项的等级 * 10
		soldierNumMax += GameModel.getInstance().getModelDataRoot().getScienceModelData()
				.getScienceLevelList()[2] * 10;
		// 3-加上科技等级列表第13项的等级 * 20
		soldierNumMax += GameModel.getInstance().getModelDataRoot().getScienceModelData()
				.getScienceLevelList()[13] * 20;
		return soldierNumMax;
	}

}
