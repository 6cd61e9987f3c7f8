/*
 * Click listener that switches the owning LoginDialog to tab 1 when its view is clicked.
 */
package com.cyberio;

import android.view.View;

class TabOneClickListener implements View.OnClickListener {
	final LoginDialog dialog;

	TabOneClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.switchTab(1);
	}
}
