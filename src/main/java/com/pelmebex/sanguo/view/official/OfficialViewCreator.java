/*
 * Handles message -1300 by showing the mcsubsystem_official layout through
 * FoodMarketViewCreator.showPageCards; isBindValid returns true.
 */
package com.pelmebex.sanguo.view.official;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.mcSubsystem.FoodMarketViewCreator;

public class OfficialViewCreator implements IBindable {

	@BindToMessage(-1300)
	public void onCreatRoleSuccess(Message msg) {

		FoodMarketViewCreator.showPageCards(R.layout.mcsubsystem_official);

	}

	@Override
	public boolean isBindValid() {
		return true;
	}

}
