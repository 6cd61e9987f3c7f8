/*
 * Declares what the tour lottery popup view exposes: a reward table, goods count and cost label, a
 * reward index, animation start, close-button state, an archaeology flag and timestamp version.
 */
package com.pelmebex.sanguo.view.tour;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITourLotteryView extends IGameViewBase{
	
	void setOriginalTourRewardGoodsArray(int[][][] originalTourRewardGoodsArray);
	void showGoods(int locationType);
	void setCloseBtnEnable(boolean enable);
	void showCostGoodsView(int tourGoodsNum);
	void setIsGetArchaeology(boolean isGetArchaeology);
	void setRewardIndex(int rewardIndex);
	void startAnim();
	void setTourGoodsNum(int tourGoodsNum);
	void setTimeStampVersion(int timeStampVersion);
	
}
