/*
 * Result callback for play: a failure toasts its message, and success toasts the userid, username,
 * token and sign strings from the result Bundle.
 */
package com.cyberio;

import android.os.Bundle;
import android.widget.Toast;

class ToastResultListener implements ResultListener {
	final PlayRunnable owner;

	ToastResultListener(PlayRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onFailture(int errorCode, String msg) {
		Toast.makeText(this.owner.owner.owner, msg, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onFinish(Bundle result) {
		// The context is Home, reached through PlayRunnable and PlayClickListener; a missing key
		// prints as null.
		Toast.makeText(this.owner.owner.owner, "userid:"
						+ result.getString("userid") + " username: "
						+ result.getString("username") + " token: "
						+ result.getString("token") + " sign: "
						+ result.getString("sign"),
				Toast.LENGTH_SHORT).show();
	}
}
