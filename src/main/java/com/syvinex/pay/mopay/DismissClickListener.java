/*
 * Closes the dialog whose button was clicked and does nothing else, serving as the OK button
 * action of the dialog shown by IAPHandler.
 */
package com.syvinex.pay.mopay;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final IAPHandler handler;

	DismissClickListener(IAPHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface di, int arg1) {
		di.dismiss();
	}
}
