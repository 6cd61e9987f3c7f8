/*
 * Contract the controller drives: it installs click listeners, pushes activity data and then
 * player progress, and reads back the view's state flags to choose a toast or send a reward claim.
 */
package com.pelmebex.sanguo.view.quest.rechargepresent;

import android.view.View;

import com.pelmebex.sanguo.model.rechargePresent.RechargePresentModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public abstract interface IRechargePresentView extends IGameViewBase {
	public void setOnRechargeClickListener(View.OnClickListener onClickListener);
	public void setOnGotRewardClickListener(View.OnClickListener onClickListener); 
	public void init(RechargePresentModelData rechargePresentModelData);
	public void loadRechargePresentPlayerInfo(int chargePoint, int gotTimes);
	public void refreshGotTimesInfo(int gotTimes);
	public boolean isActivityEnd();
	public boolean isRechargeTimeEnd();
	public boolean isLackOfGold();
	public boolean isGotAllRewards();
	public void cancelAnim();
}
