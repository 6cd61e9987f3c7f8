/*
 * Declares a cheering confirmation view whose cancel and confirm button listeners are supplied
 * from outside, along with its text.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightCheerConfirmView extends IGameViewBase {

	
	
	// 设置取消按钮的点击事件监听器
	public void setCancelButtonOnClickListener(View.OnClickListener listener);
	// 设置确定按钮的点击事件监听器
	public void setConfirmButtonOnClickListener(View.OnClickListener listener);

	
	
	/**
	 * Supplies the text content this view shows.
	 */
	public void setContent(String content);	
}
