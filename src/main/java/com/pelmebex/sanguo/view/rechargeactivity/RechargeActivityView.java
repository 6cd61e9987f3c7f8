/*
 * Drives a recharge-event screen: a horizontally scrolling row of price tiers with reward icons, a
 * tiered progress bar and a live countdown. init must run first, since it builds priceList (the
 * server prices behind a leading 0), keeps rewardList and registers the per-second tick.
 * loadChargeActivityPlayInfo then stores the player's points and lets getNextNeedRecharge set
 * maxPriceIndex before the reward columns and the progress bar, which both read that index, are
 * built. The icon list, firstReward and the grayscale filter are shared with the later
 * claim-update calls. onTimeTick counts down the event, then a two-day claim window, and
 * unregisters itself when that window ends or the view detaches.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.rechargeActivity.RechargeActivityModelData;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.gem.GemConstant;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RechargeActivityView extends GameViewBase<IRechargeActivityView> implements IRechargeActivityView, TimeTickTask.TimeTickListener {
	/**
	 * Event close time in server seconds: formatTime multiplies it by 1000, and onTimeTick adds
	 * the claim window to it in seconds.
	 */
	private long rechargeActivityEndTime;
	private Button   rechargeActivityExplain    = null;//活动说明按钮
	private Button   rechargeActivity           = null;//充值按钮
	private TextView rechargeActivityTime       = null;//活动时间
	private TextView rechargeActivityPast       = null;//已充值额度
	private TextView rechargeActivityNext       = null;//下一个奖励需要的充值额度。
	private Button   rechargeActivityGetReward  = null;//领取奖励按钮
	private TextView rechargeActivityCountdown  = null;//倒计时
	private HorizontalScrollView horizontalScrollView = null;
	private ProgressBar  rechargeActivityProgress    = null;
	private LinearLayout _rechargeActivityReward     = null;//单个图标布局
	/**
	 * Index 0 holds 0 and index k holds the server's k-th price, so the array is one longer than
	 * the server list; e.g. server prices {100,500,1000} give {0,100,500,1000}.
	 */
	private int[] priceList     = null;//价格列表。最小值为0
	/**
	 * Indexed [reward][item][field], and only item 0 of each reward is read: field 0 is the type
	 * code, field 1 the id or level, and field 2 a level for type 10. Reward r pairs with
	 * priceList[r + 1].
	 */
	private int[][][] rewardList = null;//物品列表
	private int chargePoint     = 0;//充值积分
	private ColorMatrix colorMatrix        = null;//滤镜
	private ColorMatrixColorFilter colorFilter = null;//滤镜
	/**
	 * Holds icons in reward order, so position r is reward r for updateChargeActivityPlayInfo and
	 * setImageViewFilter; entries are only ever appended.
	 */
	private List<ImageView> list = new ArrayList<ImageView>();//图标列表（显示动画用）
	private boolean isClickGetRewardBtn = false;//领取奖励按钮点击标志位
	private boolean rechargeActivityEnd = false;//充值活动结束
	private boolean rechargeActivityClose = false;//活动已结束，处于领取期
	/**
	 * Index of the reward the scroller puts at the left edge; loadChargeActivityPlayInfo sets it
	 * and changeFirstReward advances it.
	 */
	private int firstReward   = 0;//第一个未领取的奖励
	/**
	 * Highest priceList index whose price the points reach. Only getNextNeedRecharge writes it;
	 * setProgress, loadReward and updateChargeActivityPlayInfo read it.
	 */
	private int maxPriceIndex = 0;//用户拥有的最高档价格   滚动条的数值根据这个值计算
	/**
	 * Has two rows, so screenType must be 0 or 1. Column 0 is pixels[t][0] wide and every reward
	 * column is pixels[t][1] wide, so reward r's column starts at pixels[t][0] + pixels[t][1] * r.
	 */
	private int[][] pixels = {{99,198,34,100},{60,120,22,48}};//按屏幕类型：0首项宽度，1单项宽度，2进度条高度，3图标尺寸
	/**
	 * Read once at construction; loadReward also calls Common.getTypes() directly when sizing text
	 * and icons.
	 */
	private int screenType = Common.getTypes();

	public RechargeActivityView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the ticker from updating this view once it is off screen; init is where it gets
		// registered.
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		rechargeActivityExplain   = (Button)findViewById(R.id.recharge_activity_explain);
		rechargeActivity          = (Button)findViewById(R.id.recharge_activity);
		rechargeActivityTime      = (TextView)findViewById(R.id.recharge_activity_time);
		rechargeActivityPast      = (TextView)findViewById(R.id.recharge_activity_past);
		rechargeActivityNext      = (TextView)findViewById(R.id.recharge_activity_next);
		rechargeActivityGetReward = (Button)findViewById(R.id.recharge_activity_getreward);
		rechargeActivityCountdown = (TextView)findViewById(R.id.recharge_activity_countdown);
		horizontalScrollView      = (HorizontalScrollView)findViewById(R.id.recharge_activity_scrollview);
		rechargeActivityProgress  = (ProgressBar)findViewById(R.id.recharge_activity_progress);
		_rechargeActivityReward   = (LinearLayout)findViewById(R.id.recharge_activity_reward);
		colorMatrix  = new ColorMatrix();
		// Saturation 0 turns a drawable grayscale; this filter marks claimed rewards.
		colorMatrix.setSaturation(0);
		colorFilter = new ColorMatrixColorFilter(colorMatrix);
		// Created after every widget is bound, because the listener setters dereference those
		// widgets.
		setController(new RechargeActivityViewController(this));
	}

	@Override
	public void setOnExplainClickListener(View.OnClickListener listener) {
		rechargeActivityExplain.setOnClickListener(listener);
	}
	
	@Override
	public void setOnRechargeClickListener(View.OnClickListener listener) {
		rechargeActivity.setOnClickListener(listener);
	}

	@Override
	public void setOnGetRewardClickListener(View.OnClickListener listener) {
		rechargeActivityGetReward.setOnClickListener(listener);
	}

	@Override
	public void init(RechargeActivityModelData rechargeActivityModelData) {
		rechargeActivityEndTime = rechargeActivityModelData.getActivityCloseTime();//保存活动结束时间 供定时器调用
		int length = rechargeActivityModelData.getActivityPriceList().length;
		// The extra slot holds the leading 0 tier, which lets getNextNeedRecharge and setProgress
		// measure the first reward from zero points.
		priceList = new int[length + 1];
		//为价格列表置初值0
		for(int i = 0;i <= length; i++){
			if(i == 0){
				priceList[i] = 0;
			} else {
				priceList[i] = rechargeActivityModelData.getActivityPriceList()[i - 1];
			}
		}
		rewardList = rechargeActivityModelData.getActivityRewardList();
		// The date range is set only while the close time is still ahead; otherwise the text stays
		// as inflated until onTimeTick changes it.
		if(rechargeActivityModelData.getActivityCloseTime() - GameModel.getInstance().getModelDataRoot().
				getGameInfoModelData().getCurrentServerTime() > 0) {
			rechargeActivityTime.setText(String.format("活动时间:%1$s-%2$s",formatTime(rechargeActivityModelData.getActivityOpenTime()),
					formatTime(rechargeActivityModelData.getActivityCloseTime())));
		}
		// Each reward spans 100 progress units, e.g. three rewards give a max of 300, and the bar
		// is as wide as the reward columns it sits under.
		rechargeActivityProgress.setMax(100 * rewardList.length);
		rechargeActivityProgress.setLayoutParams(new LinearLayout.LayoutParams(pixels[screenType][1] * rewardList.length,pixels[screenType][2]));
		// From here on onTimeTick fires, so rechargeActivityEndTime must already be set.
		GameMain.getInstance().addTimeTickListener(this);
	}
	
	//下一个奖励还需要充值的额度,返回0的时候，用户已经达到这次活动上限额度。
	public int getNextNeedRecharge(){
		// Finds the tier the points fall in and sets maxPriceIndex as a side effect. With
		// priceList {0,100,500,1000}: 300 points set index 1 and return 200; exactly 500 sets
		// index 2 and returns 500; exactly 1000 sets index 3 and returns 0; above 1000 nothing
		// matches, so it returns 0 and maxPriceIndex keeps its earlier value.
		for(int i = 0;i < priceList.length - 1; i++) {
			if(chargePoint == priceList[i + 1]){
				maxPriceIndex = i + 1;
				if(maxPriceIndex < priceList.length - 1){//未达到最高档价格
					return priceList[i + 2] - chargePoint;
				}
			}
			if(chargePoint >= priceList[i] && chargePoint < priceList[i + 1]) {
				maxPriceIndex = i;
				return priceList[i + 1] - chargePoint;
			}
		}
		return 0;
	}
	
	//计算进度条长度
	public void setProgress(){
		int i;
		// Counts 100 for each whole tier plus the percentage toward the next tier: with
		// {0,100,500,1000}, 300 points and maxPriceIndex 1 give 100 + (200/400)*100 = 150 of 300.
		// At the top tier the fraction is 0, so 3*100 = 300 fills the bar.
		if(maxPriceIndex + 1 == priceList.length) {//如果用户充值已经达到最高档或者超过了最高档
			i = 0;
		}
		else {
			i = (int)(((float)(chargePoint - priceList[maxPriceIndex]) / (priceList[maxPriceIndex + 1] - priceList[maxPriceIndex])) * 100);
		}
		int value = maxPriceIndex * 100 + i;
		rechargeActivityProgress.setProgress(value);
	}
	
	//加载奖励
	public void loadReward(int[] chargeGiftGetArray) {
		//价格列表比奖励数多一项（首项为0）
		for(int i = 0;i < priceList.length; i++){
			// Column i shows priceList[i]. Column 0 is the wider zero column with only its label;
			// every other column adds reward i-1's icon and name.
			LinearLayout layout = new LinearLayout(getContext());
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams layoutParams;
			if(i == 0) {
				layoutParams = new LinearLayout.LayoutParams(pixels[screenType][0], LinearLayout.LayoutParams.WRAP_CONTENT);
				layout.setGravity(Gravity.LEFT);
			}
			else {
				layoutParams = new LinearLayout.LayoutParams(pixels[screenType][1], LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			layout.setLayoutParams(layoutParams);
			TextView textView = new TextView(getContext());
			textView.setLayoutParams(layoutParams2);
			// The last matching setter wins: 18px by default, 12sp in high definition, and 12px on
			// screen type 1 even in high definition.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
			if (ClientConfig.isHighDefinitionMode()) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			}
			if(Common.getTypes() == 1) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			}
			textView.setTextColor(Color.parseColor("#fffbcc"));
			textView.setText(priceList[i] + "");
			layout.addView(textView);
			//加载图标
			if(i > 0){
				ImageView imageView = new ImageView(getContext());
				LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(pixels[screenType][3], pixels[screenType][3]);

				layoutParams2.topMargin =5;
				imageLayoutParams.topMargin = 5;
				// These fixed sizes replace the pixels[t][3] size just set; high definition or
				// screen type 1 then replaces them again.
				imageLayoutParams.width = 74;
				imageLayoutParams.height = 74;
				imageView.setPadding(7, 7, 7, 7);
				if(ClientConfig.isHighDefinitionMode()){
					imageLayoutParams.width = ClientConfig.dip2px(50);
					imageLayoutParams.height = ClientConfig.dip2px(50);
					imageLayoutParams.topMargin = ClientConfig.dip2px(4);
					imageLayoutParams.bottomMargin = ClientConfig.dip2px(4);
					imageView.setPadding(ClientConfig.dip2px(7) , ClientConfig.dip2px(7),
							ClientConfig.dip2px(7), ClientConfig.dip2px(7));
				} else if(Common.getTypes() == 1) {
					imageLayoutParams.topMargin = 3;
					imageLayoutParams.bottomMargin = 3;
					imageLayoutParams.width = 48;
					imageLayoutParams.height = 48;
					imageView.setPadding(8, 8, 8, 8);
				}
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setLayoutParams(imageLayoutParams);
				TextView equipmentNameTv = new TextView(getContext());
				equipmentNameTv.setLayoutParams(layoutParams2);
				equipmentNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
				if (ClientConfig.isHighDefinitionMode()) {
					equipmentNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				if(Common.getTypes() == 1) {
					equipmentNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
				}
				String tempName = null;//奖励名称
				Bitmap tempBitmap = null;//奖励图片
				int tempColor = Color.GREEN;//奖励颜色
				// The type code picks the image, name and name colour; any other code leaves no
				// image, no name and green text.
				switch (rewardList[i - 1][0][0]) {
					case 1://武将
						tempBitmap = GeneralHeadImageMgr.getInstance().getData(
								GeneralRawDataMgr.getInstance().getData(rewardList[i - 1][0][1]).getHeadId());
						tempName = GeneralRawDataMgr.getInstance().getData(rewardList[i - 1][0][1]).getName();
						tempColor = Color.parseColor("#f7cd09");
						break;
					case 2://装备
						tempBitmap = EquipmentImageMgr.getInstance().getData(rewardList[i - 1][0][1]);
						tempName = EquipmentRawDataMgr.getInstance().getData(rewardList[i - 1][0][1]).getName();
						tempColor = EquipmentRawDataMgr.getInstance().getData(rewardList[i - 1][0][1]).getEquipmentColor();
						break;
					case 9://战魂
						tempBitmap = BitmapFactory.decodeResource(this.getResources(),GemConstant.getGemDownResourceId(rewardList[i-1][0][1]));
						tempName = rewardList[i - 1][0][1] + "级战魂";
						tempColor = Color.parseColor("#f7cd09");
						break;
					case 10://将灵
						final int showgirlRawId = rewardList[i - 1][0][1];
						ShowGirlRaw showGirlRaw= ShowGirlRawDataMgr.getInstance().getData(showgirlRawId);
						tempBitmap = ShowGirlHeadImageMgr.getInstance().getData(showGirlRaw.getHeadId());
						final int level = rewardList[i - 1][0][2];
						tempName = String.format("%1$d级%2$s", level, showGirlRaw.getName());
						tempColor = showGirlRaw.getShowgirlColor();
						// Tapping the icon posts message -5206 with a ShowGirl whose id is the raw
						// id times 1000 and whose level is the reward's level; a raw id of 0 or
						// less sends nothing.
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(showgirlRawId > 0){
									ShowGirl showGirl = new ShowGirl();
									showGirl.setId(showgirlRawId*1000);
									showGirl.setLevel(level);
									GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(
											-5206, showGirl));
								}
							}
						});
						break;
				}
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setImageBitmap(tempBitmap);
				//奖励为动画播放或者灰色
				if(chargeGiftGetArray != null) {
					// Animates a reward that is unclaimed and whose price (parsed back from the
					// label, equal to priceList[i]) is within the reached tier. It also animates
					// when points exceed the top price, the case in which getNextNeedRecharge
					// leaves maxPriceIndex untouched. A claimed reward turns gray, and any other
					// state stays plain.
					if(chargeGiftGetArray[i - 1] == 0 && (Integer.parseInt(
							textView.getText().toString()) <= priceList[maxPriceIndex] || chargePoint > priceList[priceList.length - 1])){
						imageView.setBackgroundResource(R.anim.first_charge_anim);
						final AnimationDrawable chargeActivityAnim = (AnimationDrawable)imageView.getBackground();
						// Started from a posted task so it runs once the icon is in the hierarchy;
						// stopping first makes start replay the frames from the beginning.
						imageView.post(new Runnable() {
							@Override
							public void run() {
								if(chargeActivityAnim.isRunning()) {
									chargeActivityAnim.stop();
								}
								chargeActivityAnim.start();
							}
						});
					}else if(chargeGiftGetArray[i - 1] == 1){
						imageView.getDrawable().setColorFilter(colorFilter);
					}
				}
				equipmentNameTv.setTextColor(tempColor);
				equipmentNameTv.setText(tempName);
				// Only reward columns add an icon, so list positions line up with reward indexes.
				list.add(imageView);
				layout.addView(imageView);
				layout.addView(equipmentNameTv);
			}
			_rechargeActivityReward.addView(layout);
		}
	}
	
	@Override
	public void onTimeTick(long currentServerTime) {
		// Seconds left in the event. Once that reaches zero, the count switches to the claim
		// deadline two days (172800 s) after close.
		long time = rechargeActivityEndTime - currentServerTime;
		if(time <= 0l){//活动结束后进入两天领取期
			rechargeActivityClose = true;
			time = rechargeActivityEndTime + 172800 - currentServerTime;
		}
		if(time >= 0){
			// Converted to milliseconds and split into parts; e.g. 90061 s gives 1 day, 1 hour, 01
			// minutes, 01 seconds.
			time = time * 1000;
			//计算时间
			long	days    = time/(24 * 60 * 60 * 1000);
			long	hours   = (time/(60 * 60 * 1000)) - (24 * days);
			long 	minutes = (time/(60 * 1000)) - (24 * days * 60) - (60 * hours);
			long 	seconds = (time/1000) - (24 * days * 60 * 60) - (60 * hours * 60) - (60 * minutes);
			String _minutes;
			String _seconds;
			// Minutes and seconds are zero-padded to two digits; days and hours are not.
			if(minutes <= 9){
				_minutes = "0"+minutes;
			}else{
				_minutes = String.valueOf(minutes);
			}
			if(seconds <= 9){
				_seconds = "0" + seconds;
			}else{
				_seconds = String.valueOf(seconds);
			}
			//设置倒计时时间
			rechargeActivityCountdown.setText(String.format("活动倒计时:%1$d天%2$d时%3$s分%4$s秒",days,hours,_minutes,_seconds));
		
			// With under two days left the texts turn red. The claim window itself is shorter than
			// two days, so in that window the claim texts always replace the event ones.
			if(days < 2){
				rechargeActivityTime.setTextColor(Color.RED);
				rechargeActivityCountdown.setTextColor(Color.RED);
				if(rechargeActivityClose==true) {
					rechargeActivityTime.setText("充值活动已结束，请及时领取奖励");
					rechargeActivityCountdown.setText(String.format("领取终止倒计时:%1$d天%2$d时%3$s分%4$s秒",days,hours,_minutes,_seconds));
				}
			}
		}
		else{
			// Reached after the claim deadline: marks the event ended, shows the claim button as
			// disabled, posts message -211 with 8 and unregisters, so this branch runs once.
			rechargeActivityEnd = true;
			rechargeActivityGetReward.setBackgroundResource(R.drawable.btn_3_disable);
			rechargeActivityTime.setTextColor(Color.RED);
			rechargeActivityTime.setText("充值活动已结束,无法领取奖励");
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-211, 8));
			GameMain.getInstance().removeTimeTickListener(this);
		}
	}

	@Override
	public void loadChargeActivityPlayInfo(int[] chargeGiftGetArray, int chargePoint) {
		// The parameter shadows the field; the field is what getNextNeedRecharge, setProgress and
		// loadReward read.
		this.chargePoint   = chargePoint;//玩家的充值积分
		rechargeActivityPast.setText(Html.fromHtml(String.format("已充<font color='#f7cd09'>%1$s金</font>", chargePoint + "")));//设置已充值的额度				
		//设置再充值的额度
		if(getNextNeedRecharge() == 0){
			rechargeActivityNext.setText("已达本次活动充值积分上限");
		}else{
			rechargeActivityNext.setText(Html.fromHtml(String.format("再充<font color='#f7cd09'>%1$s金</font>获得下一奖励",getNextNeedRecharge() + "")));
		}

		//加载活动奖励，未领取为动画播放，已领取为灰色
		loadReward(chargeGiftGetArray);
		setProgress();//根据玩家充值积分计算进度条长度
		//寻找要翻到的第一个未领取项
		for(int i = 0;i < chargeGiftGetArray.length;i++) {
			if(chargeGiftGetArray[i] == 0) {//先定位到第一个可领取礼包
				firstReward = i;
				break;
			}
			if(chargeGiftGetArray[chargeGiftGetArray.length - 1] == 1) {//如果全部领取完，定位到充值额
				firstReward = chargeGiftGetArray.length;
			}
		}
		// Scrolls only once the points reach the first price; reading priceList[1] needs at least
		// one server price.
		if (chargePoint >= priceList[1]) {//如果用户充过值，滚动到第一个可领取的
			scrollToFirstReward();
		}
	}

	@Override
	public void updateChargeActivityPlayInfo(int[] chargeGiftGetArray) {
		// Touches only rewards below maxPriceIndex, i.e. those whose price the points reach, since
		// reward r needs priceList[r + 1].
		for (int i = 0 ; i < maxPriceIndex; i++) {
			if (chargeGiftGetArray != null) {
				if (chargeGiftGetArray[i] == 0) {
					list.get(i).setBackgroundResource(R.anim.first_charge_anim);
					AnimationDrawable chargeActivityAnim = (AnimationDrawable) list.get(i).getBackground();
					// Started directly, because loadReward has already put these icons in the
					// hierarchy.
					chargeActivityAnim.start();
				} else if (chargeGiftGetArray[i] == 1) {
					list.get(i).getDrawable().setColorFilter(colorFilter);
				}
			}
		}
		scrollToFirstReward();//滚动到第一个可领取项
	}
	
	@Override
	public void setImageViewFilter(int rewardIndex){
		// Drops the animated background before graying, so a newly claimed reward stops flashing.
		list.get(rewardIndex).setBackgroundDrawable(null);
		list.get(rewardIndex).getDrawable().setColorFilter(colorFilter);
	}
	
	@Override
	public boolean isClickGetRewardBtn(){
		return isClickGetRewardBtn;
	}
	
	@Override
	public void setGetRewardBtnClick(){
		// Nothing in this class clears the flag again.
		isClickGetRewardBtn = true;
	}
	
	//日期格式化
	private String formatTime(long activityTime){
		// Takes server seconds and formats them as month, day and 24-hour time in the device's
		// default time zone.
		SimpleDateFormat timeFormat = new SimpleDateFormat("M月d日HH:mm");
		return timeFormat.format(new Date(activityTime * 1000));
	}
	
	//活动剩余时间
	private long getActivityEndDays(long currentTime, long activityEndTime){
		// Returns whole days left, truncated: 172799 s gives 1, and an end at or before the
		// current time gives 0.
		long time = activityEndTime - currentTime; 
		if(time > 0){
			return time/(60*60*24);
		}
		return 0;
	} 

	@Override
	public void changeFirstReward () {
		// Moves the scroll target one column right; it takes effect at the next
		// scrollToFirstReward.
		firstReward ++;
	}
	
	//滚动到第一个未领取的礼包
	private void scrollToFirstReward () {
		// Posted so the scroll runs after layout; e.g. on screen type 0 with firstReward 2 it
		// scrolls to 99 + 198 * 2 = 495 px, putting reward 2's column at the left edge.
		horizontalScrollView.post(new Runnable() {
			@Override
			public void run() {
				horizontalScrollView.smoothScrollTo(pixels[screenType][0] + pixels[screenType][1] * firstReward,0);
			}
		});
	}

	@Override
	public void setGetRewardButtonFilter() {
		// Sets the same disabled background that onTimeTick sets when the claim window ends.
		rechargeActivityGetReward.setBackgroundResource(R.drawable.btn_3_disable);
	}

	@Override
	public boolean isRechargeActivityEnd() {
		// Becomes true only after onTimeTick sees the claim deadline pass.
		return rechargeActivityEnd;
	}
}
