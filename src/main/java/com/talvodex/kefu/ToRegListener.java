package com.talvodex.kefu;

import android.view.View;

/**
 * Shows the register panel in place of the login panel.
 */
class ToRegListener implements View.OnClickListener {
    final AccountHeaderView loginView;

    ToRegListener(AccountHeaderView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        // Login is hidden before the register panel shows, so one panel is visible.
        loginView.loginLayout.setVisibility(View.GONE);
        loginView.regLayout.setVisibility(View.VISIBLE);
    }
}
