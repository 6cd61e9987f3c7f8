/*
 * Opens the tax page through FoodMarketViewCreator.showPageCards whenever message -604 arrives,
 * using the tax layout.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;

public class TaxViewCreator implements IBindable{
	
	@Override
	public boolean isBindValid() {
		return true;
	}


	@BindToMessage(-604)
	public void onCreatRoleSuccess(Message msg) {
		FoodMarketViewCreator.showPageCards(R.layout.mcsubsystem_tax);
	}
}
