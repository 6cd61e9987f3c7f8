package com.pelmebex.sanguo.view.active;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 类描述：活动系统的活动入口界面接口
 */
public interface IActiveEntranceView extends IGameViewBase {
	/**
	 * 描述：显示活动入口按钮.
	 * void
	 */
	public void showFlash();

	/**
	 * 描述：隐藏活动入口按钮.
	 * void
	 */
	public void hiddenFlash();

	/**
	 * 描述：隐藏活动入口按钮的同时，隐藏提示信息容器.
	 * void
	 */
	public void hidden();

	/**
	 * 设置活动入口按钮被点击响应事件
	 * @param listener
	 */
	public void onClickListener(View.OnClickListener listener);

}
