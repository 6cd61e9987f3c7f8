/*
 * Game view contract for starting a plot scene from an army id and conflict flag.
 */
package com.pelmebex.sanguo.view.guide.plot;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPlot extends IGameViewBase {

	public void initPlot(int armyId, boolean is_conflict);

}
