/*
 * Shows the active generals, the selected general's equipment slots and a grid of stored
 * equipment, and lets the player equip or unequip items by double tap or by dragging an icon.
 * setNewData pulls the lists from GameModel. showGeneralList and showGeneralInfo rebuild the
 * general buttons and slots, and showEquipmentList rebuilds the filtered grid. Slot and grid views
 * carry string tags of the form eq_<type>_<id>, where id -1 marks an empty slot and -2 a locked
 * one, and most handlers parse those tags rather than keep separate state. Touch handlers record
 * the selection in lastEq or lastGeq and prime dragImage, the shared GestureDetector moves it, and
 * endDrag decides on release whether to equip, unequip or drop.
 */
package com.pelmebex.sanguo.view.general.equipment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.model.equipment.EquipmentModelData;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.general.equipment.refine.RefineConstant;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 装备View
 */
public class EquipmentView extends GeneralTabViewBase<IEquipmentView> implements
		IEquipmentView, GestureDetector.OnGestureListener,
		TimeTickTask.TimeTickListener {
	/**
	 * Container that showGeneralList fills with one button per active general; each button's tag
	 * is "general_<rawId>".
	 */
	LinearLayout generalArea = null;
	TableLayout equipmentArea = null;
	ScrollView scrollView = null;
	ImageView genPhoto = null;
	TextView genName = null;
	TextView genLevel = null;
	TextView genSoldierName = null;
	TextView genSkillName = null;
	TextView genLeadership = null;
	TextView genCourage = null;
	TextView genIntelligence = null;
	TextView genPriority = null;
	/**
	 * Shows the name of the general wearing the compared item, wrapped in parentheses by showTips.
	 */
	TextView eq_wearing_general = null;
	TextView eqBind1 = null;
	/**
	 * Floating icon that follows the finger. ACTION_DOWN copies the touched view's background and
	 * tag into it while it is still invisible. onScroll makes it visible, and endDrag hides it and
	 * clears its tag, so a null tag means no drag is primed.
	 */
	ImageView dragImage = null;
	/**
	 * Currently selected worn-equipment slot, or null. A slot touch sets it and clears lastEq, and
	 * a grid touch clears it, so normally at most one of the two is set.
	 */
	ImageView lastGeq = null;
	ImageView selGeq = null;
	/**
	 * Currently selected grid item, or null. showEquipmentList re-points it to the rebuilt view
	 * whose tag matches, so the selection frame survives a grid refresh.
	 */
	ImageView lastEq = null;
	ImageView eq_now_view = null;
	ImageView eq_raw_view = null;
	GestureDetector gdetector = null;
	RelativeLayout generalEqArea = null;
	GeneralModelData genModelData = null;
	General general = null;
	EquipmentModelData eqModelData = null;
	GeneralHeadImageMgr headImage = null;
	EquipmentImageMgr eqImage = null;
	/**
	 * Raw id of the general being shown, and the id sent to the server with every equip or unequip
	 * message. It stays -1 until showGeneralList picks the first general.
	 */
	int genShowId = -1;
	/**
	 * Equipment type the grid is filtered to, or -1 when the grid shows every stored item.
	 * showEquipmentList toggles it, and hideEquipment(-1) falls back to it.
	 */
	int currentEqType = -1;
	/**
	 * Level used by ShowEquipment(null) to decide which slots are unlocked. setNewData(-1) reads
	 * it for building id mainBuildId.
	 */
	int mainBuildLevel = 0;
	int mainBuildId = 0;
	/**
	 * Side length in pixels of the drag icon. It is taken lazily from dragImage's width and stays
	 * 0 until that view has been laid out.
	 */
	int itemWidth = 0;
	/**
	 * Pixel text size for attribute rows in showTips. It is lowered to 12 on a 480-pixel-wide
	 * screen and never raised again.
	 */
	int textSize = 18;

	/**
	 * Every grid ImageView created by showEquipmentList is appended here; the list is not cleared
	 * between rebuilds.
	 */
	List<ImageView> eqList = new ArrayList<ImageView>();
	List<General> genlist = new ArrayList<General>();
	/**
	 * Stored items that can be worn (from getCanUseEquipmentList); this list feeds the grid.
	 */
	List<Equipment> storeEquipmentList = new ArrayList<Equipment>();
	/**
	 * All owned items. getEquipment searches this list by id, so an id missing from it yields
	 * null.
	 */
	List<Equipment> allEquipmentList = new ArrayList<Equipment>();

	// 左侧initialization
	TableLayout eqInfo = null;
	TableLayout eqGInfo = null;
	TextView eqInfo_0 = null;
	TextView eqInfo_1 = null;
	TextView eqInfo_2 = null;
	TextView eqInfo_3 = null;
	TextView eqInfo_4 = null;
	TextView eqBind = null;
	LinearLayout llEqInfo = null;
	LinearLayout llEqInfoValue = null;
	LinearLayout _layRightGemAtt = null;// 右侧按住属性显示列表
	// 右侧initialization
	TextView eqGInfo_0 = null;
	TextView eqGInfo_1 = null;
	TextView eqGInfo_2 = null;
	TextView eqGInfo_3 = null;
	TextView eqGInfo_4 = null;
	TextView general_equipment_tips = null;
	LinearLayout lleqGInfo = null;
	LinearLayout lleqGInfoValue = null;
	LinearLayout _layLeftGemAtt = null;

	private RelativeLayout _layGem = null;
	private ImageView _ivEquipmentGem = null;
	private ImageView _ivEquipmentGemAnim = null;
	private TextView _tvEquipmentGem = null;
	private RelativeLayout _layGemRight = null;
	private ImageView _ivEquipmentGemRight = null;
	private ImageView _ivEquipmentGemAnimRight = null;
	private TextView _tvEquipmentGemRight = null;
	private int fontsize = 22;
	/**
	 * Text colours for refine attributes, indexed by the value RefineConstant.getRefineIndex
	 * returns; that index must stay within 0..4.
	 */
	int[] colorArr = { 0xff82bcdf, 0xff00ff00, 0xffffff00, 0xfffd4d30,
			0xffff00ff };
	/**
	 * Two tip texts for general_equipment_tips. startTipsAnim always uses the first for player
	 * level 9 or below and picks one at random above that.
	 */
	String[] toastArray = new String[] {
			"\u53CC\u51FB\u6216\u62D6\u52A8\u56FE\u6807\u66F4\u6362\u88C5\u5907",
			"\u957F\u6309\u88C5\u5907\u53EF\u67E5\u770B\u548C\u6BD4\u8F83\u5C5E\u6027" };

	/**
	 * Set through setCountWhetherTag; while true, onTimeTick fires countDown every time count_time
	 * is reached.
	 */
	private boolean countOrNot;
	/**
	 * Server time at which the next countDown is due; it is always set to the current server time
	 * plus 5.
	 */
	private long count_time = 0;

	public EquipmentView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * The order matters: fontsize is scaled before any button uses it. gdetector must exist before
	 * touchGeneralEq attaches its double-tap listener. initView loads the model lists
	 * (setNewData(-1)) before showGeneralList reads genlist.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		fontsize = ClientConfig.getTextSize(fontsize);
		gdetector = new GestureDetector(this);
		initView();
		showGeneralList();
		// showGeneralList already rebuilt the grid through showGeneralInfo; passing -1 rebuilds it
		// again using currentEqType, which is still -1 here, so every stored item is shown.
		showEquipmentList(-1);
		touchGeneralEq();
		setController(new EquipmentController(this));
		startTipsAnim();
	}

	@Override
	public void onDetachedFromWindow() {
		// Unregisters from the game tick so a detached view no longer receives onTimeTick after
		// startTimeTick registered it.
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	/**
	 * 显示已激活武将列表
	 */
	@Override
	public void showGeneralList() {
		// Clears the old buttons first. With an empty list the method stops here, so
		// showGeneralInfo and the guide event are skipped.
		generalArea.removeAllViews();
		if (genlist.size() == 0) {
			return;
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 10, 10, 0);
		int width, height;
		// Button size in pixels depends on the screen class; high-definition mode then overrides
		// both size and margins with dip-based values.
		if(ClientConfig.isOver800x480()){
			width = 163;
			height = 60;
		}else{
			width = 98;
			height = 40;
		}
		if(ClientConfig.isHighDefinitionMode()){
			int pxMargin = ClientConfig.dip2px(6.6f);
			width = ClientConfig.dip2px(110f);
			height = ClientConfig.dip2px(40f);
			lp.setMargins(pxMargin, pxMargin, pxMargin, 0);
		}
		for (final General gen : genlist) {
			if (gen != null) {
				Button item = new Button(getContext());
				item.setHeight(height);
				item.setWidth(width);
				// The tag stores the general's raw id so the click handler can parse it back with
				// Integer.parseInt after stripping the prefix.
				item.setTag("general_" + gen.getRawId());
				item.setGravity(Gravity.CENTER);
				item.setText(gen.getGeneralRaw().getName());
				// Pixel size from the scaled fontsize; in high-definition mode the next line
				// replaces it with 14sp.
				item.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
				if(ClientConfig.isHighDefinitionMode()){
					item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				}
				item.setBackgroundResource(R.drawable.btn_1);
				item.setTextColor(getContext().getResources().getColor(
						R.drawable.yellowT2));
				item.setShadowLayer(3, 0, 0, getContext().getResources()
						.getColor(R.drawable.black));
				item.setLayoutParams(lp);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showGeneralInfo(Integer.parseInt(v.getTag().toString()
								.replace("general_", "")));
					}
				});
				generalArea.addView(item);
			}
		}
		// The first general in genlist is shown only when no general was chosen before; a rebuild
		// keeps the previous choice.
		if (genShowId == -1) {
			genShowId = genlist.get(0).getRawId();
		}
		showGeneralInfo(genShowId);
		GuideManager.getInstance().triggerGuidEvent(20004);
	}

	/**
	 * 显示装备列表
	 * 
	 * @param eqType
	 *            所属武将装备类型
	 */
	@Override
	public void showEquipmentList(int eqType) {
		// There are four cases. -1 rebuilds with the current filter. Passing the current type
		// again toggles the filter off. -2 shows everything without touching currentEqType. Any
		// other value becomes the new filter and highlights that slot type.
		if (eqType == -1) {
			eqType = currentEqType;
		} else if (eqType == currentEqType) {
			eqType = -1;
			currentEqType = -1;
			// Slot tags are re-set by ShowEquipment(null) with type indexes from 0 up, so "-2"
			// matches none of them and every slot loses its frame.
			setHightLight("-2");
		} else {
			if (eqType == -2) {
				// -2 is turned into -1, so the highlight call below gets "-1" and also clears
				// every slot frame, while the grid shows all items.
				eqType = -1;
			} else {
				currentEqType = eqType;
			}
			setHightLight(String.valueOf(eqType));
		}

		TableRow tr = new TableRow(getContext());
		equipmentArea.removeAllViews();
		// i counts every stored item from 1, including ones the filter skips; ii counts only the
		// items actually placed. A row is flushed when ii reaches a multiple of 3 or when i
		// reaches the last stored item.
		int i = 1;
		int ii = 0;
		// dragImage has no width before layout, so itemWidth may still be 0 here and is retried on
		// each touch.
		if (itemWidth == 0) {
			if (dragImage.getWidth() > 0)
				itemWidth = dragImage.getWidth();
		}
		if (Log.enable)
			Log.v("equipment", "itemWidth=" + itemWidth);
		// 布局控制
		TableRow.LayoutParams lp = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		if(ClientConfig.isHighDefinitionMode()){
			lp.width = ClientConfig.dip2px(49);
			lp.height = ClientConfig.dip2px(49);
		}
		lp.setMargins(5, 5, 5, 5);
		for (final Equipment eq : storeEquipmentList) {

			// The filter compares the stored item's raw type with eqType; -1 lets every item
			// through.
			if (eqType == -1
					|| (eqType != -1 && eqType == eq.getEquipmentRaw()
							.getType())) {

				final ImageView item = new ImageView(getContext());

				// The tag is "eq_<type>_<id>", the same format as the slot tags, so drag and drop
				// code can parse either kind alike.
				item.setTag("eq_" + eq.getEquipmentRaw().getType() + "_"
						+ eq.getId());
				item.setBackgroundDrawable(new BitmapDrawable(getResources(),
						eqImage.getData(eq.getRawId())));
				item.setScaleType(ScaleType.FIT_CENTER);

				if(!ClientConfig.isOver800x480()){
					lp.setMargins(1, 1, 1, 1);
				}
				item.setLayoutParams(lp);

				// If this view stands for the previously selected item, the selection is moved
				// onto the new view and its frame is redrawn.
				if (lastEq != null) {
					if (item.getTag().equals(lastEq.getTag())) {
						lastEq = item;
						lastEq.setImageResource(R.drawable.kuan_inside);
					}
				}
				item.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// On press, the item is copied into the hidden drag icon so that a
						// following scroll can show it. The previous grid or slot selection is
						// cleared, and this item gets the frame.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							ImageView iv = (ImageView) v;
							if (itemWidth == 0) {
								if (dragImage.getWidth() > 0)
									itemWidth = dragImage.getWidth();
							}
							if (dragImage.getVisibility() == View.INVISIBLE) {
								if (iv.getTag().toString().split("_")[2] != "-1") {
									dragImage.setBackgroundDrawable(iv
											.getBackground());
									dragImage.setTag(iv.getTag());
									RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
											itemWidth, itemWidth);
									dragImage.setLayoutParams(lp);
								}
							}
							if (lastEq != null) {
								lastEq.setImageResource(R.drawable.none);
							}
							if (lastGeq != null) {// 清空已选已穿戴装备
								lastGeq.setImageResource(R.drawable.none);
								lastGeq = null;
							}
							lastEq = iv;
							lastEq.setImageResource(R.drawable.kuan_inside);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							endDrag(event);
						}
						// Every event is also fed to the gesture detector, which drives onScroll
						// dragging and the double-tap equip. Returning false lets the view's own
						// handling, including long click, still run.
						gdetector.onTouchEvent(event);
						return false;
					}
				});
				eqList.add(item);
				tr.addView(item);
				item.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						// A long press opens the comparison panels for the item selected in
						// lastEq. The ACTION_DOWN above has already set lastEq to this item.
						eqOnLongPressToTip();
						return false;
					}
				});

				ii++;
			}
			// This check sits outside the filter test, so a skipped item can still flush a row
			// when ii happens to be a multiple of 3.
			if (ii % 3 == 0 || i == storeEquipmentList.size()) {

				// Padding uses the total count ii, not the count in the current row. For example,
				// 2 shown items get 1 placeholder, while 5 shown items get none.
				if (i == storeEquipmentList.size() && ii < 3) {
					// 如果当前武将的装备为最后一件，且未满3个，需填空
					for (int b = 0; b < 3 - ii; b++) {
						ImageView item = new ImageView(getContext());
						item.setImageResource(R.drawable.general_none);
						item.setLayoutParams(lp);
						tr.addView(item);
					}
				}
				equipmentArea.addView(tr);
				// A fresh row is started unless this was the last stored item.
				if (i != storeEquipmentList.size()) {
					tr = new TableRow(getContext());
				}
			}
			i++;
		}
	}

	private void initView() {
		dragImage = (ImageView) findViewById(R.id.equipment_ivDragImage);
		genPhoto = (ImageView) findViewById(R.id.equipment_ivGeneralPhoto);
		genName = (TextView) findViewById(R.id.equipment_tvGeneralName);
		genLevel = (TextView) findViewById(R.id.equipment_tvGeneralLevel);
		genSoldierName = (TextView) findViewById(R.id.equipment_tvSoldier);
		genSkillName = (TextView) findViewById(R.id.equipment_tvSkillName);
		genLeadership = (TextView) findViewById(R.id.equipment_tvLeadership);
		genCourage = (TextView) findViewById(R.id.equipment_tvCourage);
		genIntelligence = (TextView) findViewById(R.id.equipment_tvIntelligence);
		genPriority = (TextView) findViewById(R.id.equipment_tvPriority);

		generalEqArea = (RelativeLayout) findViewById(R.id.equipment_rlGeneralEquipmentArea);
		generalArea = (LinearLayout) findViewById(R.id.equipment_llGeneralArea);
		equipmentArea = (TableLayout) findViewById(R.id.equipment_tlEquipmentArea);
		scrollView = (ScrollView) findViewById(R.id.equipment_svEquipmentArea);

		eqInfo = (TableLayout) findViewById(R.id.equipment_tbEqInfo);
		eqGInfo = (TableLayout) findViewById(R.id.equipment_tbGEqInfo);
		eqInfo_0 = (TextView) findViewById(R.id.equipment_tvEqInfo_0);
		eqInfo_1 = (TextView) findViewById(R.id.equipment_tvEqInfo_1);
		eqInfo_2 = (TextView) findViewById(R.id.equipment_tvEqInfo_2);
		eqInfo_3 = (TextView) findViewById(R.id.equipment_tvEqInfo_3);
		eqInfo_4 = (TextView) findViewById(R.id.equipment_tvEqInfo_4);
		eqBind = (TextView) findViewById(R.id.equipment_tvBind);
		llEqInfo = (LinearLayout) findViewById(R.id.equipment_llEqInfo);
		llEqInfoValue = (LinearLayout) findViewById(R.id.equipment_llEqInfoValue);
		_layRightGemAtt = (LinearLayout) findViewById(R.id.equipment_llEqGemInfo);
		eq_raw_view = (ImageView) findViewById(R.id.eq_raw_view);
		eqGInfo_0 = (TextView) findViewById(R.id.equipment_tvGEqInfo_0);
		eqGInfo_1 = (TextView) findViewById(R.id.equipment_tvGEqInfo_1);
		eqGInfo_2 = (TextView) findViewById(R.id.equipment_tvGEqInfo_2);
		eqGInfo_3 = (TextView) findViewById(R.id.equipment_tvGEqInfo_3);
		eqGInfo_4 = (TextView) findViewById(R.id.equipment_tvGEqInfo_4);

		lleqGInfo = (LinearLayout) findViewById(R.id.equipment_llGEqInfo);
		lleqGInfoValue = (LinearLayout) findViewById(R.id.equipment_llGEqInfoValue);
		_layLeftGemAtt = (LinearLayout) findViewById(R.id.equipment_llGEqGemInfo);

		_layGem = (RelativeLayout) findViewById(R.id.equipment_layEquipmentGem);
		_ivEquipmentGem = (ImageView) findViewById(R.id.equipment_ivEquipmentGem);
		_ivEquipmentGemAnim = (ImageView) findViewById(R.id.equipment_ivEquipmentGemAnim);
		_tvEquipmentGem = (TextView) findViewById(R.id.equipment_tvEquipmentGem);
		_layGemRight = (RelativeLayout) findViewById(R.id.equipment_layEquipmentRightGem);
		_ivEquipmentGemRight = (ImageView) findViewById(R.id.equipment_ivEquipmentGemRight);
		_ivEquipmentGemAnimRight = (ImageView) findViewById(R.id.equipment_ivEquipmentGemAnimRight);
		_tvEquipmentGemRight = (TextView) findViewById(R.id.equipment_tvEquipmentGemRight);

		eq_wearing_general = (TextView) findViewById(R.id.eq_wearing_general);
		eqBind1 = (TextView) findViewById(R.id.equipment_tvBind1);
		eq_now_view = (ImageView) findViewById(R.id.eq_now_view);

		headImage = GeneralHeadImageMgr.getInstance();
		eqImage = EquipmentImageMgr.getInstance();
		general_equipment_tips = (TextView) findViewById(R.id.general_equipment_tips);

		// Loads all model lists (generals, usable, owned and main building level) before the
		// caller builds any views from them.
		setNewData(-1);
	}

	@Override
	public void startTipsAnim() {

		// The tip blinks only while the store holds at least one item and the player is at level
		// 15 or below.
		final int storeEqSize = GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getStoreEquipmentNum();
		final int playerLevle = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel();
		final Animation anim = AnimationUtils.loadAnimation(getContext(),
				R.anim.guid_next_alpha);
		int index = new Random().nextInt(2);
		if (playerLevle <= 9)
			general_equipment_tips.setText(toastArray[0]);
		else
			general_equipment_tips.setText(toastArray[index]);
		if (Log.enable)
			Log.i("tipsAnim", "storeEqSize=" + storeEqSize);
		if (storeEqSize > 0 && playerLevle <= 15) {
			// The animation start is posted to the message queue, so it runs after the current
			// inflation work rather than inside it.
			new Handler().post(new Runnable() {
				public void run() {
					general_equipment_tips.startAnimation(anim);
				};
			});
		}
	}

	/**
	 * 
	 * @功能说明 更新数据
	 * @param dType
	 *            0武将，1未使用装备，2所有装备
	 * @return void
	 * 
	 */
	@Override
	public void setNewData(int dType) {
		// Both model-data references are refreshed on every call; only the lists chosen by dType
		// are reloaded. -1 reloads all three and also the main building level.
		genModelData = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData();
		eqModelData = GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData();
		if (dType == -1 || dType == 0) {
			genlist = genModelData.getActiveGeneralList();
		}

		if (dType == -1 || dType == 1) {
			storeEquipmentList = eqModelData.getCanUseEquipmentList();
		}
		if (dType == -1 || dType == 2) {
			allEquipmentList = eqModelData.getOwnedEquipmentList();
		}
		if (dType == -1) {
			mainBuildLevel = GameModel.getInstance().getModelDataRoot()
					.getMainCastleModelData().getBuildingLevelById(mainBuildId);
		}
	}

	/**
	 * 
	 * @功能说明 设置仓库按钮监听器
	 * @param l
	 * @return void
	 * 
	 */
	@Override
	public void setWarehouseOnClickListener(OnClickListener l) {
		// The controller installed in onFinishInflate supplies the listener for the store button.
		findViewById(R.id.equipment_btnStoreButton).setOnClickListener(l);
	}

	/**
	 * 
	 * @功能说明 监听已装备项触摸
	 * @return void
	 * 
	 */
	private void touchGeneralEq() {
		// Only children that carry a tag are treated as equipment slots; untagged children of the
		// area are ignored here and in every other slot scan.
		for (int i = 0; i < generalEqArea.getChildCount(); i++) {
			if (generalEqArea.getChildAt(i).getTag() != null) {
				final ImageView item = (ImageView) generalEqArea.getChildAt(i);
				item.setScaleType(ScaleType.FIT_CENTER);
				item.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// The tag parts are "eq", type and id. A locked slot (id -2) ignores
							// the press entirely.
							int eqId = Integer.valueOf(v.getTag().toString()
									.split("_")[2]);
							int eqType = Integer.valueOf(v.getTag().toString()
									.split("_")[1]);
							if (eqId == -2)
								return false;
							if (lastGeq != null) {
								lastGeq.setImageResource(R.drawable.none);// 恢复之前选择
							}
							if (lastEq != null) {
								lastEq.setImageResource(R.drawable.none);
								lastEq = null;
							}
							lastGeq = (ImageView) v;
							// When the slot's type equals the active grid filter, the slot is left
							// without the selection frame.
							if (eqType == currentEqType) {
								lastGeq.setImageResource(R.drawable.none);
							} else {
								if (eqId > -2)
									lastGeq
											.setImageResource(R.drawable.kuan_inside);
							}
							// selGeq keeps a copy of the latest selected slot reference.
							selGeq = lastGeq;
							// Only a slot that holds an item (id > -1) primes the drag icon; an
							// empty slot can be selected but not dragged.
							if (dragImage.getVisibility() == View.INVISIBLE) {
								if (eqId > -1) {
									if (itemWidth == 0) {
										if (dragImage.getWidth() > 0)
											itemWidth = dragImage.getWidth();
									}
									dragImage.setBackgroundDrawable(lastGeq
											.getBackground());
									dragImage.setTag(lastGeq.getTag());
									RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
											itemWidth, itemWidth);
									dragImage.setLayoutParams(lp);
								}
							}
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							endDrag(event);
						}
						gdetector.onTouchEvent(event);

						return false;
					}
				});
				
				item.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						eqOnLongPressToTip();
						return false;
					}
				});
			}
		}
		/**
		 * 监听大背景层上的移动与触摸
		 */
		gdetector.setIsLongpressEnabled(true);
		gdetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (lastGeq != null) {
					int eqType = Integer.valueOf(lastGeq.getTag().toString()
							.split("_")[1]);// 获取装备类型
					if (Log.enable)
						Log.v("equipemnt", "showEquipmentList" + eqType + ","
								+ currentEqType);
					showEquipmentList(eqType);
				}
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent event) {
				if (Log.enable)
					Log.v("equipemnt", "onDoubleTapEvent" + event.getAction());
				if (event.getAction() == MotionEvent.ACTION_UP) {
					endDrag(event);
				}
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Double tap on a grid item equips it. The loop finds the item the general already
				// wears of the same type by looking up each equipped id. A confirmation dialog is
				// shown first when that worn item's required level is above the general's level.
				if (lastEq != null) {
					int eqId = Integer.valueOf(lastEq.getTag().toString()
							.split("_")[2]);
					Equipment equipment = GameModel.getInstance()// 要装备的装备
							.getModelDataRoot().getEquipmentModelData()
							.getEquipment(eqId);
					int eqType = equipment.getEquipmentRaw().getType();
					int[] wearingType = GameModel.getInstance()
							.getModelDataRoot().getGeneralModelData()
							.getActiveGeneral(genShowId)
							.getEquipedEquipmentIdList();
					int wearingEqId = -1;
					for (int i = 0; i < wearingType.length; i++) {
						if (Log.enable)
							Log.i("eqcheck", "装备ID：" + wearingType[i]);
						if (wearingType[i] != -1
								&& eqType == GameModel.getInstance()
										.getModelDataRoot()
										.getEquipmentModelData()
										.getEquipment(wearingType[i])
										.getEquipmentRaw().getType()) {
							wearingEqId = wearingType[i];
						}
					}
					if (wearingEqId != -1 && isZhuanSheng(wearingEqId)) {
						if (Log.enable)
							Log.v("equipemnt", "set---equip....lastEq="
									+ lastEq + "   lastGeq=" + lastGeq);
						if (Log.enable)
							Log.v("equipemnt", "set---equip....lastEq="
									+ GameModel
											.getInstance()
											.getModelDataRoot()
											.getEquipmentModelData()
											.getEquipment(eqId).getName()
									+ "   lastGeq="
									+ GameModel
											.getInstance()
											.getModelDataRoot()
											.getEquipmentModelData()
											.getEquipment(wearingEqId).getName());
						final MsgDialog msgDialog = MsgDialog.getInstance();
						msgDialog
								.setMessage("当前武将等级低于身上装备的穿戴等级，脱下身上装备后暂时可能无法再穿戴，您确定要换装吗？");
						msgDialog.setCancel("取消").setOnClickListener(
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										msgDialog.close();

									}
								});
						// The id is copied into a final local so the dialog's click listener can
						// use it after this method returns.
						final int i1 = eqId;
						msgDialog.setConfirm("确定").setOnClickListener(
								new OnClickListener() {
									@Override
									public void onClick(View v) {

										// The slot is redrawn before the equip message is sent, so
										// the screen updates without waiting for the server.
										showEquipment(i1);
										setEquipment(i1);
										msgDialog.close();
									}
								});
						msgDialog.show();
					} else {
						showEquipment(eqId);// 显示当前武将装备效果
						setEquipment(eqId);// 装备
					}
				}
				// Double tap on a worn slot that holds an item unequips it. It uses the same level
				// check and confirmation as equipping.
				if (lastGeq != null) {
					if (Log.enable)
						Log.v("equipemnt", "remove--unequip");
					int eqType = Integer.valueOf(lastGeq.getTag().toString()
							.split("_")[1]);
					final int eqId = Integer.valueOf(lastGeq.getTag()
							.toString().split("_")[2]);
					if (eqId > -1) {
						// 当前武将等级低于装备等级提示
						if (isZhuanSheng(eqId)) {
							final MsgDialog msgDialog = MsgDialog.getInstance();
							msgDialog
									.setMessage("当前武将等级低于身上装备的穿戴等级，脱下身上装备后暂时可能无法再穿戴，您确定要换装吗？");
							msgDialog.setCancel("取消").setOnClickListener(
									new OnClickListener() {

										@Override
										public void onClick(View v) {

											msgDialog.close();
										}
									});
							final int i1 = eqId;
							msgDialog.setConfirm("确定").setOnClickListener(
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											// The drag icon primed by the slot press is hidden so
											// it does not linger after the item is removed.
											dragImage.setVisibility(View.INVISIBLE);
											hideEquipment(eqType);// 取当前重叠
											msgDialog.close();
										}
									});
							msgDialog.show();
						} else {
							dragImage.setVisibility(View.INVISIBLE);
							hideEquipment(eqType);// 取当前重叠
						}
					}
				}
				return false;
			}
		});
		// While no drag is active, the listener returns false so the ScrollView scrolls normally.
		// During a drag, events go to the gesture detector, whose onScroll consumes them and moves
		// the icon instead.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (Log.enable)
					Log.v("equipment", "scrollView " + event.getAction());
				// A release inside the scroll area must also end a drag, since the root view may
				// not see this ACTION_UP.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					endDrag(event);
				}
				if (dragImage.getVisibility() == View.INVISIBLE) {
					return false;
				}
				return gdetector.onTouchEvent(event);
			}
		});

	}

	// ////////////////武将装备

	/**
	 * 
	 * @功能说明 显示武将详细信息及装备情况
	 * @param genId
	 *            武将ID
	 * @return void
	 * 
	 */
	@Override
	public void showGeneralInfo(int genId) {
		// -1 means redraw the general already shown; any other id becomes the new genShowId, even
		// if no general in genlist matches it.
		if (genId != -1) {
			genShowId = genId;
		} else {
			genId = genShowId;
		}
		if (genId != -1) {
			General gen = null;
			// The general is looked up by raw id in genlist; if none matches, nothing on screen
			// changes.
			for (General g : genlist) {
				if (genId == g.getRawId()) {
					gen = g;
					general = g;
					break;
				}
			}
			if (gen != null) {
				// 装备已选中状态
				for (int i = 0; i < generalArea.getChildCount(); i++) {
					Button item = (Button) generalArea.getChildAt(i);
					if (item.getTag().toString()
							.equals("general_" + genId)) {
						item.setBackgroundResource(R.drawable.btn_1_down);
					} else {
						item.setBackgroundResource(R.drawable.btn_1);
					}
				}
				genPhoto.setImageBitmap(headImage.getData(gen.getGeneralRaw()
						.getHeadId()));
				final General tips_gen = gen;
				genPhoto.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Tapping the portrait sends message code -707 carrying this general to
						// the main thread.
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory
										.creatMessage(
												-707,
												tips_gen));
					}
				});
				genName.setText(gen.getGeneralRaw().getName());
				genLevel.setText(String.valueOf(gen.getLevel()));
				genSoldierName.setText(gen.getGeneralRaw().getSoldierRaw()
						.getName());
				genSkillName.setText(gen.getGeneralRaw().getSkillName());
				// Displayed stats are base values plus getAddAttribute: index 0 goes with
				// leadership, 1 with courage and 2 with intelligence.
				short[] attrs = gen.getAddAttribute();
				genLeadership.setText(String.valueOf(gen.getGeneralRaw()
						.getLeadership() + attrs[0]));
				genIntelligence.setText(String.valueOf(gen.getGeneralRaw()
						.getIntelligence() + attrs[2]));
				genCourage.setText(String.valueOf(gen.getGeneralRaw()
						.getCourage() + attrs[1]));
				String[] priority = new String[] { "武器", "坐骑", "兵书", "防具" };
				// A priority of -1 shows a fixed fallback text; other values index the four-name
				// array, so they must lie in 0..3.
				if (gen.getGeneralRaw().getPriority() != -1) {
					genPriority.setText(priority[gen.getGeneralRaw()
							.getPriority()]);
				} else {
					genPriority.setText("无");
				}

				// All slots are first reset to empty or locked, then only the ids above -1 in the
				// general's equipped list are drawn in.
				ShowEquipment(null);// 显示没有装备的效果，清空装备

				int[] eqIdList = gen.getEquipedEquipmentIdList();

				for (int eqId : eqIdList) {
					if (eqId > -1) {
						showEquipment(eqId);
					}
				}
				// -2 rebuilds the grid with every stored item and clears all slot frames without
				// changing currentEqType.
				showEquipmentList(-2);
			}
		}
	}

	/**
	 * 
	 * @功能说明 脱下指定类型的装备显示效果
	 * @param eType
	 *            装备类型
	 * @return void
	 * 
	 */
	@Override
	public void hideEquipment(int eType) {
		// -1 falls back to the type currently filtered in the grid.
		if (eType == -1) {
			eType = currentEqType;
		}
		ImageView eqView = getEquipmentView(eType);
		int eqId = Integer.valueOf(eqView.getTag().toString().split("_")[2]);
		// Only ids above 0 are cleared and sent to the server; a slot tagged -1 or -2 is left as
		// it is.
		if (eqId > 0) {

			// The empty-slot picture is looked up by name, "equipment_bg_" plus the type.
			// getIdentifier returns 0 when no such drawable exists, and then the error image is
			// used.
			int ePhoto = getResources().getIdentifier(
					"equipment_bg_" + eType,
					"drawable",
					getContext().getPackageName());
			if (ePhoto < 1) {
				ePhoto = R.drawable.equipment_photo_err;
			}

			eqView.setBackgroundResource(ePhoto);
			eqView.setTag("eq_" + eType + "_-1");
			// Sends the unequip message after the slot already shows as empty.
			removeEquipment(eqId);
		}
	}

	/**
	 * 
	 * @功能说明 获取指定类型装备的装备控件
	 * @param eType
	 *            装备类型
	 * @return ImageView
	 * 
	 */
	private ImageView getEquipmentView(int eType) {
		// Returns the first tagged slot whose type segment equals eType, or null when no slot has
		// that type.
		ImageView iv = null;
		for (int i = 0; i < generalEqArea.getChildCount(); i++) {
			if (generalEqArea.getChildAt(i).getTag() != null) {

				if (generalEqArea.getChildAt(i).getTag().toString().split("_")[1]
						.equals(String.valueOf(eType))) {
					iv = (ImageView) generalEqArea.getChildAt(i);
					break;
				}
			}
		}
		return iv;
	}

	/**
	 * 
	 * @功能说明 获取指定装备
	 * @param eqId
	 *            装备ID
	 * @return Equipment
	 * 
	 */
	private Equipment getEquipment(int eqId) {
		// Linear search of allEquipmentList; returns null for an id not owned, and callers such as
		// showTips check for that.
		Equipment equipment = null;
		for (Equipment eq : allEquipmentList) {
			if (eq.getId() == eqId) {
				equipment = eq;
				break;
			}
		}
		return equipment;
	}

	/**
	 * 
	 * @功能说明 显示指定装备效果
	 * @param eqId
	 *            装备ID
	 * @return void
	 * 
	 */
	@Override
	public void showEquipment(int eqId) {
		ShowEquipment(getEquipment(eqId));
	}

	/**
	 * 
	 * @功能说明 显示装备效果
	 * @param eq
	 *            装备
	 * @return void
	 * 
	 */
	private void ShowEquipment(Equipment eq) {
		// With null, every slot is reset to empty or locked. With an item, only the slot of the
		// item's type is drawn, and a locked slot is left unchanged.
		ImageView iv;
		if (eq == null) {
			// 无装备时显示到的空位置
			int[] typeLevel = new int[] { 1, 1, 8, 12, 17, 21 };
			for (int i = 0; i < generalEqArea.getChildCount(); i++) {
				if (generalEqArea.getChildAt(i).getTag() != null) {
					iv = (ImageView) generalEqArea.getChildAt(i);
					int typeId = Integer.valueOf(iv.getTag().toString()
							.split("_")[1]);
					// 主城默认级别
					if (mainBuildLevel >= typeLevel[typeId]) {

						int ePhoto = getResources().getIdentifier(
								"equipment_bg_"
										+ iv.getTag().toString().split("_")[1],
								"drawable",
								getContext().getPackageName());
						if (ePhoto < 1) {
							ePhoto = R.drawable.equipment_photo_err;
						}

						iv.setBackgroundResource(ePhoto);
						iv.setTag("eq_" + typeId + "_-1");
					} else {
						iv.setBackgroundResource(R.drawable.none);
						// A locked slot gets no picture and id -2, which the touch, highlight and
						// drop code all treat as unusable.
						iv.setTag("eq_" + typeId + "_" + -2);// -2不可穿
					}
				}
			}
		} else {
			iv = getEquipmentView(eq.getEquipmentRaw().getType());
			if (iv != null) {
				if (!iv.getTag().toString().split("_")[2].equals("-2")) {
					iv.setBackgroundDrawable(new BitmapDrawable(getResources(),
							eqImage.getData(eq.getRawId())));
					iv.setTag("eq_" + eq.getEquipmentRaw().getType() + "_"
							+ eq.getId());
				}
			}
		}
	}

	/**
	 * 
	 * @功能说明 穿戴装备
	 * @param eqId
	 *            装备ID
	 * @return void
	 * 
	 */
	public void setEquipment(int eqId) {
		// Sends equip request 804 with the shown general's id and the item id. The send call is
		// also given 10804 as a second argument.
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(
						804,
						genShowId, eqId),
				10804);
	}

	/**
	 * 
	 * @功能说明 脱下装备
	 * @param eqId
	 *            装备ID
	 * @return void
	 * 
	 */
	public void removeEquipment(int eqId) {
		// Sends unequip request 805 with the general and item ids. The send call is also given
		// 10805 as a second argument.
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(
						805,
						genShowId, eqId),
				10805);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepts, so child buttons, slots and grid items receive touches before this
		// view.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (Log.enable)
			Log.v("Equipment", "root onTouchEvent" + event.getAction());
		// A release anywhere on the background ends a drag; other events drive the gesture
		// detector.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			endDrag(event);
			return false;
		} else {
			return gdetector.onTouchEvent(event);
		}

	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (Log.enable)
			Log.v("equipment", "onDown");
		// Returning true lets the detector claim the gesture at ACTION_DOWN, so later scroll and
		// double-tap callbacks can fire.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (Log.enable)
			Log.v("equipment", "onFling");
		// A fling is treated as a release at its end point.
		endDrag(e2);
		return false;
	}

	/**
	 * 长按事件
	 */
	@Override
	public void onLongPress(MotionEvent event) {
		if (Log.enable)
			Log.v("equipment", "onLongPress:"+event.getAction());

	}
	
	/**
	 * 长按装备显示装备属性方法
	 */
	public void eqOnLongPressToTip(){
		// A grid selection shows that item in the first panel and the worn item of the same type
		// in the second. A slot selection passes id -1 so only the worn-item panel is filled.
		if (lastEq != null) {
			int eqType = Integer.valueOf(lastEq.getTag().toString()
					.split("_")[1]);// 获取类型{-1,-2}
			int eqId = Integer.valueOf(lastEq.getTag().toString().split("_")[2]);

			showTips(eqType, eqId);
			if (Log.enable)
				Log.v("equipemnt", "showTips:" + eqType + ";" + eqId);
		}
		if (lastGeq != null) {
			int eqType = Integer.valueOf(lastGeq.getTag().toString()
					.split("_")[1]);// 获取类型
			int eqId = Integer.valueOf(lastGeq.getTag().toString()
					.split("_")[2]);
			if (eqId > -1) {
				showTips(eqType, -1);
				if (Log.enable)
					Log.v("equipemnt", "showTips:" + eqType + ";" + eqId);
			}
		}
	}

	/**
	 * 
	 * @功能说明 隐藏装备显示
	 * @return void
	 * 
	 */
	private void hideTips() {
		// Both comparison panels are hidden; endDrag calls this on every release, so the tips last
		// only while the finger is down.
		eqInfo.setVisibility(View.INVISIBLE);
		eqGInfo.setVisibility(View.INVISIBLE);
	}

	/**
	 * 
	 * @功能说明 判断当前拖动的装备是否匹配替换武将指定的类型装备
	 * @param type
	 *            装备ID
	 * @return boolean
	 * 
	 */
	public boolean isMatchDragEqToGenEq(int type) {

		// The parameter is used as an equipment id. It returns whether the shown general already
		// has an item in that item's type slot, because the equipped-id array is indexed by type
		// with -1 meaning empty.
		Equipment equipment = getEquipment(type);
		EquipmentRaw equipmentRaw = EquipmentRawDataMgr
				.getInstance().getData(equipment.getRawId());
		int[] idList = general.getEquipedEquipmentIdList();
		return idList[equipmentRaw.getType()] != -1;
	}

	/**
	 * True when the item's required level is higher than the shown general's level. Callers use it
	 * to ask for confirmation before taking such an item off.
	 */
	public boolean isZhuanSheng(int eqId) {
		int genLevel = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneral(genShowId).getLevel();
		int requireLevel = GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getEquipment(eqId).getEquipmentRaw()
				.getRequireLevel();
		return requireLevel > genLevel;
	}

	/**
	 * 
	 * @功能说明 长按时显示提示
	 * @param eqType
	 *            装备类型
	 * @param eqId
	 *            装备ID
	 * @return void
	 * 
	 */
	private void showTips(int eqType, int eqId) {
		/* 在无拖动无缩放时，装备信息在长按时显示显示 */
		Equipment eq;
		LinearLayout.LayoutParams pic_llp;
		// The first panel is filled only for a real id; with -1 only the worn-item panel below is
		// considered.
		if (eqId > -1) {
			eq = getEquipment(eqId);
			if (eq == null) {
				return;
			}

			eqInfo.setVisibility(View.VISIBLE);
			eqInfo_0.setText(eq.getName());
			eqInfo_0.setTextColor(eq.getEquipmentRaw().getEquipmentColor());
			eqInfo_1.setText(String.format("%s级可装备", eq.getEquipmentRaw()
					.getRequireLevel()));
			eqInfo_2.setText(eq.getLevelName());
			eqInfo_3.setText(eq.getEquipmentRaw().getMainAttributeName());
			eqInfo_4.setText("+" + eq.getMainAttributeValue(eq.getLevel()));
			eqBind.setText(getEquipmentBindState(eq.getLockstate()));
			eq_raw_view.setBackgroundDrawable(new BitmapDrawable(getResources(),
					eqImage.getData(eq.getRawId())));

			// Attribute rows are rebuilt from scratch on every long press, so old rows and gem
			// rows are removed first.
			llEqInfo.removeAllViews();
			llEqInfoValue.removeAllViews();
			_layRightGemAtt.removeAllViews();
			
			if (ClientConfig.getScreenWidth() == 480) {
				textSize = 12;
			}

			pic_llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// An item without refine attributes gets a single fallback row and no gem rows.
			if (eq.getRefineAttNum() < 1) {
				final TextView otherAttTV = new TextView(getContext());
				otherAttTV.setText("无");
				otherAttTV.setTextColor(Common.str2Color("d6a274"));
				otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						textSize);
				otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				if(ClientConfig.isOver800x480()){
					pic_llp.setMargins(0, 0, 0, 1);
				}else{
					pic_llp.setMargins(0, 2, 0, 0);
				}
				otherAttTV.setLayoutParams(pic_llp);
				llEqInfo.addView(otherAttTV);
			} else {
				// Each refine attribute is a pair: [0] is the attribute id and [1] its stored
				// value. The pair also picks the row colour through getRefineIndex.
				for (int i = 0; i < eq.getRefineAttNum(); i++) {

					int colorIndex = RefineConstant.getRefineIndex(eq
							.getEquipmentRaw().getColor(), eq.getAllRefineAtts()[i][0],
							eq.getAllRefineAtts()[i][1]);
					final TextView otherAttTV = new TextView(getContext());
					otherAttTV.setTextColor(colorArr[colorIndex]);
					otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							18);
					if(ClientConfig.isHighDefinitionMode()){
						otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					}
					final TextView tvAttValue = new TextView(getContext());
					tvAttValue.setTextColor(colorArr[colorIndex]);
					tvAttValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							18);
					if(ClientConfig.isHighDefinitionMode()){
						tvAttValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					}
					// Attribute ids up to 6 are shown as whole numbers. Higher ids store
					// hundredths and are shown as a percentage with two decimals, so 1250 becomes
					// "12.50%".
					if (eq.getAllRefineAtts()[i][0] <= 6) {
						otherAttTV
								.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[eq
										.getAllRefineAtts()[i][0]]);
						tvAttValue.setText(String.valueOf(eq.getAllRefineAtts()[i][1]));

					} else {
						BigDecimal attrNewValue1 = new BigDecimal(
								eq.getAllRefineAtts()[i][1] / 100.0).setScale(2,
								BigDecimal.ROUND_HALF_UP);
						otherAttTV
								.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[eq
										.getAllRefineAtts()[i][0]]);
						tvAttValue.setText(attrNewValue1 + "%");
					}
					
					if(ClientConfig.isOver800x480()){
						pic_llp.setMargins(0, 0, 0, 1);
					}else{
						pic_llp.setMargins(0, 2, 0, 0);
					}
					otherAttTV.setLayoutParams(pic_llp);
					tvAttValue.setLayoutParams(pic_llp);
					llEqInfo.addView(otherAttTV);
					llEqInfoValue.addView(tvAttValue);
					
					// A mounted gem adds a bonus row per attribute equal to mount level times 10
					// percent of the attribute value.
					if(eq.getMountLevel()!= 0){
						final TextView tvGemAtt = new TextView(getContext());
						
						tvGemAtt.setTextColor(colorArr[colorIndex]);
						tvGemAtt.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
						if(ClientConfig.isHighDefinitionMode()){
							tvGemAtt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						}
						
						float rate = eq.getMountLevel()* 0.1f;
						
						
						if (eq.getAllRefineAtts()[i][0] <= 6) {
							// Whole-number bonus, rounded down. For value 35 and mount level 3: 35
							// × 0.3 = 10.5, shown as "+10".
							BigDecimal val = new BigDecimal(eq.getAllRefineAtts()[i][1]*rate).setScale(0, BigDecimal.ROUND_DOWN);
							tvGemAtt.setText("+"+val);

						} else {
							// Percent bonus: the value is first cut to two decimals, then
							// multiplied by the mount level and divided by ten. For 1250 at level
							// 3: 12.50 × 3 / 10 = 3.75, shown as "+3.75%".
							BigDecimal val =  new BigDecimal(eq.getAllRefineAtts()[i][1] / 100.0).setScale(2, BigDecimal.ROUND_DOWN);
							val =  val.multiply(new BigDecimal(eq.getMountLevel())).divide(BigDecimal.TEN).setScale(2, BigDecimal.ROUND_DOWN);
							tvGemAtt.setText("+"+val+"%");
						}
						
						tvGemAtt.setLayoutParams(pic_llp);
						_layRightGemAtt.addView(tvGemAtt);
					}
				}
			}
			// 镶嵌宝石
			int gameStep = GameModel.getInstance().getModelDataRoot()
			.getPlayerInfoData().getGameStep();
			// The gem box appears only for items with colour 3 or higher once the game step
			// reaches 13000; otherwise it is hidden.
			if (eq.getEquipmentRaw().getColor() >= 3 && ( gameStep >= 13000)) {
				_layGemRight.setVisibility(View.VISIBLE);
				if(ClientConfig.isHighDefinitionMode()){
					_tvEquipmentGemRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				if (eq.getMountLevel() == 0) { // 未镶嵌
					_ivEquipmentGemRight.setBackgroundResource(R.drawable.gem_small_bg);
					_ivEquipmentGemRight.setImageResource(R.drawable.gem_small_bg);
					_tvEquipmentGemRight.setText("未镶嵌");
					_ivEquipmentGemAnimRight.setVisibility(View.GONE);
				} else {

					_ivEquipmentGemRight.setBackgroundResource(R.drawable.gem_small_bg);
							
					_ivEquipmentGemRight.setImageResource(GemConstant
							.getGemSmallResourceId(eq.getMountLevel()));
					_tvEquipmentGemRight.setText(String.format("%1$s级",
							eq.getMountLevel()));

					_ivEquipmentGemAnimRight
							.setBackgroundResource(R.drawable.gem_small_bg_anim);
					final AnimationDrawable animationDrawable = (AnimationDrawable) _ivEquipmentGemAnimRight
							.getBackground();
					// The posted runnable runs after the view updates. If the glow view was hidden
					// it is only made visible; the frame animation is started when it was already
					// visible.
					_ivEquipmentGemAnimRight.post(new Runnable() {
						@Override
						public void run() {
							if (_ivEquipmentGemAnimRight.getVisibility() == View.GONE) {
								_ivEquipmentGemAnimRight
										.setVisibility(View.VISIBLE);
							} else {
								animationDrawable.start();
							}

						}
					});
				}
			} else {
				_layGemRight.setVisibility(View.GONE);
			}

		}

		// The second panel shows whatever the general wears in the slot of eqType; an empty or
		// locked slot (id below 0) leaves it hidden.
		ImageView eqView = getEquipmentView(eqType);
		int intValue = Integer.valueOf(eqView.getTag().toString()
				.split("_")[2]);
		if (intValue >= 0) {
			eq = getEquipment(intValue);
			if (eq != null) {
				eqGInfo.setVisibility(View.VISIBLE);
				eqGInfo_0.setText(eq.getEquipmentRaw().getName());
				eqGInfo_0.setTextColor(eq.getEquipmentRaw()
						.getEquipmentColor());
				eqGInfo_1.setText(String.format("%s级可装备", eq.getEquipmentRaw()
						.getRequireLevel()));
				eqGInfo_2.setText(eq.getLevelName());
				eqGInfo_3.setText(eq.getEquipmentRaw()
						.getMainAttributeName());
				eqGInfo_4.setText("+" + eq.getMainAttributeValue(eq.getLevel()));
				eq_wearing_general.setText(String.format("(%s)", eq
						.getEquipedGeneralName()));
				eq_wearing_general.setTextColor(Common.str2Color("fbcf4b"));
				eqBind1.setText(getEquipmentBindState(eq.getLockstate()));
				eq_now_view.setBackgroundDrawable(new BitmapDrawable(
						getResources(), eqImage.getData(eq.getRawId())));
				lleqGInfo.removeAllViews();
				lleqGInfoValue.removeAllViews();
				_layLeftGemAtt.removeAllViews();
				// Same layout as the first panel, but the values come from the worn item and the
				// rows go into the second set of containers.
				if (ClientConfig.getScreenWidth() == 480) {
					textSize = 12;
				}
				pic_llp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (eq.getRefineAttNum() < 1) {
					final TextView otherAttTV = new TextView(getContext());
					otherAttTV.setText("无");
					otherAttTV.setTextColor(Common.str2Color("d6a274"));
					otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							textSize);
					if(ClientConfig.isHighDefinitionMode()){
						otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					}
					if(ClientConfig.isOver800x480()){
						pic_llp.setMargins(0, 0, 0, 1);
					}else{
						pic_llp.setMargins(0, 2, 0, 0);
					}
					otherAttTV.setLayoutParams(pic_llp);
					lleqGInfo.addView(otherAttTV);
				} else {
					for (int i = 0; i < eq.getRefineAttNum(); i++) {
						int colorIndex = RefineConstant.getRefineIndex(eq
								.getEquipmentRaw().getColor(), eq.getAllRefineAtts()[i][0],
								eq.getAllRefineAtts()[i][1]);
						final TextView otherAttTV = new TextView(getContext());
						otherAttTV.setTextColor(colorArr[colorIndex]);
						otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								textSize);
						if(ClientConfig.isHighDefinitionMode()){
							otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						}
						final TextView tvAttValue = new TextView(getContext());
						tvAttValue.setTextColor(colorArr[colorIndex]);
						tvAttValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								textSize);
						if(ClientConfig.isHighDefinitionMode()){
							tvAttValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						}
						// As in the first panel, ids up to 6 show integers and higher ids show
						// hundredths as percentages.
						if (eq.getAllRefineAtts()[i][0] <= 6) {
							otherAttTV
									.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[eq
											.getAllRefineAtts()[i][0]]);
							tvAttValue.setText(String.valueOf(eq.getAllRefineAtts()[i][1]));

						} else {
							BigDecimal attrNewValue1 = new BigDecimal(
									eq.getAllRefineAtts()[i][1] / 100.0).setScale(2,
									BigDecimal.ROUND_HALF_UP);
							otherAttTV
									.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[eq
											.getAllRefineAtts()[i][0]]);
							tvAttValue.setText(attrNewValue1 + "%");
						}
						if(ClientConfig.isOver800x480()){
							pic_llp.setMargins(0, 0, 0, 1);
						}else{
							pic_llp.setMargins(0, 1, 0, 0);
						}
						otherAttTV.setLayoutParams(pic_llp);
						tvAttValue.setLayoutParams(pic_llp);
						lleqGInfo.addView(otherAttTV);
						lleqGInfoValue.addView(tvAttValue);
						
						// Gem bonus rows use the same formulas as the first panel: value × mount
						// level / 10, rounded down.
						if(eq.getMountLevel()!= 0){
							final TextView tvGemAtt = new TextView(getContext());
							tvGemAtt.setTextColor(colorArr[colorIndex]);
							tvGemAtt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									textSize);
							if(ClientConfig.isHighDefinitionMode()){
								tvGemAtt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							}
							
							float rate = eq.getMountLevel()* 0.1f;

							if (eq.getAllRefineAtts()[i][0] <= 6) {
								BigDecimal val = new BigDecimal(eq.getAllRefineAtts()[i][1]*rate).setScale(0, BigDecimal.ROUND_DOWN);
								tvGemAtt.setText("+"+val);

							} else {
								BigDecimal val =  new BigDecimal(eq.getAllRefineAtts()[i][1] / 100.0).setScale(2, BigDecimal.ROUND_DOWN);
								val =  val.multiply(new BigDecimal(eq.getMountLevel())).divide(BigDecimal.TEN).setScale(2, BigDecimal.ROUND_DOWN);
								tvGemAtt.setText("+"+val+"%");
							}
							
							tvGemAtt.setLayoutParams(pic_llp);
							_layLeftGemAtt.addView(tvGemAtt);
						}
					}
				}

				// 穿戴装备宝石
				int gameStep = GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getGameStep();
				// The same colour and game step rule controls the worn item's gem box.
				if (eq.getEquipmentRaw().getColor() >= 3 && ( gameStep >= 13000)) {
					_layGem.setVisibility(View.VISIBLE);
					if (eq.getMountLevel() == 0) { // 未镶嵌
						_ivEquipmentGem
								.setBackgroundResource(R.drawable.gem_small_bg);
						_ivEquipmentGem
								.setImageResource(R.drawable.gem_small_bg);
						_tvEquipmentGem.setText("未镶嵌");
						_ivEquipmentGemAnim.setVisibility(View.GONE);
					} else {
						_ivEquipmentGem.setBackgroundResource(R.drawable.gem_small_bg);
						_ivEquipmentGem.setImageResource(GemConstant
								.getGemSmallResourceId(eq.getMountLevel()));
						_tvEquipmentGem.setText(String.format("%1$s级",
								eq.getMountLevel()));

						_ivEquipmentGemAnim
								.setBackgroundResource(R.drawable.gem_small_bg_anim);
						final AnimationDrawable animationDrawable = (AnimationDrawable) _ivEquipmentGemAnim
								.getBackground();
						_ivEquipmentGemAnim.post(new Runnable() {
							@Override
							public void run() {
								if (_ivEquipmentGemAnim.getVisibility() == View.GONE) {
									_ivEquipmentGemAnim
											.setVisibility(View.VISIBLE);
								} else {
									animationDrawable.start();
								}

							}
						});
					}
				} else {
					_layGem.setVisibility(View.GONE);
				}// 隐藏宝石
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (Log.enable)
			Log.v("equipment", "onScroll");
		// The first scroll after a primed press makes the drag icon visible and highlights the
		// slot matching the dragged item's type.
		if (dragImage.getVisibility() == View.INVISIBLE
				&& dragImage.getTag() != null) {
			dragImage.setVisibility(View.VISIBLE);
			setHightLight(dragImage.getTag().toString().split("_")[1]);
		}
		if (dragImage.getVisibility() == View.VISIBLE) {

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					itemWidth, itemWidth);
			// By default the icon sits up and left of the finger by two thirds of its size. For
			// itemWidth 60 and a touch at x 100, the left margin is 100 - 40 = 60.
			lp.setMargins((int) e2.getRawX() - itemWidth * 2 / 3,
					(int) e2.getRawY() - itemWidth * 2 / 3, 0, 0);
			// On larger screens the position is shifted by half the excess over 800x480 and
			// clamped to that area. On an 854-wide screen differX is 27, so a touch at x 100 with
			// a 60-pixel icon gives 100 - 40 - 27 = 33.
			if (ClientConfig.isOver800x480()) {// 对拖动图标的边缘控制,大尺寸位置的控制
				int screenWidth = ClientConfig.getScreenWidth();
				int screenHeight = ClientConfig.getScreenHeight();
				int posX = (int) e2.getRawX();
				int posY = (int) e2.getRawY();
				int differX = (screenWidth - 800) / 2;
				int differY = (screenHeight - 480) / 2;
				int dragmaxL = 7;// 控制图标拖到最左侧位置X轴上的最小值
				int dragmaxR = 800;// 控制图标到最右侧位置X轴上的最大值
				int dragmaxT = 0;// 控制图标拖到最顶部位置Y轴上的最小值
				int dragmaxB = 410;// 控制图标拖到最底部位置Y轴上的最大值
				int setmgX = posX - dragImage.getWidth() * 2 / 3 - differX;
				int setmgY = posY - dragImage.getHeight() * 2 / 3 - differY;
				if (setmgX <= dragmaxL) {
					setmgX = dragmaxL;
				}
				if (setmgY <= dragmaxT) {
					setmgY = dragmaxT;
				}
				if (setmgX >= dragmaxR - dragImage.getWidth()) {
					setmgX = dragmaxR - dragImage.getWidth();// 控制图标拖到最右侧的值
				}
				if (setmgY >= dragmaxB - dragImage.getHeight()) {
					setmgY = dragmaxB - dragImage.getHeight();// 控制图标拖到最底部的值
				}

				lp.setMargins(setmgX, setmgY, 0, 0);
			}
			// High-definition mode recomputes the position without an offset, clamped to the full
			// screen width and to the height minus 50dip, replacing any value set above.
			if(ClientConfig.isHighDefinitionMode()){// 对拖动图标的边缘控制,大尺寸位置的控制
				int screenWidth = ClientConfig.getScreenWidth();
				int screenHeight = ClientConfig.getScreenHeight();
				int posX = (int) e2.getRawX();
				int posY = (int) e2.getRawY();
				int differX = 0;
				int differY = 0;
				int dragmaxL = 0;// 控制图标拖到最左侧位置X轴上的最小值
				int dragmaxR = screenWidth;// 控制图标到最右侧位置X轴上的最大值
				int dragmaxT = 0;// 控制图标拖到最顶部位置Y轴上的最小值
				int dragmaxB = screenHeight - ClientConfig.dip2px(50);// 控制图标拖到最底部位置Y轴上的最大值
				int setmgX = posX - dragImage.getWidth() * 2 / 3 - differX;
				int setmgY = posY - dragImage.getHeight() * 2 / 3 - differY;
				if (setmgX <= dragmaxL) {
					setmgX = dragmaxL;
				}
				if (setmgY <= dragmaxT) {
					setmgY = dragmaxT;
				}
				if (setmgX >= dragmaxR - dragImage.getWidth()) {
					setmgX = dragmaxR - dragImage.getWidth();// 控制图标拖到最右侧的值
				}
				if (setmgY >= dragmaxB - dragImage.getHeight()) {
					setmgY = dragmaxB - dragImage.getHeight();// 控制图标拖到最底部的值
				}

				lp.setMargins(setmgX, setmgY, 0, 0);
			}
			dragImage.setLayoutParams(lp);
		}
		// Returning true consumes the scroll, which is what stops the ScrollView from scrolling
		// while an icon is dragged.
		return true;
	}

	/**
	 * 
	 * @功能说明 高亮显示指定类型装备
	 * @param gType
	 *            装备类型
	 * @return void
	 * 
	 */
	private void setHightLight(String gType) {
		if (Log.enable)
			Log.v("setHightLight", "gType");
		for (int i = 0; i < generalEqArea.getChildCount(); i++) {

			if (generalEqArea.getChildAt(i).getTag() != null) {
				final ImageView item = (ImageView) generalEqArea.getChildAt(i);
				// A slot gets the frame only when its type matches and it is not locked; every
				// other tagged slot has its frame removed.
				if (item.getTag().toString().split("_")[1].equals(gType)
						&& (!item.getTag().toString().split("_")[2]
								.equals("-2"))) {
					item.setImageResource(R.drawable.kuan_inside);
				} else {
					item.setImageResource(R.drawable.none);
				}
			}
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
		if (Log.enable)
			Log.v("equipment", "onShowPress");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (Log.enable)
			Log.v("equipment", "onShowPress");
		return false;
	}

	/**
	 * 
	 * @功能说明 拖动结束时处理
	 * @param event
	 *            手势
	 * @return void
	 * 
	 */
	private void endDrag(MotionEvent event) {
		if (Log.enable)
			Log.e("endDrag", "endDrag-------------------");
		// Nothing happens unless a drag is visible; tips are still hidden at the end.
		if (dragImage.getVisibility() == View.VISIBLE) {
			if (Log.enable)
				Log.e("endDrag", "endDrag-------------------"
						+ dragImage.getVisibility());
			int posX = (int) event.getRawX();
			int posY = (int) event.getRawY();
			int[] location = new int[2];
			generalEqArea.getLocationInWindow(location);
			int areaX = location[0];
			int areaY = location[1];
			int areaXMax = areaX + generalEqArea.getWidth();
			// The drop counts as over the slot area when x lies within its horizontal span and y
			// is at or below its top; there is no bottom bound.
			if (!(posX < areaX || posX > areaXMax || posY < areaY)) {
				if (Log.enable)
					Log.v("--do select--", posY + "|" + posY);
				// Dropping the icon back onto the slot it came from does nothing; anything else
				// dropped in the area is handled as an equip.
				if (lastGeq == null || // 提示错误，是否替换
						(lastGeq != null && !lastGeq.getTag().equals(
								dragImage.getTag()))) {
					int eqId = Integer.valueOf(dragImage.getTag().toString()
							.split("_")[2]);
					int eqType = Integer.valueOf(dragImage.getTag().toString()
							.split("_")[1]);
					// Only a real item id is equipped, and only when the general has an unlocked
					// slot of its type.
					if (eqId > -1) {// 若可用则穿戴
						ImageView item = getEquipmentView(eqType);
						if (item != null) {
							if (!item.getTag().toString().split("_")[2]
									.equals("-2")) {
								// The item already worn in the same type slot is found, as in
								// onDoubleTap, so the over-level warning can be shown before it is
								// replaced.
								int eqWaringType = GameModel.getInstance()
										.getModelDataRoot()
										.getEquipmentModelData()
										.getEquipment(eqId).getEquipmentRaw()
										.getType();
								int[] wearingType = GameModel.getInstance()
										.getModelDataRoot()
										.getGeneralModelData()
										.getActiveGeneral(genShowId)
										.getEquipedEquipmentIdList();
								int wearingEqId = -1;
								for (int i = 0; i < wearingType.length; i++) {
									if (Log.enable)
										Log.i("eqcheck",
												"装备类型：" + wearingType[i]);
									if (wearingType[i] != -1
											&& eqWaringType == GameModel
													.getInstance()
													.getModelDataRoot()
													.getEquipmentModelData()
													.getEquipment(
															wearingType[i])
													.getEquipmentRaw()
													.getType()) {
										wearingEqId = wearingType[i];
									}
								}
								if (wearingEqId != -1
										&& isZhuanSheng(wearingEqId)) {

									if (Log.enable)
										Log.v("equipemnt",
												"set---equip....lastEq="
														+ lastEq
														+ "   lastGeq="
														+ lastGeq);
									if (Log.enable)
										Log.v(
												"equipemnt",
												"set---equip....lastEq="
														+ GameModel
																.getInstance()
																.getModelDataRoot()
																.getEquipmentModelData()
																.getEquipment(
																		eqId)
																.getName()
														+ "   lastGeq="
														+ GameModel
																.getInstance()
																.getModelDataRoot()
																.getEquipmentModelData()
																.getEquipment(
																		wearingEqId)
																.getName());
									MsgDialog msgDialog = MsgDialog
											.getInstance();
									msgDialog
											.setMessage("当前武将等级低于身上装备的穿戴等级，脱下身上装备后暂时可能无法再穿戴，您确定要换装吗？");

									msgDialog.setConfirm("确定")
											.setOnClickListener(
													new OnClickListener() {

														@Override
														public void onClick(
																View v) {
															// Here the equip message goes out before the slot is
															// redrawn; both dialog buttons also hide the drag
															// icon and clear its tag.
															setEquipment(eqId);
															showEquipment(eqId);
															dragImage
																	.setVisibility(View.INVISIBLE);
															dragImage
																	.setTag(null);
															msgDialog.close();

														}
													});
									msgDialog.setCancel("取消")
											.setOnClickListener(
													new OnClickListener() {

														@Override
														public void onClick(
																View v) {

															dragImage
																	.setVisibility(View.INVISIBLE);
															dragImage
																	.setTag(null);
															msgDialog.close();
														}
													});
									msgDialog.show();
								} else {
									showEquipment(eqId);// 显示当前武将装备效果
									setEquipment(eqId);// 装备
								}

							}
						}
					}
				}

			} else {
				if (Log.enable)
					Log.e("endDrag", "endDrag------else"
							+ dragImage.getVisibility());
				// Dropped outside the slot area: if the drag started from a worn slot that holds
				// an item, that item is taken off.
				if (lastGeq != null) {
					if (Log.enable)
						Log.e("endDrag", "endDrag-------------------else----"
								+ dragImage.getVisibility());
					final int eqId = Integer.valueOf(lastGeq.getTag()
							.toString().split("_")[2]);
					if (eqId > -1) {
						// 当前武将等级低于装备等级提示
						if (isZhuanSheng(eqId)) {
							final MsgDialog msgDialog = MsgDialog.getInstance();
							msgDialog
									.setMessage("当前武将等级低于身上装备的穿戴等级，脱下身上装备后暂时可能无法再穿戴，您确定要换装吗？");
							msgDialog.setCancel("取消").setOnClickListener(
									new OnClickListener() {

										@Override
										public void onClick(View v) {

											msgDialog.close();
										}
									});
							msgDialog.setConfirm("确定").setOnClickListener(
									new OnClickListener() {

										@Override
										public void onClick(View v) {

											removeEquipment(eqId);
											lastGeq
													.setImageResource(R.drawable.none);
											// The slot keeps its type and gets id -1, so it reads
											// as empty while the server handles the unequip.
											lastGeq
													.setTag("eq_"
															+ lastGeq
																	.getTag()
																	.toString()
																	.split(
																			"_")[1]
															+ "_-1");
											msgDialog.close();
										}
									});
							msgDialog.show();
						} else {
							removeEquipment(eqId);
							lastGeq.setImageResource(R.drawable.none);
							lastGeq.setTag("eq_"
									+ lastGeq.getTag().toString().split("_")[1]
									+ "_-1");
						}
					}
				}
			}

			// The drag always ends here, even when a confirmation dialog is still open; the dialog
			// callbacks work from their own captured ids.
			dragImage.setVisibility(View.INVISIBLE);
			dragImage.setTag(null);
		}
		hideTips();
	}

	// 倒计时
	@Override
	public void onTimeTick(long currentServerTime) {
		if (Log.enable) {
			Log.i("EquipmentView",
					"装备界面新手引导导致的倒计时在运行" + (count_time - currentServerTime));
		}

		// While counting is enabled, each tick compares the server time with count_time and fires
		// countDown once it is due.
		if (countOrNot) {
			if (count_time <= currentServerTime) {
				countDown(currentServerTime);
			}
		} else {
			if (Log.enable) {
				Log.i("EquipmentView", "不需要计时了,countOrNot=" + countOrNot);
			}
		}

	}

	@Override
	public void countDown(long currentServerTime) {
		// The next firing is scheduled 5 server-time units later, so while countOrNot stays true
		// the message repeats every 5 units.
		count_time = 5 + currentServerTime;
		// Posts message code -1703 with argument 802 to the main thread.
		GameMain.getInstance().sendMsgToMainThread(
				MessageFactory.creatMessage(
						-1703,
						802));
	}

	@Override
	public void setCountWhetherTag(boolean countOrNot) {
		this.countOrNot = countOrNot;
	}

	@Override
	public void startTimeTick() {
		if (Log.enable)
			Log.i("EquipmentView", "当前需要倒计时吗?" + countOrNot);
		// The first firing is due 5 units after the current server time. The listener is only
		// registered when counting was enabled beforehand through setCountWhetherTag.
		count_time = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() + 5;
		if (countOrNot) {
			GameMain.getInstance().addTimeTickListener(this);
		}
	}

	private String getEquipmentBindState(int lockstate) {
		String lockStateTips = "";
		// Lock states 0, 1 and 2 each map to a fixed label; any other value gives an empty string.
		switch (lockstate) {
		case 0:
			lockStateTips = "未绑定";
			break;
		case 1:
			lockStateTips = "已绑定";
			break;
		case 2:
			lockStateTips = "解绑中";
			break;
		default:
			break;
		}
		return lockStateTips;
	}

}
