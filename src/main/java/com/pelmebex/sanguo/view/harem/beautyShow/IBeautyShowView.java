package com.pelmebex.sanguo.view.harem.beautyShow;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * View for the scene: dice, action points, progress and boxes.
 */
public interface IBeautyShowView extends IGameViewBase {
	
	/**
	 * 场景移动结束
	 */
	void moveSceneEnd(); 
	
	/**
	 * 设置能量数
	 * @param energyNum
	 */
	public void setEnergyNum(int energyNum);
	
	/**
	 * 设置侍女ID数组
	 * @param girlIds
	 */
	public void setGirlIds(int[] girlIds);
	
	
	/**
	 * 设置点数
	 * @param dice_points
	 */
	public void setDicePoints(int dice_points);
	
	
	/**
	 * 设置行动力
	 * @param actionPoints
	 */
	public void setActionPoints(int actionPoints);
	/**
	 * 开始骰子动画
	 */
	public void startDiceAnim();
	
	/**
	 * 初始化进度
	 * @param oldPositionAfterRaffle
	 */
	public void initProgress(int oldPositionAfterRaffle);
	
	/**
	 * 设置事件ID
	 */
	public void setEventId(int eventId);
	
	/**
	 * 刷新整个界面
	 */
	public void updateView();
	
	/**
	 * 停止摇骰子动画
	 */
	public void stopDiceAnimOnSpecialTime();
	
	/**
	 * 刷新骰子状态与行动力
	 */
	public void updateDiceStatues();
	
	
	/**
	 * 设置destination的位置状态
	 * @param reachDestinationStatues
	 */
	public void setReachDestinationStatues(int reachDestinationStatues);
	
	
	/**
	 * 挑选宝箱
	 * @param girlIds
	 */
	public void getBoxSuccess(int[] girlIds,int point,int event_id);

	/**
	 * 设置是否可以领取宝箱
	 * @param ifCanGetBox
	 */
	public void setIfCanGetBox(boolean ifCanGetBox);
	
	/**
	 * 设置开过宝箱的标志
	 * @param ifHasGetBox
	 */
	public void setIfHasGetBox(boolean ifHasGetBox);
	
	
	/**
	 * 刷新宝箱状态
	 */
	public void updateBoxStatues();
	
	
}
