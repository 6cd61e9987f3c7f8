/*
 * Contract the lottery controller uses to drive the wheel screen. The controller installs the
 * begin-button listener, pushes the remaining count with initLotteryTime, and on a server result
 * calls setRotateEffect. The view then reports the reward through setGetReward and re-enables the
 * button through setBeginState.
 */
package com.pelmebex.sanguo.view.quest.dailylottery;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * Indexes passed to setRotateEffect and setGetReward are wheel slots 0–7, which implementations
 * use to index their reward-name tables.
 */
public interface ILotteryView extends IGameViewBase{
	
	/**
	 * 退出按钮响应监听器
	 */
	void setExitBtnOnClickListener(View.OnClickListener listener);
	
	/**
	 * 开始按钮响应监听器
	 */
	void setBeginBtnOnClickListener(View.OnClickListener listener);
	
	/**
	 * 设置开始按钮的状态，true可用
	 */
	void setBeginState(boolean isBeginState);
	
	/**
	 * 初始化奖励次数
	 */
	public void initLotteryTime(int times);
	
	/**
	 * 初始化页面
	 */
	void initUI();
	
	/**
	 * 旋转效果
	 */
	void setRotateEffect(int index, int rewardNum, boolean isCritical);
	
	/**
	 * 设置奖励标注
	 * @param index 物品类型
	 * @param rewardNum 获得数量
	 */
	void setGetReward(int index, int rewardNum, boolean isCritical);
	
	/**
	 * 获取抽奖实际次数
	 */
	int getLotteryTime();
	
}
