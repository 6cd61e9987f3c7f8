/*
 * Opens the workshop screen when message -1900 arrives, reusing the food market creator's
 * page-card display with the workshop layout; its binding always reports valid.
 */
package com.pelmebex.sanguo.view.workshop;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.mcSubsystem.FoodMarketViewCreator;

public class WorkshopViewCreator implements IBindable {
	@BindToMessage(-1900)
	public void onCreat(Message msg) {

		FoodMarketViewCreator.showPageCards(R.layout.mcsubsystem_workshop);

	}

	@Override
	public boolean isBindValid() {
		return true;
	}

}
