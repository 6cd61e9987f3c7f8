/*
 * Shows the recharge-present activity screen. onFinishInflate looks up the child views, builds a
 * grayscale filter and attaches a RechargePresentViewController. That controller later calls init
 * with activity data, then loadRechargePresentPlayerInfo or refreshGotTimesInfo with player
 * progress. init registers the view for server time ticks. onTimeTick rewrites the texts once the
 * recharge window closes, and when the activity closes it flags the end and unregisters. Four
 * boolean flags record lack of gold, recharge-window end, activity end and all rewards taken, and
 * the controller reads them when the reward button is pressed. The player-info and tick callbacks
 * read the model data stored by init, so init must run first.
 */
package com.pelmebex.sanguo.view.quest.rechargepresent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.rechargePresent.RechargePresentModelData;
import com.pelmebex.sanguo.view.GameViewBase;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class RechargePresentView extends GameViewBase<IRechargePresentView>
		implements IRechargePresentView, TimeTickTask.TimeTickListener{

	private TextView tvTip = null;
	private TextView tvRechargeTime = null;
	private TextView tvEndTime = null; 
	private TextView tvAccumulatedRecharge = null;
	private TextView tvGotTimes = null;
	private TextView tvLeftTimes = null;
	private TextView tvSurplusCurrent = null;
	private TextView tvRewardName = null;
	private TextView tvReward = null;
	private LinearLayout llGetReward = null;
	private RelativeLayout rlSurplusThumb = null;	
	private Button btnRecharge = null;
	private Button btnGetReward = null;
	
	private RechargePresentModelData rechargePresentModelData = null;
	private int presentGold = 0; // total gold you can get in this activity
	
	/**
	 * These four flags are only ever set to true within this view, never cleared; the controller
	 * queries them through the interface.
	 */
	private boolean isLackOfGold = false;
	private boolean isActivityEnd = false;
	private boolean isRechargeTimeEnd = false;
	private boolean isGotAllRewards = false;
	/**
	 * Built once in initViews and applied to the reward button background whenever claiming is
	 * unavailable; cleared on detach.
	 */
	private ColorMatrixColorFilter filter = null;
	/**
	 * Frame animation on the reward row, started only while a reward can be claimed and stopped
	 * through cancelAnim.
	 */
	private AnimationDrawable animationDrawable = null;
	
	/**
	 * Track whose current width scales the progress thumb.
	 */
	private RelativeLayout rlSurplusParent = null;
	
	public RechargePresentView(Context context) {
		super(context);
	};

	public RechargePresentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	};

	public RechargePresentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}; 
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the grayscale tint set by the load and refresh paths, and stops the tick
		// callbacks registered in init so onTimeTick no longer fires for a detached view.
		btnGetReward.getBackground().setColorFilter(null); 
		GameMain.getInstance().removeTimeTickListener(this); 
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child lookups need the inflated hierarchy, so they happen here rather than in the
		// constructors.
		initViews();
	}
	
	private void initViews() {
		tvTip = (TextView)findViewById(R.id.tv_tip);
		tvRechargeTime = (TextView)findViewById(R.id.tv_recharge_time);
		tvEndTime = (TextView)findViewById(R.id.tv_end_time);
		tvAccumulatedRecharge = (TextView)findViewById(R.id.tv_accumulated_recharge);
		tvGotTimes = (TextView)findViewById(R.id.tv_got_times);
		tvLeftTimes = (TextView)findViewById(R.id.tv_left_times);
		llGetReward = (LinearLayout)findViewById(R.id.ll_get_reward);
		rlSurplusThumb = (RelativeLayout)findViewById(R.id.rl_surplus_thumb);
		tvSurplusCurrent = (TextView)findViewById(R.id.tv_surplus_current);
		tvRewardName = (TextView)findViewById(R.id.tv_reward_name);
		tvReward = (TextView)findViewById(R.id.tv_reward);
		btnRecharge = (Button)findViewById(R.id.btn_recharge);
		btnGetReward = (Button)findViewById(R.id.btn_get_reward);
		rlSurplusParent = (RelativeLayout)findViewById(R.id.rl_surplus_parent);
		
		ColorMatrix colorMatrix = new ColorMatrix();  
		colorMatrix.setSaturation(0F); // grayscale filter used to mark the reward button as unavailable
		filter = new ColorMatrixColorFilter(colorMatrix);
		
		// The controller is created last, once every child view it reaches through the interface
		// has been found.
		setController(new RechargePresentViewController(this));
	}
	
	@Override
	public void setOnRechargeClickListener(View.OnClickListener onClickListener) {
		btnRecharge.setOnClickListener(onClickListener);
	}

	@Override
	public void setOnGotRewardClickListener(View.OnClickListener onClickListener) {
		btnGetReward.setOnClickListener(onClickListener);
	}

	@Override
	public void init(RechargePresentModelData rechargePresentModelData) {
		this.rechargePresentModelData = rechargePresentModelData;
		// Total bonus over the whole activity, e.g. 7 instalments of 100 gold gives 700.
		presentGold = rechargePresentModelData.getActivityInstalmentNumber() * rechargePresentModelData.getActivityInstalmentReward();
		
		// The tip and date range are filled in only while the recharge stop time is still ahead of
		// the server clock; otherwise these texts are left for onTimeTick to set.
		if(rechargePresentModelData.getActivityChargeStopTime() > 
		GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()){
			// The tip embeds the charge target, presentGold and the instalment count, with the
			// amounts colored through HTML font tags.
			tvTip.setText(Html.fromHtml(String.format(
					"主公,只要在指定时间内充值满<font color='#f7cd09'>%1$d金币</font>就会额外赠送" +
					"<font color='#f7cd09'>%2$d金币</font>,分%3$d天领取!", 
					rechargePresentModelData.getActivityChargeNumber(),
					presentGold,rechargePresentModelData.getActivityInstalmentNumber())));			
			tvRechargeTime.setText(formatTime(rechargePresentModelData.getActitityOpenTime())+
					" - "+
					formatTime(rechargePresentModelData.getActivityChargeStopTime()));
			tvRechargeTime.setTextColor(Color.parseColor("#f7cd09"));
		}
		tvEndTime.setText(formatTime(rechargePresentModelData.getActivityCloseTime()));
		
		// Removed again either in onTimeTick when the activity closes or on detach.
		GameMain.getInstance().addTimeTickListener(this); 
	}

	@Override
	public void loadRechargePresentPlayerInfo(int chargePoint, int gotTimes) {
		// The displayed total is capped at the target, e.g. 1500 charged against a 1000 target
		// shows 1000.
		if(chargePoint >= rechargePresentModelData.getActivityChargeNumber()){
			tvAccumulatedRecharge.setText(String.format("%d金币", rechargePresentModelData.getActivityChargeNumber()));
		}else{
			tvAccumulatedRecharge.setText(String.format("%d金币", chargePoint));
		}
		
		// Zero charge shows placeholder text for both counters and skips the cap and the
		// instalment math.
		if(chargePoint == 0){
			tvGotTimes.setText("无");
			tvLeftTimes.setText("无");
		}else{
			// Capping keeps the progress fraction at most 1 and the counter text at most
			// target/target.
			if(chargePoint > rechargePresentModelData.getActivityChargeNumber())
				chargePoint = rechargePresentModelData.getActivityChargeNumber();
			
			// Remaining instalments, e.g. 7 total with 3 claimed leaves 4; zero or less marks all
			// rewards taken and grays the button.
			int leftTimes = rechargePresentModelData.getActivityInstalmentNumber() - gotTimes;
			if(leftTimes <= 0){
				isGotAllRewards = true;
			}if(isGotAllRewards){
				btnGetReward.getBackground().setColorFilter(filter);
			}
			tvGotTimes.setText(""+gotTimes);
			tvLeftTimes.setText(""+leftTimes);
		}
		
		// Fraction of the target reached; the guard leaves the bar empty when the target is zero
		// instead of dividing by zero.
		float currentPersent = 0.0f;
		if(rechargePresentModelData.getActivityChargeNumber() != 0){
			currentPersent = (float)chargePoint/rechargePresentModelData.getActivityChargeNumber();
		}
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSurplusThumb.getLayoutParams();
		// Thumb width is that fraction of the track's current width, e.g. 0.5 of a 400px track
		// gives 200px; a track not yet laid out reports width 0.
		layoutParams.width = (int)(rlSurplusParent.getWidth() * currentPersent);
		rlSurplusThumb.setLayoutParams(layoutParams);		
		tvSurplusCurrent.setText(chargePoint+"/"+rechargePresentModelData.getActivityChargeNumber());
		
		// Once set, this stays true for the life of the view.
		if(chargePoint < rechargePresentModelData.getActivityChargeNumber()){
			isLackOfGold = true;
		}		
				
		tvRewardName.setText(String.format("充%1$d送%2$d", rechargePresentModelData.getActivityChargeNumber(),presentGold));
		tvReward.setText(String.format("每次可领%d金币", rechargePresentModelData.getActivityInstalmentReward()));
		
		// A reward is claimable only when the shared flag is set and the target is met, and then
		// the row plays the frame animation; otherwise the button is grayed, any animation is
		// stopped and a message is posted to the main thread.
		if(RechargePresentParams.isRechargePresentRewardGot && !isLackOfGold){
			llGetReward.setBackgroundResource(R.anim.open_movie_btnbg);
			animationDrawable = (AnimationDrawable) llGetReward.getBackground();	
			animationDrawable.start();	
		}else{
			btnGetReward.getBackground().setColorFilter(filter);
			cancelAnim();
			
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-212,11));
		}		
	}
	
	@SuppressLint("SimpleDateFormat")
	private String formatTime(long second){
		// Input is in epoch seconds, so it is scaled to milliseconds; the pattern gives month,
		// day, hour and minute in the default time zone.
		Date date = new Date(second * 1000L);
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		return sdf.format(date);
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// This block runs on every tick after the recharge stop time, rewriting the texts until
		// the listener is removed; the wording depends on isLackOfGold.
		if(currentServerTime > rechargePresentModelData.getActivityChargeStopTime()){
			isRechargeTimeEnd = true;
			tvTip.setText("主公,充值时间已结束,之后充值的金额将不会计算到活动的累计充值中了哦!");
			if(isLackOfGold){
				tvRechargeTime.setText("已结束 您充值不满足领奖条件");
			}else{
				tvRechargeTime.setText("已结束 请及时领取奖励");
			}
			tvRechargeTime.setTextColor(Color.parseColor("#fe001e"));
		}
		// After the close time it sets the end flag, marks the shared flag, posts a message and
		// unregisters itself, so this block runs once.
		if(currentServerTime > rechargePresentModelData.getActivityCloseTime()){
			isActivityEnd = true;
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-211,11));
			RechargePresentParams.isRechargePresentActivityEnd = true;
			GameMain.getInstance().removeTimeTickListener(this);
		}
	}

	@Override
	public boolean isActivityEnd() {
		return isActivityEnd;
	}

	@Override
	public boolean isLackOfGold() {
		return isLackOfGold;
	}
	
	@Override
	public boolean isGotAllRewards() {
		return isGotAllRewards;
	}

	@Override
	public void cancelAnim() {
		// Acts only on a running animation, stopping it and clearing the row background it
		// occupied; a null or stopped animation leaves the row unchanged.
		if(animationDrawable != null && animationDrawable.isRunning()){
			animationDrawable.stop();
			llGetReward.setBackgroundResource(0);
		}
	}

	@Override
	public void refreshGotTimesInfo(int gotTimes) {
		// Updates only the counters and always grays the button; the progress bar and the
		// lack-of-gold flag are left as they were.
		tvGotTimes.setText(""+gotTimes);
		int leftTimes = rechargePresentModelData.getActivityInstalmentNumber() - gotTimes;
		if(leftTimes <= 0){
			isGotAllRewards = true;
		}
		btnGetReward.getBackground().setColorFilter(filter);
		tvLeftTimes.setText(""+leftTimes);
	}

	@Override
	public boolean isRechargeTimeEnd() {		
		return isRechargeTimeEnd;
	}

	
}
