/*
 * Callbacks that ChooseGirlViewController uses to push draw results into the screen. A single draw
 * sets the girl id and select type, starts the animation, then sets fragments and first-time
 * flags. A ten-draw sets the id batch, shows the success message and sets the last id.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IChooseGirlView extends IGameViewBase {

	public void setGirlFragment(int package_fragment);
	
	/**
	 * 侍女ID
	 * @param package_girlId
	 */
	public void setGainGirlId(int package_girlId);
	
	public void setwhetherFirsTimeArray(boolean package_whetherFirsTimeArray[]);
	
	/**
	 * 设置选秀结果类型
	 * @param package_whichSelet
	 */
	public void setSelectType(int package_whichSelet);
	
	
	public void showFirstTimeImgs();
	
	public void changeFirstTimeImgs();
	
	public void startAnim(int message_type);
	
	public void setTenSelectIds(int[] package_ten_ids);
	
	/**
	 * 显示选秀成功消息框
	 * @param selectType
	 * @param fragment
	 */
	public void showContinuationSucessMsg(int selectType,int fragment);
	
	/**
	 * 显示侍女提示
	 */
	public void showGirlTips();
	
}
