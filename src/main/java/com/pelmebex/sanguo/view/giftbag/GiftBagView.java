/*
 * Shows the newcomer gift bag: one day's rewards and a preview of the next day's, taken from
 * NewComerGiftDataRawMgr by day index. After inflation it finds its views, resizes the frame when
 * ClientConfig.isOver854x480() is true, builds a grey-out filter and creates
 * GiftBagViewController. ininUI takes the day and whether a claim is allowed; it fills both reward
 * columns, builds a summary text for showRewardInfo, and greys the claim button when claiming is
 * not allowed. The claim flag lives here and is read and changed through isCanGetReward and
 * setRewardGetState.
 */
package com.pelmebex.sanguo.view.giftbag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.NewComerGiftDataRawMgr;
import com.pelmebex.sanguo.rawdata.common.NewComerGiftRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

/** 新手礼包界面 */
public class GiftBagView extends GameViewBase<IGiftBagView> implements IGiftBagView{

	/**
	 * Row containers, one per reward type and day; the set*RewardShow methods make a row VISIBLE
	 * only when its amount is above zero and never hide one.
	 */
	private RelativeLayout _giftbagFrame = null;
	private LinearLayout _giftbagParent = null;
	private LinearLayout _giftbagReward = null;
	private LinearLayout _giftbagGoldToday = null;
	private LinearLayout _giftbagSilverToday = null;
	private LinearLayout _giftbagPrestigeToday = null;
	private LinearLayout _giftbagPowerToday = null;
	private LinearLayout _giftbagOrderToday = null;
	private LinearLayout _giftbagGoldTomorrow  = null;
	private LinearLayout _giftbagSilverTomorrow  = null;
	private LinearLayout _giftbagPrestigeTomorrow  = null;
	private LinearLayout _giftbagPowerTomorrow  = null;
	private LinearLayout _giftbagOrderTomorrow  = null;
	private LinearLayout _giftbagTitleTomorrow  = null;
	
	
	
	/**
	 * Text views for the day titles, the amounts with their units, the equipment names and the
	 * completion notice.
	 */
	private TextView giftbagToday = null;
	private TextView giftbagGoldToday = null;
	private TextView giftbagSilverToday = null;
	private TextView giftbagPrestigeToday = null;
	private TextView giftbagPowerToday = null;
	private TextView giftbagOrderToday = null;
	private TextView giftbagEquipmentNameToday = null;
	private TextView giftbagTomorrow = null;
	private TextView giftbagGoldTomorrow = null;
	private TextView giftbagSilverTomorrow = null;
	private TextView giftbagPrestigeTomorrow = null;
	private TextView giftbagPowerTomorrow = null;
	private TextView giftbagOrderTomorrow = null;
	private TextView giftbagEquipmentNameTomorrow = null;
	private TextView giftbagGetComplete = null;
			
	private ImageView giftbagEquipmentImageToday = null;
	private ImageView giftbagEquipmentImageTomorrow = null;
	private ImageView giftbagClose = null;
	private ImageButton giftbagGetReward = null;
	
	/**
	 * Each setTodayRewardShow call appends to this, with a label before each amount and no
	 * separator, so gold 50 and silver 1000 give "获得金币:50获得银币:1000".
	 */
	private String rewardInfo = "";
	
	//按钮变灰
	ColorMatrix colorMatrix = new ColorMatrix();
	/**
	 * Built in onFinishInflate from colorMatrix with saturation 0, which turns colours to
	 * greyscale; changeRewardGetStateIcon applies it to the claim button.
	 */
	ColorMatrixColorFilter colorMatrixFilter = null;
	
	
	/**
	 * Whether the reward may be claimed; set by ininUI and setRewardGetState, read by
	 * isCanGetReward.
	 */
	private boolean canGetReward = false;


	public GiftBagView(Context context) {
		super(context);
	}
	 
	public GiftBagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GiftBagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_giftbagFrame = (RelativeLayout) findViewById(R.id.giftbag_rlframe);
		_giftbagParent = (LinearLayout) findViewById(R.id.novice_giftbag_llparent);
		// On larger screens the frame is fixed at 800 by 480 pixels and the inner column gets
		// margins of 12 above and 10 below; otherwise the layout's values stand.
		if(ClientConfig.isOver854x480()){
			RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(800, 480);
			_giftbagFrame.setLayoutParams(frameParams);
			
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) _giftbagParent.getLayoutParams();
			layoutParams.topMargin = 12;
			layoutParams.bottomMargin = 10;
			_giftbagParent.setLayoutParams(layoutParams);
		
			
		}
		_giftbagReward = (LinearLayout) findViewById(R.id.giftbag_llreward);
		_giftbagGoldToday = (LinearLayout) findViewById(R.id.giftbag_llgold_today);
		_giftbagSilverToday = (LinearLayout) findViewById(R.id.giftbag_llsilver_today);
		_giftbagPrestigeToday = (LinearLayout) findViewById(R.id.giftbag_llprestige_today);
		_giftbagPowerToday = (LinearLayout) findViewById(R.id.giftbag_llpower_today);
		_giftbagOrderToday = (LinearLayout) findViewById(R.id.giftbag_llorder_today);
		_giftbagGoldTomorrow  = (LinearLayout) findViewById(R.id.giftbag_llgold_tomorrow);
		_giftbagSilverTomorrow  = (LinearLayout) findViewById(R.id.giftbag_llsilver_tomorrow);
		_giftbagPrestigeTomorrow  = (LinearLayout) findViewById(R.id.giftbag_llprestige_tomorrow);
		_giftbagPowerTomorrow  = (LinearLayout) findViewById(R.id.giftbag_llpower_tomorrow);
		_giftbagOrderTomorrow  = (LinearLayout) findViewById(R.id.giftbag_llorder_tomorrow);
		_giftbagTitleTomorrow  = (LinearLayout) findViewById(R.id.notice_giftbag_ll_tomorrow);
		
		giftbagToday = (TextView) findViewById(R.id.novice_giftbag_today);
		giftbagGoldToday = (TextView) findViewById(R.id.giftbag_tvgold_today);
		giftbagSilverToday = (TextView) findViewById(R.id.giftbag_tvsilver_today);
		giftbagPrestigeToday = (TextView) findViewById(R.id.giftbag_tvprestige_today);
		giftbagPowerToday = (TextView) findViewById(R.id.giftbag_tvpower_today);
		giftbagOrderToday = (TextView) findViewById(R.id.giftbag_tvorder_today);
		giftbagEquipmentNameToday = (TextView) findViewById(R.id.giftbag_tvequipment_name_today);
		
		giftbagTomorrow = (TextView) findViewById(R.id.novice_giftbag_tomorrow);
		giftbagGoldTomorrow = (TextView) findViewById(R.id.giftbag_tvgold_tomorrow);
		giftbagSilverTomorrow = (TextView) findViewById(R.id.giftbag_tvsilver_tomorrow);
		giftbagPrestigeTomorrow = (TextView) findViewById(R.id.giftbag_tvprestige_tomorrow);
		giftbagPowerTomorrow = (TextView) findViewById(R.id.giftbag_tvpower_tomorrow);
		giftbagOrderTomorrow = (TextView) findViewById(R.id.giftbag_tvorder_tomorrow);
		giftbagEquipmentNameTomorrow = (TextView) findViewById(R.id.giftbag_tvequipment_name_tomorrow);
		
		giftbagEquipmentImageToday = (ImageView) findViewById(R.id.giftbag_ivequipment_image_today);
		giftbagEquipmentImageTomorrow = (ImageView) findViewById(R.id.giftbag_ivequipment_image_tomorrow);
		
		
		giftbagGetReward = (ImageButton) findViewById(R.id.giftbag_btngetreward);
		giftbagClose = (ImageView) findViewById(R.id.giftbag_ivclose);
		// This is the completion text that setRewardCompleteVisibility reveals.
		giftbagGetComplete = (TextView) findViewById(R.id.giftbag_tvcomplete);
		//实例化颜色矩阵
		colorMatrix.setSaturation(0f);
		//设置给颜色矩阵的过滤器
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		
		// Created last, so every view field and the filter are set before the controller is handed
		// this view.
		setController(new GiftBagViewController(this));
			
		
	}

	@Override
	public void setOnCloseClickListener(View.OnClickListener listener) {
		giftbagClose.setOnClickListener(listener);
		
	}

	@Override
	public void setOnGetRewardClickListener(View.OnClickListener listener) {
		giftbagGetReward.setOnClickListener(listener);
		
	}

	@Override
	public void setRewardCompleteVisibility(boolean visible) {
		// Only true has an effect: it shows the completion text and hides the whole reward area;
		// false leaves both as they are.
		if(visible){
			giftbagGetComplete.setVisibility(VISIBLE);
			_giftbagReward.setVisibility(GONE);
		}
		
	}

	@Override
	public void setTodayRewardShow(NewComerGiftRaw newComerGiftRaw) {
		// Each amount above zero shows its row with the number and unit, so getGl() of 50 gives
		// "50金币", and adds to rewardInfo.
		if(newComerGiftRaw.getGl()>0){
			_giftbagGoldToday.setVisibility(VISIBLE);
			giftbagGoldToday.setText(newComerGiftRaw.getGl()+"金币");
			rewardInfo = rewardInfo+"获得金币:"+newComerGiftRaw.getGl();
		}
		if(newComerGiftRaw.getSl()>0){
			_giftbagSilverToday.setVisibility(VISIBLE);
			giftbagSilverToday.setText(newComerGiftRaw.getSl()+"银币");
			rewardInfo = rewardInfo+"获得银币:"+newComerGiftRaw.getSl();
		}
		if(newComerGiftRaw.getWw()>0){
			_giftbagPrestigeToday.setVisibility(VISIBLE);
			giftbagPrestigeToday.setText(newComerGiftRaw.getWw()+"威望");
			rewardInfo = rewardInfo+"获得威望:"+newComerGiftRaw.getWw();
		}
		if(newComerGiftRaw.getJg()>0){
			_giftbagPowerToday.setVisibility(VISIBLE);
			giftbagPowerToday.setText(newComerGiftRaw.getJg()+"军功");
			rewardInfo = rewardInfo+"获得军功:"+newComerGiftRaw.getJg();
		}
		if(newComerGiftRaw.getJl()>0){
			_giftbagOrderToday.setVisibility(VISIBLE);
			giftbagOrderToday.setText(newComerGiftRaw.getJl()+"军令");
			rewardInfo = rewardInfo+"获得军令:"+newComerGiftRaw.getJl();
		}
		// Only the first item is shown; its id picks the name, picture and name colour from the
		// equipment tables.
		if(newComerGiftRaw.getItems().length>0){
			NewComerGiftRaw.Item item = newComerGiftRaw.getItems()[0];
			String equipmentName = EquipmentRawDataMgr.getInstance().getData(item.getId()).getName();
			Bitmap bitmap = EquipmentImageMgr.getInstance().getData(item.getId());
			giftbagEquipmentImageToday.setImageBitmap(bitmap);
			giftbagEquipmentNameToday.setText(equipmentName);
			giftbagEquipmentNameToday.setTextColor(EquipmentRawDataMgr.getInstance().getData(item.getId()).getEquipmentColor());
			rewardInfo = rewardInfo+"获得装备:"+equipmentName;
		}
		
	}

	@Override
	public void setTomorrowRewardShow(NewComerGiftRaw newComerGiftRaw) {
		// Same rows as today's column, but nothing is added to rewardInfo, so the summary covers
		// today only.
		if(newComerGiftRaw.getGl()>0){
			_giftbagGoldTomorrow.setVisibility(VISIBLE);
			giftbagGoldTomorrow.setText(newComerGiftRaw.getGl()+"金币");
			
		}
		if(newComerGiftRaw.getSl()>0){
			_giftbagSilverTomorrow.setVisibility(VISIBLE);
			giftbagSilverTomorrow.setText(newComerGiftRaw.getSl()+"银币");
		}
		if(newComerGiftRaw.getWw()>0){
			_giftbagPrestigeTomorrow.setVisibility(VISIBLE);
			giftbagPrestigeTomorrow.setText(newComerGiftRaw.getWw()+"威望");
		}
		if(newComerGiftRaw.getJg()>0){
			_giftbagPowerTomorrow.setVisibility(VISIBLE);
			giftbagPowerTomorrow.setText(newComerGiftRaw.getJg()+"军功");
		}
		if(newComerGiftRaw.getJl()>0){
			_giftbagOrderTomorrow.setVisibility(VISIBLE);
			giftbagOrderTomorrow.setText(newComerGiftRaw.getJl()+"军令");
		}
		if(newComerGiftRaw.getItems().length>0){
			NewComerGiftRaw.Item item = newComerGiftRaw.getItems()[0];
			String equipmentName = EquipmentRawDataMgr.getInstance().getData(item.getId()).getName();
			Bitmap bitmap = EquipmentImageMgr.getInstance().getData(item.getId());
			giftbagEquipmentImageTomorrow.setImageBitmap(bitmap);
			giftbagEquipmentNameTomorrow.setText(equipmentName);
			giftbagEquipmentNameTomorrow.setTextColor(EquipmentRawDataMgr.getInstance().getData(item.getId()).getEquipmentColor());
		}
		
	}

	@Override
	public void ininUI(int day,boolean can) {
		canGetReward = can;
		//不可领取
		if(!canGetReward){
			// A false flag greys the claim button straight away; a true flag leaves its look
			// unchanged.
			changeRewardGetStateIcon();
		}
		// Today's entry is looked up for every day, including days above 6, where it is not shown.
		NewComerGiftRaw todayNewComerGiftRaw = NewComerGiftDataRawMgr.getInstance().getData(day);
		// Days up to 5 show that day and day+1; day 6 shows only that day and the completion text
		// and hides the tomorrow title; any day above 6 fills neither column.
		if(day<=5){
			NewComerGiftRaw tomorrowNewComerGiftRaw = NewComerGiftDataRawMgr.getInstance().getData(day+1);
			setTodayRewardShow(todayNewComerGiftRaw);
			setTomorrowRewardShow(tomorrowNewComerGiftRaw);
		}else if(day==6){
			setTodayRewardShow(todayNewComerGiftRaw);
			setRewardCompleteVisibility(true);
			_giftbagTitleTomorrow.setVisibility(INVISIBLE);
		}
		
		// Titles are one-based, so day 0 gives "新手第1天" and "新手第2天".
		giftbagToday.setText(String.format("新手第%s天", day+1));
		giftbagTomorrow.setText(String.format("新手第%s天", day+2));
		
	}

	@Override
	public boolean isCanGetReward() {
		return canGetReward;
	}

	@Override
	public void setRewardGetState(boolean can) {
		// Only the flag changes here, not the button's look.
		canGetReward = can;
		
	}

	@Override
	public void showRewardInfo() {
		// Shows the summary gathered by setTodayRewardShow as a toast.
		ToastMgr.getInstance().showToast(rewardInfo);
		
	}

	@Override
	public void changeRewardGetStateIcon() {
		// The background drawable is mutated first, so the filter does not reach other views that
		// use the same drawable.
		giftbagGetReward.getBackground().mutate().setColorFilter(colorMatrixFilter);
		
	}

	

}
