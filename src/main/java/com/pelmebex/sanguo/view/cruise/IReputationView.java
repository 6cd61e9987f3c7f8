/*
 * Reputation view contract for reading and setting its current page number.
 */
package com.pelmebex.sanguo.view.cruise;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IReputationView extends IGameViewBase{

	public int getCurrentPage();
	
	public void updateCurrentPage(int page);
	
}
