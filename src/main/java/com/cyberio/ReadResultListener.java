/*
 * Result callback for read: a failure toasts its message, and success toasts the userid and
 * username from the result Bundle.
 */
package com.cyberio;

import android.os.Bundle;
import android.widget.Toast;

class ReadResultListener implements ResultListener {
	final ReadClickListener owner;

	ReadResultListener(ReadClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFailture(int errorCode, String msg) {
		Toast.makeText(this.owner.owner, msg, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onFinish(Bundle result) {
		// The context is Home, reached as owner.owner through ReadClickListener; a missing key
		// prints as null.
		Toast.makeText(
				this.owner.owner,
				"userid:" + result.getString("userid") + " username:"
						+ result.getString("username"), Toast.LENGTH_SHORT)
				.show();
	}
}
