/*
 * Listens for message -4100 and answers it by showing the business layout through
 * FoodMarketViewCreator's page cards; isBindValid always returns true.
 */
package com.pelmebex.sanguo.view.business;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.mcSubsystem.FoodMarketViewCreator;

public class BusinessViewCreator implements IBindable {
	
	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@SuppressWarnings("unused")
	@BindToMessage(-4100)
	public void onCreat(Message msg) {
		if(Log.enable) {
			Log.e("BusinessViewCreator", "onCreat");
		}
		
		FoodMarketViewCreator.showPageCards(R.layout.mcsubsystem_business);
	}
}
