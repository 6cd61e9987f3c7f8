/*
 * Handler that completes a pay request on its looper. It first closes the owner's progress dialog
 * if it is showing. For what 1 it passes msg.obj's text as JSON to entryfee on a new JsObj of the
 * pay dialog; for what -1 it shows a network error toast.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

import com.cyberio.util.ErrorToast;

class PayMessageHandler extends Handler {

	private final PayWebDialog dialog;
	final GameSdk owner;

	PayMessageHandler(GameSdk owner, PayWebDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (owner.progressDialog != null && owner.progressDialog.isShowing())
			owner.progressDialog.dismiss();

		switch (msg.what) {
		case 1:
			// msg.obj must be non-null here, because toString is called on it; any other what
			// value is ignored.
			String json = msg.obj.toString();

			this.dialog.new JsObj(owner.context, true).entryfee(json);

			break;
		case -1:
			ErrorToast.show(owner.context, "网络异常，请稍候再试。");
		}
	}

}
