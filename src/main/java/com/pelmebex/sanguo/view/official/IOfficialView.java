package com.pelmebex.sanguo.view.official;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * Contract for the official-rank screen. The controller wires button listeners through it and asks
 * it to refresh the display, show the promotion reward toast and compute the daily salary.
 */
public interface IOfficialView extends IGameViewBase {

	/**
	 * 点击领取俸禄按钮监听器
	 * 
	 * @param l
	 */
	public void setOffGetSalaryBTListener(View.OnClickListener l);

	/**
	 * 点击晋升按钮监听器
	 * 
	 * @param l
	 */
	public void setOffPromotedBTListener(View.OnClickListener l);

	/**
	 * 初始化官职界面数据
	 */
	public void showOfficial();

	/**
	 * 设置晋升按钮是否满足晋升要求的样式
	 * 
	 * @param foo
	 */
	public void setOffTip(boolean foo);

	/**
	 * 设置俸禄显示信息
	 */
	public void setOffcialSalary();

	/**
	 * 领取俸禄后，禁用领取按钮
	 */
	public void setGetSalaryTip();

	/**
	 * 升级奖励
	 */
	public void office_levelUp_award();

	/**
	 * 获取俸禄
	 */
	public int getSalary();

}
