/*
 * Handler for PayWebDialog that hides its progress indicator on message 1. A non-String obj throws
 * a cast error, which is caught and printed.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

class PayWebHandler extends Handler {

	final PayWebDialog dialog;

	PayWebHandler(PayWebDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			String payStatus = (String) msg.obj;
			switch (msg.what) {
			case 1:
				dialog.dismissProgress();

			default:
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
