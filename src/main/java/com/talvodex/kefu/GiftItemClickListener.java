/*
 * Opens a gift's detail when an item in the account screen's list is tapped. It acts only while
 * initialPage is 0, the value MyGiftClickListener sets when it shows the gift list.
 */
package com.talvodex.kefu;

import android.view.View;
import android.widget.AdapterView;

class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final AccountManagerView owner;

    GiftItemClickListener(AccountManagerView accountManagerView) {
        this.owner = accountManagerView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.owner.initialPage == 0) {
            if (this.owner.progressDialog != null) {
                this.owner.progressDialog.show();
            }
            // The runnable is queued on the UI thread; its handler dismisses the progress dialog
            // shown just above.
            this.owner.getActivity().runOnUiThread(new GiftDetailRunnable(this, position));
        }
    }
}
