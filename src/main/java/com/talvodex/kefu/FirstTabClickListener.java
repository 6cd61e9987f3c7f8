/*
 * Switches the account screen's ViewPager to its first page when this tab is clicked.
 */
package com.talvodex.kefu;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
	
	final com.talvodex.kefu.AccountView accountView;

	FirstTabClickListener(com.talvodex.kefu.AccountView accountView) {
		this.accountView = accountView;
	}

	@Override
	public void onClick(View v) {
		accountView.viewPager.setCurrentItem(0);
	}
}
