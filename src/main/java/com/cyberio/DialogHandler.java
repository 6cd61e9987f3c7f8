/*
 * Handler tied to a LoginDialog; handleMessage passes every message to the base Handler and reacts
 * to no message code.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

class DialogHandler extends Handler {
	final LoginDialog dialog;

	DialogHandler(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		}
	}
}
