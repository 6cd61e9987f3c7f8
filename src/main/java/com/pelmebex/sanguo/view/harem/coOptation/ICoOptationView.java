/*
 * Contract the co-optation controller drives: reset parameters, show or update boss girl data,
 * toggle the head list, reset the button, animate, and supply the boss id.
 */
package com.pelmebex.sanguo.view.harem.coOptation;

import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICoOptationView extends IGameViewBase{

	void initParams();
	
	void showHeadList(boolean sign);
	
	void showBossShowGirlData(ShowGirl bossGirl);
	
	void updateBossShowGirlData(ShowGirl bossGirl);
	
	void startCoOptationAnim();
	
	void resetExpAndSilver();
	
	void resetBtn();
	
	int getBossId();
	
	void setGetExt(int exp);
}
