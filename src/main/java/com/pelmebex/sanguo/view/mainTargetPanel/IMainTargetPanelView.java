package com.pelmebex.sanguo.view.mainTargetPanel;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/** 
* @ClassName: IMainTargetPanelView 
* */
public interface IMainTargetPanelView extends IGameViewBase
{
	
	
	/**
	 * 设置领取奖励点击监听
	 */
	public void setRewardOnClick(View.OnClickListener l);
	
	/**获取当前主线目标领取状态**/
	public int getTargetState();
	
	/**获取当前主线目标ID（从服务器获得)**/
	public int getTargetId();

	/**刷新主线进度**/
	public void update_mainTargetList();
	/**获取当前显示的ID*/
	public int getCurTargetId();
}
