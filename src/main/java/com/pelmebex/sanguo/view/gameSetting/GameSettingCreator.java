/*
 * Bindable with no handlers whose isBindValid always returns true.
 */
package com.pelmebex.sanguo.view.gameSetting;

import com.pelmebex.lib.bind.IBindable;

public class GameSettingCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

}
