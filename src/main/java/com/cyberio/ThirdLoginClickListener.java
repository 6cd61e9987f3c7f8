/*
 * Starts LoginHelper's login with the current screen orientation, passing the owning dialog's
 * context, the dialog itself and its listener.
 */
package com.cyberio;

import android.content.res.Configuration;
import android.view.View;

class ThirdLoginClickListener implements View.OnClickListener {
	final LoginDialog2 dialog;

	ThirdLoginClickListener(LoginDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		boolean isHorizontal = false;
		Configuration configuration = this.dialog.context.getResources()
				.getConfiguration();
		// 2 is Configuration.ORIENTATION_LANDSCAPE; portrait (1) and any other value leave
		// isHorizontal false.
		if (configuration.orientation == 2) {
			isHorizontal = true;
		} else if (configuration.orientation == 1) {
		}
		new LoginHelper(this.dialog.context, this.dialog, this.dialog.listener)
				.startLogin(isHorizontal, true);
	}
}
