package com.talvodex.kefu;

import android.view.View;

/**
 * Returns from the find password panel to the login panel.
 */
class FindPwBackListener implements View.OnClickListener {
    final AccountHeaderView loginView;

    FindPwBackListener(AccountHeaderView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        // Hides the find password panel before showing login, so only one panel shows.
        loginView.findPwLayout.setVisibility(View.GONE);
        loginView.loginLayout.setVisibility(View.VISIBLE);
    }
}
