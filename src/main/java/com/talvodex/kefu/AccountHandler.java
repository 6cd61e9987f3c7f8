/*
 * Applies UI changes to an AccountView on the handler's thread, chosen by message code. Codes 1
 * and 2 switch which of the left and right views is visible, code 3 fills the pager with the
 * header and manager pages, and code 4 hides the progress bar. AccountView posts codes 3 and 4
 * with delays after it builds its login layout.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AccountHandler extends Handler {
    final AccountView accountView;
    AccountHandler(AccountView accountView){
    	super();
    	this.accountView = accountView;
    }

    @Override
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                accountView.leftView.setVisibility(View.VISIBLE);
                accountView.rightView.setVisibility(View.GONE);
                break;
            case 2:
                accountView.leftView.setVisibility(View.GONE);
                accountView.rightView.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Clearing first keeps the list at exactly two pages even if this message arrives
                // more than once. The adapter must then be notified because it reads this same
                // list.
                accountView.pages.clear();
                accountView.pages.add(0,accountView.loginView.getContentView());
                accountView.pages.add(1,accountView.serviceView.getContentView());
                accountView.pageAdapter.notifyDataSetChanged();
                break;
            case 4:
                accountView.progressBar.setVisibility(View.GONE);
            default :
        }
    }
}
