/*
 * Binds an IUpdateVersionView to the shared controller base without adding any behaviour.
 */
package com.pelmebex.sanguo.view.opening.frontCover;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class UpdateVersionController extends
		GameViewControllerBase<IUpdateVersionView> {

	public UpdateVersionController(IUpdateVersionView viewInterface) {
		super(viewInterface);
	}

}
