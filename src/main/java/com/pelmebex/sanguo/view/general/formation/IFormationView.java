package com.pelmebex.sanguo.view.general.formation;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * View operations the formation controller drives; setNewData takes the update type codes 1 and 2
 * that the controller passes.
 */
public interface IFormationView extends IGameViewBase{
	/**
	 * 开启阵法动画
	 */
	public void openFormationAnimForBigScreen();
	
	/**
	 * 开启节目引导
	 */
	public void openShowGirlGuide(boolean open);
	
	/**
	 * 设置新数据
	 * @param updateType
	 */
	public void setNewData(int updateType);
	/**
	 * 显示阵法列表
	 */
	public void showFormationList();
	
	/**
	 * 显示将衔列表
	 */
	public void showGeneralList();
	/**
	 * 显示某个将领信息
	 * @param position
	 */
	public void showGeneralInfo(int position);
	
	/**
	 * 显示某个阵法
	 * @param formationID
	 */
	public void showFormation(int formationID);
	/**
	 * 设置将领是否需要时间tick
	 * @param ifNeedTimeTick
	 */
	public void setIfNeedTimeTick(boolean ifNeedTimeTick);
	/**
	 * 开启呼吸动画
	 */
	public void openTimeTick();
	
	/**
	 * 执行使用阵法操作
	 */
	public void doUseFormation();
	/**
	 * 设置使用阵法按钮事件监听
	 * @param listener
	 */
	public void setUseFormationClickListener(View.OnClickListener listener);

	/**
	 * Shows the formation animation at a location with a picture id; anim turns the animation on
	 * or off.
	 */
	public void startAnim(int location,boolean anim,int picID);

}
