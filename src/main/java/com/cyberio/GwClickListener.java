/*
 * On each click, opens a new LoginDialog that uses the owning dialog's context and result
 * listener.
 */
package com.cyberio;

import android.view.View;

class GwClickListener implements View.OnClickListener {
	final LoginDialog2 dialog;

	GwClickListener(LoginDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		new LoginDialog(this.dialog.context, this.dialog.listener).show();
	}
}
