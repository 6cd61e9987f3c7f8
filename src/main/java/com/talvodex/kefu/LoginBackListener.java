package com.talvodex.kefu;

import android.view.View;

/**
 * Returns from the register panel to the login panel.
 */
class LoginBackListener implements View.OnClickListener {
    final AccountHeaderView loginView;

    LoginBackListener(AccountHeaderView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        // Register panel hidden first, so login is the only panel left visible.
        loginView.regLayout.setVisibility(View.GONE);
        loginView.loginLayout.setVisibility(View.VISIBLE);
    }
}
