/*
 * Bindable placeholder for the city info view that always reports its binding as valid.
 */
package com.pelmebex.sanguo.view.world;

import com.pelmebex.lib.bind.IBindable;

public class WorldCityInfoViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
}
