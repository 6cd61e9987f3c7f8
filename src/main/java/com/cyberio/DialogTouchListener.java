/*
 * Touch listener for a LoginDialog. While the dialog's content layout is GONE, each touch sends an
 * empty message with code 0 to the given handler.
 */
package com.cyberio;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class DialogTouchListener implements View.OnTouchListener {
	final LoginDialog dialog;
	private final Handler handler;

	DialogTouchListener(LoginDialog dialog, Handler handler) {
		this.dialog = dialog;
		this.handler = handler;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (dialog.contentLayout.getVisibility() == View.GONE) {
			handler.sendEmptyMessage(0);
		}
		// Returning false leaves the touch unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
