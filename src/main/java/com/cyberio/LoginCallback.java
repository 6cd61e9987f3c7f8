/*
 * Receives the result of the login activity started by LoginHelper.startLogin and forwards it.
 */
package com.cyberio;

import com.qihoopay.sdk.protocols.IDispatcherCallback;

class LoginCallback implements IDispatcherCallback {
	final LoginHelper loginHelper;

	LoginCallback(LoginHelper loginHelper) {
		this.loginHelper = loginHelper;
	}

	public void onFinished(String data) {
		// A null result reports 205 to the static listener. Otherwise the parsed code, which may
		// be null, goes to loginWith360Code.
		if (data == null) {
			if (LoginHelper.listener != null)
				LoginHelper.listener.onFailture(205, "Cancel login");
		} else {
			String code = this.loginHelper.parseLoginCode(data);
			this.loginHelper.loginWith360Code(code);
		}
	}
}
