/*
 * Launches the installed game through AdKeyProvider by the package name stored on the login view.
 */
package com.talvodex.kefu;

import android.view.View;

import com.cyberio.util.AdKeyProvider;

/**
 * Opens the installed game by its package name.
 */
class OpenGameListener implements View.OnClickListener {
    final AccountHeaderView loginView;

    OpenGameListener(AccountHeaderView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        // packageName comes from LoginGamePackageCallback.
        AdKeyProvider.launchApp(loginView.getActivity(), loginView.packageName);
    }
}
