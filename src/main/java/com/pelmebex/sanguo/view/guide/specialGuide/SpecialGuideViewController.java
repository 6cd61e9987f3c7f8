/*
 * Controller for the special guide view that adds nothing beyond passing its view to
 * GameViewControllerBase.
 */
package com.pelmebex.sanguo.view.guide.specialGuide;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class SpecialGuideViewController extends
		GameViewControllerBase<ISpecialGuideView> {

	public SpecialGuideViewController(ISpecialGuideView viewInterface) {
		super(viewInterface);
	}

}
