/*
 * Switches the account screen's ViewPager to its second page when this tab is clicked.
 */
package com.talvodex.kefu;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
	final com.talvodex.kefu.AccountView accountView;

	SecondTabClickListener(com.talvodex.kefu.AccountView accountView) {
		this.accountView = accountView;
	}

	@Override
	public void onClick(View arg0) {
		accountView.viewPager.setCurrentItem(1);
	}
}
