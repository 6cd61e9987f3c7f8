package com.pelmebex.sanguo.view.active;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * One reward box on the activity screen, holding its required activity, the current progress, its
 * claim state and its tooltip.
 */
public interface IActiveGiftView extends IGameViewBase {
	/**
	 * 获取当前奖励信息在活动列表中的索引
	 * @return
	 */
	public int getIndex();

	/**
	 * 设置当前奖励信息在活动列表中的索引
	 * @param index
	 */
	public void setIndex(int index);

	/**
	 * 设置背景图
	 * @param resId
	 */
	public void setGiftBackground(int resId);

	/**
	 * 设置点击监听
	 * @param listener
	 */
	public void setGiftOnClickListener(View.OnClickListener listener);

	/**
	 * 设置是否可点击
	 * @param enable
	 */
	public void setGiftEnable(boolean enable);

	/**
	 * 获取是否可以领取
	 * @return
	 */
	public boolean getGiftEnable();

	/**
	 * 设置提示消息
	 * @param msg
	 */
	public void setAlertMsg(String msg);

	/**
	 * 获取提示消息
	 * @return
	 */
	public String getAlertMsg();

	/**
	 * 设置光效可见性
	 * @param visible
	 */
	public void setLightVisibility(boolean visible);

	/**
	 * 设置当前奖励信息所需的活跃度
	 * @param act
	 */
	public void setActive(int act);

	/**
	 * 获取当前奖励信息所需的活跃度
	 * @return
	 */
	public int getActive();

	/**
	 * 设置当前活跃进度
	 * @param active
	 */
	public void setProgress(int active);

	/**
	 * 获取当前活跃进度
	 * @return
	 */
	public int getProgress();

}
