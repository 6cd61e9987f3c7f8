/*
 * Controller for the show girl view; it only passes the view interface to GameViewControllerBase.
 */
package com.pelmebex.sanguo.view.harem.showgirl;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class ShowGirlViewController extends
		GameViewControllerBase<IShowGirlView> {

	public ShowGirlViewController(IShowGirlView viewInterface) {
		super(viewInterface);
	}

}
