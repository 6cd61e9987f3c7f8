/*
 * Declares what the consumption activity reward controller needs from its view: refreshing the
 * left gift list and right panel, taking parsed player info, installing button listeners, starting
 * a claim and showing its result.
 */
package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IConsumptionActivityRewardView extends IGameViewBase{
	/*--------------右边界面-----------------*/

	// 刷新右侧活动信息
	void RefreshActivityData();

	// 刷新玩家信息在消费界面上显示
	void RefreshRightObjectData();

	void setPlayerDetail(ConsumptionActivityPlayerInfoObject obj);
	
	// 设置充值跳转监听事件
	void setOnRechargeClickListener(View.OnClickListener listener);

	/*-----------------左侧界面-----------------*/
	// 刷新左下侧礼包list
	void RefreshLeftObjectData();
	
	void setOnConsumptionActivityRewardClickListener(View.OnClickListener listener);
	
	/**
	 * Invoked from the claim button listener; the controller's 13902 reply handler then calls
	 * showGiftReward with 1 for a fresh claim and 0 for an already claimed gift.
	 */
	void getGiftReward();
	

	/*-----------------礼包领取界面-----------------*/
	void showGiftReward(int isReceive);
}
