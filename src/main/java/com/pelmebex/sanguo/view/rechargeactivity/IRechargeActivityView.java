/*
 * Declares what a recharge-event screen offers to the code that drives it: listener hooks for the
 * explain, recharge and claim buttons, setup from the event's model data, display of the player's
 * points and each reward's claim state, and flags that can be read before acting on a claim.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import android.view.View;

import com.pelmebex.sanguo.model.rechargeActivity.RechargeActivityModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRechargeActivityView extends IGameViewBase {
	void setOnExplainClickListener(View.OnClickListener listener);
	void setOnRechargeClickListener(View.OnClickListener listener);
	void setOnGetRewardClickListener(View.OnClickListener listener);
	//设置各控件初始状态和显示信息
	void init(RechargeActivityModelData rechargeActivityModelData);
	//设置已充值，活动状态，下一奖励等
	void loadChargeActivityPlayInfo(int[] chargeGiftGetArray, int money);
	//更新显示奖励领取情况
	void updateChargeActivityPlayInfo(int[] chargeGiftGetArray);
	//设置指定图像灰色
	void setImageViewFilter(int rewardIndex);
	//返回领取奖励按钮是否已点击
	boolean isClickGetRewardBtn();
	//设置领取奖励按钮点击状态
	void setGetRewardBtnClick();
	//设置“领取奖励”按钮的滤镜
	void setGetRewardButtonFilter();
	//领取奖励成功，将图标指针加一
	void changeFirstReward();
	//充值活动是否结束
	boolean isRechargeActivityEnd();
}
