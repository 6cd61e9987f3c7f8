/*
 * Declares the main kingdom-fight panel. All seven button listeners come from outside: apply list,
 * reward, exam, watch, king title, king history and join. A separate initKing call sets up the
 * king information panel.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightPanelView extends IGameViewBase {

	
	// 设置参赛按钮的点击事件监听器
	public void setApplyListButtonOnClickListener(View.OnClickListener listener);
	// 设置奖励按钮的点击事件监听器
	public void setRewardButtonOnClickListener(View.OnClickListener listener);
	// 设置切磋按钮的点击事件监听器
	public void setExamButtonOnClickListener(View.OnClickListener listener);
	// 设置观赏按钮的点击事件监听器
	public void setWatchButtonOnClickListener(View.OnClickListener listener);
	// 设置国王称号按钮的点击事件监听器
	public void setKingTitleButtonOnClickListener(View.OnClickListener listener);
	// 设置前任按钮的点击事件监听器
	public void setKingHistoryButtonOnClickListener(View.OnClickListener listener);
	// 设置我要参赛按钮的点击事件监听器
	public void setJoinButtonOnClickListener(View.OnClickListener listener);
	
	
	// 初始化国王信息面板
	public void initKing();
}
