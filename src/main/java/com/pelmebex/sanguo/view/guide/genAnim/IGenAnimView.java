/*
 * Lists the calls GenAnimViewController makes on the general-animation view: showGuideAnim with an
 * id, start methods that take x and y from a message's arg1/arg2, and setgetCoordsSuccess, which
 * the controller sets true before some of those start calls.
 */
package com.pelmebex.sanguo.view.guide.genAnim;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 用于指引中武将动画窗口的接口<br>
 */
public interface IGenAnimView extends IGameViewBase {
	/** 启动引导动画 */
	public void showGuideAnim(int id);
	
	public void startClickWarAnim(int x, int y);
	
	public void startClikcGenIconAnim(int x, int y);
	
	public void startClickRecruitBtnAnim(int x, int y);
	
	public void startClickTrainBeginBtnAnim(int x, int y);
	
	public void startClickTuFeiBtnAnim(int x, int y);
	
	public void startClickScienceUpgradeAnim(int x, int y);
	
	public void startClickBetterUpgradeAnim(int x, int y);
	
	public void startBackToMainCityAnim(int x, int y);
	
	public void startClickWorldBtnAnim(int x, int y);
	
	public void setgetCoordsSuccess(boolean isSuccess);
	
}
