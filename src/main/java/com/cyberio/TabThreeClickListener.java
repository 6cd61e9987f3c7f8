/*
 * Click listener that switches the owning LoginDialog to tab 3 when its view is clicked.
 */
package com.cyberio;

import android.view.View;

class TabThreeClickListener implements View.OnClickListener {
	final LoginDialog dialog;

	TabThreeClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.switchTab(3);
	}
}
