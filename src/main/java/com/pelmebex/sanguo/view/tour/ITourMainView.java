/*
 * Declares the updates pushed to the tour main screen: the activity time window with lottery
 * constants, tour and archaeology reward tables, both goods counts, integral values and a
 * timestamp version.
 */
package com.pelmebex.sanguo.view.tour;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITourMainView extends IGameViewBase{
	
	void updateActivityInfo(long startTime, long endTime, int[] lotteryConstant);
	void setTourRewardGoodsArray( int[][][] tourRewardGoodsArray);
	void updateTourGoodsNum(int tourGoodsNum);
	void updateArchaeologyGoodsNum(int archaeologyGoodsNum);
	void updateIntegralArray(int[] lotteryConstant);
	void setArchaeologyRewardGoodArray( int[][][] archaeologyRewardGoodArray);
	void setTimeStampVersion(int timeStampVersion);
	
}
