/*
 * Handler that reveals the login dialog's content on any message it gets. If the content layout is
 * GONE, it becomes VISIBLE, the parent background's alpha is set to 130 on the 0 to 255 scale, and
 * the parent's touch listener is removed.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShowLoginHandler extends Handler {
	final LoginDialog owner;

	ShowLoginHandler(LoginDialog owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		// Because of the GONE check, only the first message after hiding changes anything; later
		// messages leave the layout as it is.
		if (this.owner.contentLayout.getVisibility() == View.GONE) {

			this.owner.contentLayout.setVisibility(View.VISIBLE);

			this.owner.parentLayout.getBackground().setAlpha(130);

			this.owner.parentLayout.setOnTouchListener(null);

		}

	}
}
