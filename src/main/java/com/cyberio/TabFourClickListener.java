/*
 * Click listener that switches the owning LoginDialog to tab 4 when its view is clicked.
 */
package com.cyberio;

import android.view.View;

class TabFourClickListener implements View.OnClickListener {
	final LoginDialog dialog;

	TabFourClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.switchTab(4);
	}
}
