/*
 * Close button listener for PayWebDialog: it dismisses the dialog, then stops any page still
 * loading in its web view.
 */
package com.cyberio;

import android.view.View;

class PayCloseClickListener implements View.OnClickListener {
	final PayWebDialog dialog;

	PayCloseClickListener(PayWebDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.webView != null) {
			dialog.webView.stopLoading();
		}
	}
}
