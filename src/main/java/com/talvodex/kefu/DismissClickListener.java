package com.talvodex.kefu;

import android.view.View;

/**
 * Closes the user centre from the notice layout's return button.
 */
class DismissClickListener implements View.OnClickListener {
    final AccountView accountView;

    DismissClickListener(AccountView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void onClick(View v) {
        // Dismissing userInfo closes the whole user centre, not only the notice layout.
        accountView.userInfo.dismiss();
    }
}
