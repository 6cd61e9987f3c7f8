/*
 * Declares the reward view, which exposes only setters for the claim-reward and close button
 * listeners.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightRewardView extends IGameViewBase {

	
	// 设置领奖按钮的点击事件监听器
	public void setRewardButtonOnClickListener(View.OnClickListener listener);
	// 设置关闭按钮的点击事件监听器
	public void setCloseButtonOnClickListener(View.OnClickListener listener);
}
