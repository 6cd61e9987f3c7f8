package com.pelmebex.sanguo.view.multiFight.resultPanel;

import com.pelmebex.sanguo.view.GameViewControllerBase;

/**
 * Controller of the multi-fight result panel; the owning MultiFightView sets the details and the
 * button actions, so the panel needs no handlers of its own.
 */
public class MultiFightResultViewController extends GameViewControllerBase<IMultiFightResultView>
{
	/**
	 * Only hands the view to the base class; no listeners are set here.
	 */
	public MultiFightResultViewController(IMultiFightResultView viewInterface)
	{
		super(viewInterface);
	}
}
