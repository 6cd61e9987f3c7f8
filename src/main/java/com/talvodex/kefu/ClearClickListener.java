/*
 * Resets the account manager screen on click: blanks the money and point texts, shows the manager
 * layout and hides the wallet view.
 */
package com.talvodex.kefu;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final AccountManagerView owner;

    ClearClickListener(AccountManagerView accountManagerView) {
        this.owner = accountManagerView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.owner.moneyText.setText("");
        this.owner.pointText.setText("");
        this.owner.managerLayout.setVisibility(View.VISIBLE);
        this.owner.walletView.setVisibility(View.GONE);
    }
}
