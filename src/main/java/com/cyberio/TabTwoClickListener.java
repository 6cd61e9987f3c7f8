/*
 * Click listener that switches the owning LoginDialog to tab 2 when its view is clicked.
 */
package com.cyberio;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener {
	final LoginDialog dialog;

	TabTwoClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.switchTab(2);
	}
}
