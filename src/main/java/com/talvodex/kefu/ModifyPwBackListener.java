package com.talvodex.kefu;

import android.view.View;

/**
 * Returns from the modify password panel to the login panel.
 */
class ModifyPwBackListener implements View.OnClickListener {
    final AccountHeaderView loginView;

    ModifyPwBackListener(AccountHeaderView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        // Leaves the modify panel for login, hiding one before showing the other.
        loginView.modifyPwLayout.setVisibility(View.GONE);
        loginView.loginLayout.setVisibility(View.VISIBLE);
    }
}
