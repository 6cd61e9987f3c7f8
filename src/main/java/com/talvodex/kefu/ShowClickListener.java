/*
 * Returns the account screen from its list panel to the manager panel, the reverse of the switch
 * MyGiftClickListener makes.
 */
package com.talvodex.kefu;

import android.view.View;

class ShowClickListener implements View.OnClickListener {
    final AccountManagerView owner;

    ShowClickListener(AccountManagerView accountManagerView) {
        this.owner = accountManagerView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.owner.managerLayout.setVisibility(View.VISIBLE);
        this.owner.listViewLayout.setVisibility(View.GONE);
    }
}
