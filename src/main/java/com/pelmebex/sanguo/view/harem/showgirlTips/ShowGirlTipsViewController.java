/*
 * Controller for the tips view: it passes the view interface to its base class and adds nothing.
 */
package com.pelmebex.sanguo.view.harem.showgirlTips;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class ShowGirlTipsViewController extends GameViewControllerBase<IShowGirlTipsView> {

	public ShowGirlTipsViewController(IShowGirlTipsView viewInterface) {
		super(viewInterface);
	}

}
