package com.talvodex.kefu;

import android.view.View;

/**
 * Shows how to find a lost password in place of the login panel.
 */
class ForgotPwListener implements View.OnClickListener {
    final AccountHeaderView loginView;

    ForgotPwListener(AccountHeaderView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        // The login panel is hidden first, so the two panels never show together.
        loginView.loginLayout.setVisibility(View.GONE);
        loginView.findPwLayout.setVisibility(View.VISIBLE);
    }
}
