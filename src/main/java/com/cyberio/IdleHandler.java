/*
 * Handler subclass that only defers to the base handleMessage, so any message it gets receives no
 * extra handling.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

class IdleHandler extends Handler {

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
