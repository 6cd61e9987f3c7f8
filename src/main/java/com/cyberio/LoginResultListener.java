/*
 * Login result callback that ignores failures; on success it shows a short toast with the userid,
 * username, token and sign strings from the result Bundle.
 */
package com.cyberio;

import android.os.Bundle;
import android.widget.Toast;

class LoginResultListener implements ResultListener {
	final LoginRunnable owner;

	LoginResultListener(LoginRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onFailture(int errorCode, String errMsg) {

	}

	@Override
	public void onFinish(Bundle result) {
		// The context comes through the owner chain LoginRunnable, LoginClickListener, Home; a
		// missing key prints as null.
		Toast.makeText(this.owner.owner.owner, "userid:"
						+ result.getString("userid") + " username: "
						+ result.getString("username") + " token: "
						+ result.getString("token") + " sign: "
						+ result.getString("sign"),
				Toast.LENGTH_SHORT).show();
	}
}
