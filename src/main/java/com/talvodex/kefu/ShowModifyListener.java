/*
 * When clicked, hides the header view's login layout and shows its password-change layout.
 */
package com.talvodex.kefu;

import android.view.View;

class ShowModifyListener implements View.OnClickListener {
    final AccountHeaderView loginView;
    ShowModifyListener(AccountHeaderView loginView){
    	this.loginView = loginView;
    }
	@Override
	public void onClick(View v) {
		loginView.loginLayout.setVisibility(View.GONE);
		loginView.modifyPwLayout.setVisibility(View.VISIBLE);
	}
}
