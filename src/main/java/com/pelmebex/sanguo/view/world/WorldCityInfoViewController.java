/*
 * Controller for the city info view, with no code beyond the base controller's.
 */
package com.pelmebex.sanguo.view.world;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class WorldCityInfoViewController extends
		GameViewControllerBase<IWorldCityInfoView> {

	public WorldCityInfoViewController(IWorldCityInfoView viewInterface) {
		super(viewInterface);
	}
	
}
