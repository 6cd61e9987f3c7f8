/*
 * Declares the king-title entry view with close and confirm button listeners; getTitle returns the
 * title text the user typed.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightTitleView extends IGameViewBase {

	
	// 设置关闭按钮的点击事件监听器
	public void setCloseButtonOnClickListener(View.OnClickListener listener);
	// 设置确认按钮的点击事件监听器
	public void setConfirmButtonOnClickListener(View.OnClickListener listener);

	// 取得输入的称号
	public String getTitle();
}
