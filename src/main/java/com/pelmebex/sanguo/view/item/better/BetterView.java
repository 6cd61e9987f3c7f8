/*
 * Android view for the equipment enhancement screen: it lists the player's valid equipment as
 * buttons and shows the selected item's level, main and refine attributes, gem slot, upgrade cost
 * and demote refund. It also draws the success-rate bar and a cooldown countdown. onFinishInflate
 * binds the widgets, installs a BetterViewController, fills the rate bar and the list, then sends
 * a request to the server. The selected item, the rate and the remaining cooldown seconds are kept
 * in fields and read back through getCurrentEquipment, getCurrentMagic and clearPrice.
 * CDInfoChange registers the view for the game's one-second tick; onTimeTick stops it when the
 * time runs out, and detaching stops it as well.
 */
package com.pelmebex.sanguo.view.item.better;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.model.equipment.EquipmentModelData;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.common.CdConfigRaw;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.gem.GemConstant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 强化界面视图类
 */
public class BetterView extends GameViewBase<IBetterView> implements
		IBetterView, TimeTickTask.TimeTickListener {

	// CD时间信息面板
	private LinearLayout cdLayout;
	// CD剩余时间
	private TextView betterCDtime;

	/**
	 * Shown only when VIP level is at least 3 and Magic is below 100; see RefreshUpBetter.
	 */
	private Button upBetter; // 提升强化成功率按钮
	private Button demoteButton; // 降级按钮
	/**
	 * Both are filled by showEquipment from the currently selected item.
	 */
	private int upgradePrice = 0;
	private int demotePrice = 0;
	/**
	 * Null until showEquipment first runs; RefreshWareHouse treats null as "select the first
	 * listed item".
	 */
	private Equipment currentEquipment = null;
	// 成功率
	private byte Magic = 0;
	// 右边显示面板
	private LinearLayout rightLayout = null;
	// 装备任意属性显示面板
	private LinearLayout otherAttrLayout = null;
	// 强化完成时间
	private long finishTime = 0;

	/**
	 * Whole seconds of cooldown left, recomputed on each tick; zero or less means no cooldown, and
	 * clearPrice then returns 0.
	 */
	private long finishSecond = 0;

	// 当前的CD状态 0 初始值 1 显示 2 不显示
	private int keepStat = 0;

	private FlickerText equipmentLevel = null;

	private FlickerText warehouse_equipment_chief = null;

	// 装备列表
	private List<Equipment> equipmentList = null;

	private TextView upgradeCaption = null;

	private TextView demoteCaption = null;

	private TextView upgradeEffect = null;

	private FlickerText mysilverText = null;

	/**
	 * Holds the list buttons in the same order as equipmentList; it is cleared and rebuilt by
	 * RefreshWareHouse, and click handlers use it to reset every button's look.
	 */
	private List<Button> buttonList = new ArrayList<Button>();
	// 使用金币图标
	private ImageView ivUseGold = null;
	// 使用金币字体图标
	private FlickerText tvUseGold = null;
	// 金币数量
	private FlickerText tvUGPrice = null;

	/**
	 * Set only while the gold-use animation plays; it is stopped and cleared by Tasks or dropped
	 * by RefreshUpBetter.
	 */
	private AnimationDrawable animUseGold = null; // 使用金币动画

	/**
	 * True from the start of the gold animation until Tasks runs one second later; while it is
	 * true, taps on the gold icon are ignored.
	 */
	private boolean animRuning = false; // 动画是否在进行之中

	// 装备图片
	private ImageView betterEqPhotoImageView = null;
	// 强化装备图片动画父控件
	private LinearLayout better_equipment_photo_layout = null;

	/**
	 * Button size computed in RefreshWareHouse and reused by the click handlers, so a reset button
	 * keeps the same size it was created with.
	 */
	int width = 0;
	int height = 0;
	private AnimationDrawable eqimg_anim = null; // 升级成功装备图片动画
	private AnimationDrawable better_btn_anim = null; // 升级按钮的动画
	// 升级按钮的外层容器
	private LinearLayout better_upgrade_btn_parent = null;

	private Handler handler = new Handler();

	/**
	 * Puts the gold icon back to its idle state after the one-second animation: it hides the
	 * caption, stops and drops the animation, restores the static background and clears
	 * animRuning.
	 */
	private Runnable Tasks = new Runnable() {
		public void run() {
			tvUseGold.setVisibility(View.INVISIBLE);
			if (animUseGold != null) {
				if (animUseGold.isRunning())
					animUseGold.stop();
				animUseGold = null;
			}
			ivUseGold.setBackgroundResource(R.drawable.better_usegold);
			animRuning = false;
		}
	};

	/**
	 * Gem slot widgets; showEquipment shows them only for items with colour 3 or above once the
	 * game step reaches 13000.
	 */
	private RelativeLayout _layGem = null;
	private ImageView _ivEquipmentGem = null;
	private ImageView _ivEquipmentGemAnim = null;
	private TextView _tvEquipmentGem = null;

	/**
	 * Only delegates to the parent; child widgets are not bound until onFinishInflate.
	 */
	public BetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 本控件加入布局中（显示该控件）的时候，此方法被调用
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reloads the cooldown and registers the tick listener on each attach;
		// onDetachedFromWindow removes it again.
		CDInfoChange();

		// 如果没有结束强化引导步骤，而进入强化界面，则触发强化Guide
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getGameStep() < 300) {
			// The guide event is chosen by game step: below 300 one event fires, otherwise the
			// other.
			GuideManager.getInstance().triggerGuidEvent(20001);
		} else {
			GuideManager.getInstance().triggerGuidEvent(73000);
		}
	}

	/**
	 * 本控件从布局中移除的时候，此方法被调用
	 */
	@Override
	public void onDetachedFromWindow() {
		// Unregistering here keeps the one-second tick from updating widgets of a view that has
		// left the window.
		super.onDetachedFromWindow();
		// 移除一钟处理单元
		GameMain.getInstance().removeTimeTickListener(this);
	}

	/**
	 * Widgets must be bound before setController, RefreshMagic and RefreshWareHouse run, because
	 * those calls use upBetter, ivUseGold, tvUGPrice, rightLayout and the detail views.
	 */
	@Override
	public void onFinishInflate() {

		super.onFinishInflate();

		// cd外层控件
		cdLayout = (LinearLayout) findViewById(R.id.better_layout_cdinfo);

		betterCDtime = (TextView) findViewById(R.id.better_tv_cdtime);// 设置CD时间

		demoteButton = (Button) findViewById(R.id.equipment_demote_button);

		rightLayout = (LinearLayout) findViewById(R.id.warehouse_layout_right);

		otherAttrLayout = (LinearLayout) findViewById(R.id.warehouse_llEquipment_info);

		// 获取强化升级按钮的父容器
		better_upgrade_btn_parent = (LinearLayout) findViewById(R.id.better_upgrade_btn_parent);

		// The detail panel stays hidden until showEquipment selects an item, so it remains hidden
		// when the list is empty.
		rightLayout.setVisibility(View.INVISIBLE);

		upBetter = (Button) findViewById(R.id.equipment_upbetter_button);

		equipmentLevel = (FlickerText) findViewById(R.id.warehouse_tv_equipmentlevel);

		warehouse_equipment_chief = (FlickerText) findViewById(R.id.warehouse_equipment_chief);

		upgradeCaption = (TextView) findViewById(R.id.warehouse_tv_upgradecaption);

		demoteCaption = (TextView) findViewById(R.id.warehouse_tv_demotecaption);

		upgradeEffect = (TextView) findViewById(R.id.warehouse_tv_upgradeeffect);

		mysilverText = (FlickerText) findViewById(R.id.warehouse_tv_mysilver);

		// 获取装备的图标控件
		betterEqPhotoImageView = (ImageView) findViewById(R.id.better_equipment_photo);
		betterEqPhotoImageView
				.setBackgroundResource(R.drawable.better_eqimg_anim);
		// 玩家身上的银币总数目
		int mySilver = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getSilver();
		// The silver total is read once here; later changes arrive through updateSilver.
		mysilverText.setText(mySilver + "");

		// 获取装备图标的父容器
		better_equipment_photo_layout = (LinearLayout) findViewById(R.id.better_equipment_photo_layout);
		_layGem = (RelativeLayout) findViewById(R.id.better_equipment_layGem);
		_ivEquipmentGem = (ImageView) findViewById(R.id.better_equipment_gem);
		_ivEquipmentGemAnim = (ImageView) findViewById(R.id.better_equipment_gemanim);
		_tvEquipmentGem = (TextView) findViewById(R.id.better_equipment_gemname);

		ivUseGold = (ImageView) findViewById(R.id.better_iv_usegold);
		tvUseGold = (FlickerText) findViewById(R.id.better_tv_usegold);
		tvUGPrice = (FlickerText) findViewById(R.id.better_tv_ugprice);
		// A tap only shows a hint toast, and the text depends on whether the VIP level reaches the
		// same threshold of 3 that RefreshUpBetter uses; nothing is sent from here.
		ivUseGold.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!animRuning) {
					int myVipLevel = GameModel.getInstance()
							.getModelDataRoot().getPlayerInfoData()
							.getVipLevel();
					tvUseGold.setVisibility(View.INVISIBLE);
					if (myVipLevel >= 3) {
						ToastMgr.getInstance().showToast("强化有概率连升2级");
					} else {
						ToastMgr.getInstance().showToast(
								"强化有概率连升2级，VIP3以上开启");
					}
				}
			}
		});
		// 设置控制器
		this.setController(new BetterViewController(this));

		// Reads the rate from the model and sets the boost button and gold price to match.
		RefreshMagic();// 成功率

		RefreshWareHouse();// 装备列表

		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(511), 0);

	}

	@Override
	public void upBetterOnclickListener(View.OnClickListener l) {
		// The icon state is refreshed first so upBetter's visibility is right, then the one
		// listener goes to four views (boost, upgrade, clear cooldown, demote), which it must tell
		// apart by view.
		RefreshUpBetter(); // 刷新使用金币图标状态
		upBetter.setOnClickListener(l);
		findViewById(R.id.equipment_upgrade_button).setOnClickListener(l);
		findViewById(R.id.better_clearcd).setOnClickListener(l);
		demoteButton.setOnClickListener(l);
	}

	/**
	 * 使用金币成功
	 */
	@Override
	public void useGoldTrue() {
		// The caption both shows and flickers the same text, and the icon background is swapped
		// for the animated drawable whose reference is kept in animUseGold.
		tvUseGold.setVisibility(View.VISIBLE);
		tvUseGold.setText("强化等级+2");
		tvUseGold.mustFlicker("强化等级+2");
		ivUseGold.setBackgroundResource(R.drawable.better_usegold_anim);
		animUseGold = (AnimationDrawable) ivUseGold.getBackground();
		// Cancelling a pending reset lets a second success run a full one second, instead of the
		// earlier Tasks cutting the new animation short.
		handler.removeCallbacks(Tasks);
		// Start is posted to the view's queue so it runs after the background swap; the reset is
		// scheduled one second after the animation starts.
		ivUseGold.post(new Runnable() {
			public void run() {
				animRuning = true;
				if (animUseGold.isRunning())
					animUseGold.stop();
				animUseGold.start();
				handler.postDelayed(Tasks, 1000L);
			}
		});
	}

	/**
	 * 刷新使用金币图标状态
	 */
	private void RefreshUpBetter() {
		// Below VIP 3 the icon is greyed and any stored animation reference is dropped.
		int myVipLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();
		if (myVipLevel >= 3) {
			ivUseGold.setBackgroundResource(R.drawable.better_usegold);
		} else {
			ivUseGold.setBackgroundResource(R.drawable.better_usegold_gray);
			animUseGold = null;
		}
		// Price is 100 minus the rate in gold, e.g. Magic 65 shows "35金币"; at 100 the boost button
		// and the price are hidden.
		if (myVipLevel >= 3 && Magic < 100) {
			upBetter.setVisibility(View.VISIBLE);
			tvUGPrice.setVisibility(View.VISIBLE);
			tvUGPrice.setText(String.format("%d金币", 100 - Magic));
		} else {
			upBetter.setVisibility(View.INVISIBLE);
			tvUGPrice.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public Equipment getCurrentEquipment() {
		return currentEquipment;
	}

	@Override
	public byte getCurrentMagic() {
		return Magic;
	}

	@Override
	public void RefreshMagic() {
		// 获取装备数据
		EquipmentModelData Emd = GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData();
		// 获取成功率
		Magic = Emd.getMagicValue();

		// Bar width is proportional to the rate in integer pixels, e.g. Magic 40 gives 40*495/100
		// = 198 on large screens and 40*310/100 = 124 on smaller ones.
		int mgWidth = Magic * 495 / 100;
		if (!ClientConfig.isOver800x480()) {
			mgWidth = Magic * 310 / 100;
		}
		// Checked last, so in high-definition mode this width wins over both screen-size cases.
		if (ClientConfig.isHighDefinitionMode()) {
			mgWidth = ClientConfig.dip2px(330.0F) * Magic / 100;
		}
		String s = (Emd.getMagicTrend() ? "上升中" : "下降中");

		((TextView) this.findViewById(R.id.better_magic_text)).setText(String
				.format("成功率%1$s%%,%2$s（半个小时变化一次）", Magic, s));

		// The rate bar is a button whose width alone shows the percentage.
		Button LoadImage = (Button) findViewById(R.id.better_loading);

		LoadImage.setWidth(mgWidth);

		// 刷新使用金币图标状态
		RefreshUpBetter();
	}

	/**
	 * 刷新仓库
	 */
	@Override
	public void RefreshWareHouse() {
		// Rebuilds the whole list from the model each time, so buttons, listeners and buttonList
		// all match the current valid equipment.
		LinearLayout wareLayout = (LinearLayout) findViewById(R.id.warehouse_list);
		wareLayout.removeAllViews();

		EquipmentModelData Emd = GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData();
		equipmentList = Emd.getValidEquipmentList();

		buttonList.clear();

		int i = 0;

		{
			// Pairs are large-screen width and height (163x60) and small-screen width and height
			// (98x40); high-definition mode scales the large pair.
			int widthAndHeight[] = { 163, 60, 98, 40 };
			if (ClientConfig.isOver800x480()) {
				width = widthAndHeight[0];
				height = widthAndHeight[1];
			} else {
				width = widthAndHeight[2];
				height = widthAndHeight[3];
			}
			if (ClientConfig.isHighDefinitionMode()) {
				width = (int) (widthAndHeight[0] * ClientConfig
						.getScreenScaleH());
				height = (int) (widthAndHeight[1] * ClientConfig
						.getScreenScaleW());
			}
		}
		int fontsize = ClientConfig.getTextSize(12);

		for (final Equipment equipment : equipmentList) {
			i++;
			Button button = new Button(getContext());
			button.setId(equipment.getId());
			button.setGravity(android.view.Gravity.CENTER);
			button.setWidth(width);
			button.setHeight(height);
			// Text size goes through several steps: 18 px by default, then scaled sp in
			// high-definition mode; Common.getTypes() == 1 comes last and forces 12 px.
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
			if (ClientConfig.isHighDefinitionMode()) {
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
			}
			if (Common.getTypes() == 1) {
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			}
			button.setTextColor(equipment.getEquipmentRaw().getEquipmentColor());
			button.setText(equipment.getBtnName());
			if (Log.enable)
				Log.i("BetterView", "id = " + equipment.getId() + ",name = "
						+ equipment.getBtnName());
			// With nothing selected, the first item is shown; showEquipment then sets
			// currentEquipment, so later items go through the id comparison instead.
			if (currentEquipment == null) {
				button.setBackgroundResource(R.drawable.btn_1_down);
				showEquipment(equipment, false);
			} else if (equipment.getId() == currentEquipment.getId()) {
				button.setBackgroundResource(R.drawable.btn_1_down);
				showEquipment(equipment, false);
			} else {
				button.setBackgroundResource(R.drawable.btn_1);
			}

			// Only the id is captured, and the click looks the item up in equipmentList at click
			// time, so it shows the copy that RefreshEquipment last put in.
			final int thisId = equipment.getId();
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every button is reset, size included, before the tapped one gets the pressed
					// background.
					for (Button btn : buttonList) {
						btn.setWidth(width);
						btn.setHeight(height);
						btn.setBackgroundResource(R.drawable.btn_1);
					}
					Button thisBtn = (Button) v;
					thisBtn.setBackgroundResource(R.drawable.btn_1_down);
					for (Equipment eq : equipmentList) {
						if (thisId == eq.getId()) {
							showEquipment(eq, false);
						}
					}
				}
			});
			wareLayout.addView(button);
			buttonList.add(button);

		}
	}

	/**
	 * 刷新装备信息
	 */
	@Override
	public void RefreshEquipment(Equipment equipment) {
		// Replaces any entry with the same id in place, keeping its position; an unknown id leaves
		// the list unchanged and adds nothing.
		for (int i = 0; i < equipmentList.size(); i++) {
			if (equipmentList.get(i).getId() == equipment.getId()) {
				equipmentList.remove(i);
				equipmentList.add(i, equipment);
			}
		}
		// Only the selected item is redrawn, with flicker on; with nothing selected, nothing is
		// drawn.
		if (currentEquipment != null) {
			if (equipment.getId() == currentEquipment.getId()) {
				showEquipment(equipment, true);
			}
		}

	}

	/**
	 * 展示装备
	 */
	private void showEquipment(Equipment equipment, boolean isFlicker) {
		// 指定当前选中的装备
		currentEquipment = equipment;
		// First showing the panel here also makes it visible on the first selection.
		rightLayout.setVisibility(View.VISIBLE);
		// 设置装备图标
		Bitmap bPhoto = EquipmentImageMgr.getInstance().getData(
				equipment.getRawId());
		// The icon comes from the image cache keyed by the item's raw id.
		betterEqPhotoImageView.setImageBitmap(bPhoto);
		betterEqPhotoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		TextView eqName = (TextView) findViewById(R.id.warehouse_equipment_name);
		// 装备名字
		eqName.setText(equipment.getName());
		// 颜色
		eqName.setTextColor(equipment.getEquipmentRaw().getEquipmentColor());
		// 碎片
		if (equipment.getPieceNum() > 0) {
			((TextView) this.findViewById(R.id.warehouse_equipment_piece))
					.setText("(" + equipment.getPieceNum() + "/10)");
		} else {
			((TextView) this.findViewById(R.id.warehouse_equipment_piece))
					.setText("");
		}
		// 几级可以装备
		((TextView) this.findViewById(R.id.warehouse_equipment_wearvleven))
				.setText(equipment.getEquipmentRaw().getRequireLevel() + "级可装备");
		// 阶数
		if (isFlicker) {
			// isFlicker is true only when called from RefreshEquipment, so a change after
			// enhancement flashes while a plain selection updates quietly.
			equipmentLevel.mustFlicker(LevelNameDef
					.getLevelName(equipment.getLevel()));
			// 属性
			warehouse_equipment_chief.mustFlicker(equipment.getEquipmentRaw()
					.getMainAttributeName()
					+ "+"
					+ equipment.getMainAttributeValue(equipment.getLevel()));
		} else {
			equipmentLevel.setFlicker(LevelNameDef.getLevelName(equipment
					.getLevel()), false);
			// 属性
			warehouse_equipment_chief.setFlicker(equipment.getEquipmentRaw()
					.getMainAttributeName()
					+ "+"
					+ equipment.getMainAttributeValue(equipment.getLevel()),
					false);
		}
		// 增幅
		EquipmentRaw equipmentRaw = equipment.getEquipmentRaw();

		// toHexString of an opaque ARGB colour gives eight digits, and dropping the first two
		// removes alpha, e.g. 0xFFD6A274 becomes "d6a274" for the font tag; the growth figure
		// comes from GROWTH indexed by colour and type.
		String eqColor = Integer.toHexString(
				equipmentRaw.getEquipmentColor()).substring(2);
		((TextView) findViewById(R.id.warehouse_tv_Level)).setText(Html
				.fromHtml(String
						.format("(每星加主属<font color=\"#%1$s\">%2$d</font>)",
								eqColor,
								EquipmentDefine.GROWTH[equipmentRaw.getColor()][equipmentRaw
										.getType()])));

		int gameStep = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGameStep();
		// The gem slot needs both an item colour of 3 or above and a game step of at least 13000;
		// otherwise the whole slot is hidden.
		if (equipment.getEquipmentRaw().getColor() >= 3
				&& gameStep >= 13000) {
			_layGem.setVisibility(View.VISIBLE);
			// 装备宝石
			if (equipment.getMountLevel() == 0) {
				// Mount level 0 shows an empty slot with no label and hides the animated overlay.
				_ivEquipmentGem
						.setBackgroundResource(R.drawable.gem_small_bg);
				_ivEquipmentGem.setImageResource(R.drawable.gem_small_bg);
				_tvEquipmentGem.setText("");
				_ivEquipmentGemAnim.setVisibility(View.GONE);
			} else {
				_ivEquipmentGem
						.setBackgroundResource(R.drawable.gem_small_bg);
				_ivEquipmentGem.setImageResource(GemConstant
						.getGemSmallResourceId(equipment.getMountLevel()));
				_tvEquipmentGem.setText(String.format("%s级", equipment
						.getMountLevel()));
				_ivEquipmentGemAnim
						.setBackgroundResource(R.drawable.gem_small_bg_anim);

				// If the overlay is still GONE, the posted task only makes it visible; start runs
				// only on a later call, when the overlay is already visible.
				final AnimationDrawable animationDrawable = (AnimationDrawable) _ivEquipmentGemAnim
						.getBackground();
				_ivEquipmentGemAnim.post(new Runnable() {
					@Override
					public void run() {
						if (_ivEquipmentGemAnim.getVisibility() == View.GONE) {
							_ivEquipmentGemAnim.setVisibility(View.VISIBLE);
						} else {
							animationDrawable.start();
						}
					}
				});
			}
		} else {
			_layGem.setVisibility(View.GONE);
		}

		// 其他属性
		otherAttrLayout.removeAllViews();
		// A single LayoutParams object is shared by every attribute row, so margins set in the
		// loop apply to all of them.
		LinearLayout.LayoutParams pic_llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < equipment.getRefineAttNum(); i++) {
			TextView otherAttTV = new TextView(getContext());
			otherAttTV.setTextColor(Common.str2Color("d6a274"));
			// Attribute kinds up to 6 show the raw integer; higher kinds are stored in hundredths
			// and shown as a percent rounded half-up to two places, e.g. 1250 becomes "12.50%".
			if (equipment.getAllRefineAtts()[i][0] <= 6) {
				otherAttTV
						.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[equipment
								.getAllRefineAtts()[i][0]]
								+ "+"
								+ equipment.getAllRefineAtts()[i][1]);
			} else {
				BigDecimal attrNewValue1 = new BigDecimal(
						(double) equipment.getAllRefineAtts()[i][1] / 100)
						.setScale(2, BigDecimal.ROUND_HALF_UP);
				otherAttTV
						.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[equipment
								.getAllRefineAtts()[i][0]]
								+ "+" + attrNewValue1 + "%");
			}
			if (ClientConfig.isOver800x480()) {
				otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
				if (ClientConfig.isHighDefinitionMode()) {
					otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				pic_llp.setMargins(0, 0, 0, -2);
			} else {
				otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				pic_llp.setMargins(0, 1, 0, 1);
			}
			otherAttTV.setLayoutParams(pic_llp);
			otherAttrLayout.addView(otherAttTV);
		}

		// 升级费用
		upgradePrice = equipment.getUpgradeCost();
		// The refund figure is shown only when the level is above 1; at level 1 the demote button
		// is hidden and its caption is GONE.
		demotePrice = equipment.getDegradeObtain();
		upgradeCaption.setText(String.format("%d银币", upgradePrice));

		if (equipment.getLevel() > 1) {
			if (demoteButton != null) {
				demoteButton.setVisibility(View.VISIBLE);
			}
			demoteCaption.setVisibility(View.VISIBLE);
			demoteCaption.setText(String.format("降级可获得%s银币", demotePrice));
		} else {
			if (demoteButton != null) {
				demoteButton.setVisibility(View.INVISIBLE);
			}
			demoteCaption.setVisibility(View.GONE);
		}

		// 升级影响
		String effect = String.format("%s+%d", equipment.getEquipmentRaw()
				.getMainAttributeName(),
				equipment.getMainAttributeValue(equipment.getLevel() + 1));
		if (equipment.getEquipmentRaw().isHasSubAttribute()) {
		}
		// The effect text shows the main attribute value at the next level (level + 1), not the
		// current one.
		upgradeEffect.setText(effect);
	}

	@Override
	public void updateSilver(int oldSilver, int newSilver) {
		// Only the new total is shown; oldSilver is not used.
		mysilverText.setFlicker(newSilver + "");
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		{
			// Tick time arrives in seconds and is turned into milliseconds to match finishTime,
			// e.g. finish 1,000,090,000 ms with server 1,000,000 s gives dTime 90,000 and
			// finishSecond 90.
			currentServerTime = currentServerTime * 1000;
			long dTime = finishTime - currentServerTime;

			finishSecond = dTime / 1000;

			if (Log.enable) {
				Log.i("TIGER",
						"Better_finishTime=" + finishTime + "/"
								+ Common.CTime(finishTime, "yyyy-MM-dd HH:mm:ss"));
			}

			if (Log.enable) {
				Log.i("TIGER", "Better_ServerTime=" + currentServerTime + "/"
						+ Common.CTime(currentServerTime, "yyyy-MM-dd HH:mm:ss"));
			}

			if (Log.enable) {
				Log.i("TIGER", "Better_dTime=" + dTime + "/"
						+ Common.ReciprocalTime(dTime));
			}

			// keepStat avoids repeating visibility changes: while time remains the panel is shown
			// once and the text updated each tick; at expiry it is hidden and the listener is
			// removed once.
			if (dTime > 0) {
				// 设置展示
				if (keepStat != 1) {
					cdLayout.setVisibility(View.VISIBLE);
				}
				betterCDtime.setText(Common.ReciprocalTime(dTime));
				keepStat = 1;
			} else {
				// 设置隐藏
				if (keepStat != 2) {
					// 隐藏CD信息
					cdLayout.setVisibility(View.INVISIBLE);
					// 移除一钟处理单元
					GameMain.getInstance().removeTimeTickListener(this);
				}
				keepStat = 2;
			}
		}
	}

	@Override
	public void CDInfoChange() {
		CdInfo cdinfo = GameModel.getInstance().getModelDataRoot()
				.getCdModelData().getCdInfo((byte) 3, 0);

		// Finish time is stored in milliseconds so onTimeTick can subtract the converted server
		// time directly.
		this.finishTime = cdinfo.getFinishTime() * 1000;

		// Resetting keepStat and re-registering makes the next tick decide visibility again, so a
		// new cooldown shows even after an earlier one expired.
		keepStat = 0;
		// A locked cooldown shows its countdown in red; otherwise it is white.
		if (cdinfo.isLocked()) {
			betterCDtime.setTextColor(Color.RED);
		} else {
			betterCDtime.setTextColor(Color.WHITE);
		}
		// 添加一秒定时器
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public int clearPrice() {
		// Gold cost is finishSecond / PerGold rounded up, e.g. with PerGold 60, 61 s costs
		// (60/60)+1 = 2, 60 s costs 59/60+1 = 1, and 0 s is free.
		int PerGold = CdConfigRaw.getCdConfigData((byte) 3)
				.getClearCdTimePerGold();
		// -1 和 +1 是为了 处理时间 为 0 的 情况 所以只有小于 0 的 时候才会是免费 当前时间 应该 传 0 过来
		return (finishSecond > 0 ? (int) (((finishSecond - 1) / PerGold) + 1)
				: 0);
	}

	@Override
	public void setBetterSuccessAnim() {
		// Re-setting the background and stopping a running animation makes every success replay
		// from its first frame.
		better_equipment_photo_layout
				.setBackgroundResource(R.drawable.better_eqimg_anim);
		eqimg_anim = (AnimationDrawable) better_equipment_photo_layout
				.getBackground();
		if (eqimg_anim.isRunning()) {
			eqimg_anim.stop();
			if (Log.enable)
				Log.i("eqimg_anim", "升级成功动画结束");
		}
		eqimg_anim.start();

		if (Log.enable)
			Log.i("eqimg_anim", "升级成功动画开始");
	}

	@Override
	public void openBetterBtnAnim() {
		// Same restart pattern as the success animation, here on the upgrade button's container
		// background.
		better_upgrade_btn_parent.setBackgroundResource(R.anim.open_movie_btnbg); // 设置升级按钮容器的背景动画
		better_btn_anim = (AnimationDrawable) better_upgrade_btn_parent
				.getBackground(); // 获取升级按钮容器的背景，用于设置当前动画
		if (null != better_btn_anim && better_btn_anim.isRunning()) // 当动画正在进行时，停止动画
			better_btn_anim.stop();
		better_btn_anim.start(); // 开启动画
	}

	@Override
	public void selectWeapon(int eqId) {
		// An unknown id is ignored; a found item becomes current, and rebuilding the list
		// highlights its button and shows its details.
		int weaponId = eqId;
		Equipment weapon = GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getEquipment(weaponId);
		if (weapon != null) {
			currentEquipment = weapon;
			RefreshWareHouse();
		}
	}

	@Override
	public boolean eqLevelOverFlow(Equipment curEq, int selfInitLevel) {
		// True when the item's level is at or above selfInitLevel; a null item gives false.
		boolean isOverFlow = false;
		if (curEq != null && curEq.getLevel() >= selfInitLevel) {
			isOverFlow = true;
		} else {
			isOverFlow = false;
		}
		return isOverFlow;
	}

	@Override
	public void respUpgradeBtnCoords() {
		// getLocationOnScreen fills the top-left corner of the upgrade button, which is sent as
		// arg1 and arg2 of message -4703 to the main thread.
		int[] coords = new int[2];
		findViewById(R.id.equipment_upgrade_button).getLocationOnScreen(coords);
		Message respCoords = MessageFactory.creatMessage(-4703);
		respCoords.arg1 = coords[0];
		respCoords.arg2 = coords[1];
		if (Log.enable)
			Log.i("BetterView", "升级按钮的中心坐标：（" + coords[0] + "," + coords[1]
					+ "）");
		GameMain.getInstance().sendMsgToMainThread(respCoords);
	}

	@Override
	public boolean bothUpgradeToFive() {
		// True only when equipmentList holds both an entry with id 1 and one with id 6 at level 3
		// or above; it requires RefreshWareHouse to have filled equipmentList.
		boolean weaponHasAchive = false;
		boolean clothesHasAchive = false;
		for (int i = 0; i < equipmentList.size(); i++) {
			if (equipmentList.get(i).getId() == 1
					&& equipmentList.get(i).getLevel() >= 3) {
				weaponHasAchive = true;
			}
			if (equipmentList.get(i).getId() == 6
					&& equipmentList.get(i).getLevel() >= 3) {
				clothesHasAchive = true;
			}
		}
		return (weaponHasAchive && clothesHasAchive);
	}
}
