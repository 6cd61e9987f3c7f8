/*
 * Receives the response to the install report that LoginDialog2 posts; handleMessage only calls
 * the base Handler and changes no state on the dialog.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

class InstallReportHandler extends Handler {
	final LoginDialog2 dialog;

	InstallReportHandler(LoginDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		}
	}
}
