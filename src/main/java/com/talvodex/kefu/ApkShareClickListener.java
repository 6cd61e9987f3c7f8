/*
 * Starts a download of the current game's apk through FileDownloader on click, printing any
 * exception instead of letting it reach the click dispatcher.
 */
package com.talvodex.kefu;

import android.view.View;

class ApkShareClickListener implements View.OnClickListener {


	final com.talvodex.kefu.AccountView accountView;

	ApkShareClickListener(com.talvodex.kefu.AccountView accountView) {


		this.accountView=accountView;
	}

	@Override
	public void onClick(View v) {
		try {
			new com.talvodex.download.FileDownloader(accountView.getActivity()).download(accountView.gameName, "apk");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
