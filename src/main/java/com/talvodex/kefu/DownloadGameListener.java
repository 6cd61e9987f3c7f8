/*
 * Starts a download of the game's apk from the url stored on the login view.
 */
package com.talvodex.kefu;

import android.view.View;

import com.talvodex.download.FileDownloader;

/**
 * Downloads the game's apk when it is not installed.
 */
class DownloadGameListener implements View.OnClickListener {
    final AccountHeaderView loginView;

    DownloadGameListener(AccountHeaderView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        // packageUrl is set by LoginGamePackageCallback; each tap makes a new FileDownloader.
        new FileDownloader(loginView.getActivity()).download(loginView.packageUrl, "apk");
    }
}
