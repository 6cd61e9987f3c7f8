/*
 * Lets a caller refresh one general item, given an index and a general id.
 */
package com.pelmebex.sanguo.view.cruise;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IReputationGenItemView extends IGameViewBase{
	
	public void updateGenItem(int index, int genId);
	
}
