/*
 * Declares what the archaeology popup view offers its controller: reward tables, goods counts and
 * cost label, location display, close-button state, reward index and the draw animation.
 */
package com.pelmebex.sanguo.view.tour;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITourArchaeologyView extends IGameViewBase{
	
	void setArchaeologyGoodsArray(int[][][] originalArchaeologyRewardGoodsArray);
	void showGoods(int locationType);
	void showCostGoodsView(int archaeologyGoodsNum);
	void setRewardIndex(int rewardIndex);
	void startAnim();
	void setArchaeologyGoodsNum(int archaeologyGoodsNum);
	void setCloseBtnEnable(boolean enable);
	void setTimeStampVersion(int timeStampVersion);
	
}
