/*
 * Switches the account screen from its manager panel to the list panel titled as the user's gifts,
 * and starts a fresh first load of that list.
 */
package com.talvodex.kefu;

import android.view.View;

class MyGiftClickListener implements View.OnClickListener {
    final AccountManagerView owner;

    MyGiftClickListener(AccountManagerView accountManagerView) {
        this.owner = accountManagerView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AccountManagerView accountManagerView = this.owner;
        // initialPage 0 is what GiftItemClickListener checks before it opens a gift's detail.
        accountManagerView.initialPage = 0;
        accountManagerView.listViewTitle.setText("我的礼包");
        this.owner.managerLayout.setVisibility(View.GONE);
        this.owner.listViewLayout.setVisibility(View.VISIBLE);
        this.owner.netloadLayout.setVisibility(View.VISIBLE);
        this.owner.loadingLayout.setVisibility(View.VISIBLE);
        this.owner.reloadLayout.setVisibility(View.GONE);
        this.owner.listView.setVisibility(View.GONE);
        // Clearing busy lets MyGiftHandler show the no-gifts hint if this load comes back empty.
        this.owner.busy = false;
        this.owner.loadCardList(true);
    }
}
