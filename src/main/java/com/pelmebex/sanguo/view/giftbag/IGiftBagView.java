/*
 * Contract the gift-bag controller and creator drive. The creator calls ininUI with a day and a
 * completion flag. The controller installs close and claim listeners and asks isCanGetReward
 * before claiming. On a success reply it calls changeRewardGetStateIcon, showRewardInfo and then
 * setRewardGetState(false).
 */
package com.pelmebex.sanguo.view.giftbag;

import android.view.View;

import com.pelmebex.sanguo.rawdata.common.NewComerGiftRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGiftBagView extends IGameViewBase {
	public void setOnCloseClickListener(View.OnClickListener onClick);
	public void setOnGetRewardClickListener(View.OnClickListener onClick);
	public void setTodayRewardShow(NewComerGiftRaw newComerGiftRaw);
	public void setTomorrowRewardShow(NewComerGiftRaw newComerGiftRaw);
	public void setRewardCompleteVisibility(boolean visibility);
	public void setRewardGetState(boolean state);
	public boolean isCanGetReward();
	public void changeRewardGetStateIcon();
	public void showRewardInfo();
	public void ininUI(int day, boolean complete);
}
