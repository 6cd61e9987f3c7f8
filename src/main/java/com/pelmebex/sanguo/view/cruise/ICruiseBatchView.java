/*
 * Batch cruise view contract: initUi takes the event list, a general id and its index.
 */
package com.pelmebex.sanguo.view.cruise;

import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.ArrayList;

public interface ICruiseBatchView extends IGameViewBase{
	
	public void initUi(ArrayList<BatchEventItem> eventlist, int genId, int genItemIndex);
	
}
