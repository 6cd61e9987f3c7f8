/*
 * Contract the incorporate controller calls after replies: refresh the list or current girl, take
 * a new girl id, animate, and clear girl details.
 */
package com.pelmebex.sanguo.view.harem.incorporate;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IIncorporateView extends IGameViewBase{

	void refreshShowgirlList();
	
	void generateShowgirlId(int showgirlId);
	
	void startAnim();
	
	void refreshCurrentShowgirl();
	
	void clearShowgirlInfo();
	
	void showIncorporateShowgirl(int showgirlId);
}
