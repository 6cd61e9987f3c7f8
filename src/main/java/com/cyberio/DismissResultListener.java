/*
 * Dismiss listener that reports completion: on each dismiss it calls the listener's onFinish with
 * a new, empty Bundle, so the result carries no data.
 */
package com.cyberio;

import android.content.DialogInterface;
import android.os.Bundle;

class DismissResultListener implements DialogInterface.OnDismissListener {

	final PayWebViewClient owner;
	private final ResultListener listener;

	DismissResultListener(PayWebViewClient owner, ResultListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// With a null listener, dismissal does nothing.
		if (listener != null) {
			Bundle bundle = new Bundle();
			listener.onFinish(bundle);
		}
	}
}
