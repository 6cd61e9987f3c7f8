/*
 * Handles the reply to a login request on the thread that owns this Handler, where message code 1
 * carries the reply body as text in msg.obj. A reply whose "state" is 1 stores the returned user
 * id, user name and token and the encrypted password through AppUtils. It then starts SyncService
 * if it is not already running and hands the stored values, with a sign, to the listener. Any
 * other state posts a quick-registration request with the stored params, and that reply goes to
 * the other handler. Network failure (-1) and any other code close the progress dialog.
 */
package com.cyberio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.http.RequestParams;
import com.cyberio.util.AdKeyProvider;
import com.cyberio.util.CryptoUtil;
import com.cyberio.util.ErrorToast;
import com.cyberio.util.HttpClient2;

import org.json.JSONObject;

class QuickLoginResultHandler extends Handler {
	private final ProgressDialog progressDialog;
	private final Context context;
	private final String password;
	private final ResultListener listener;
	/**
	 * Form sent unchanged as the quick-registration request when the login reply's state is not 1.
	 */
	private final RequestParams params;
	/**
	 * Receives the quick-registration reply, so registration results are not handled by this
	 * class.
	 */
	private final Handler handler;

	QuickLoginResultHandler(ProgressDialog progressDialog, Context context,
			String password, ResultListener listener, RequestParams params,
			Handler handler) {
		this.progressDialog = progressDialog;
		this.context = context;
		this.password = password;
		this.listener = listener;
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The JSON is parsed only for code 1; -1 and every other code only close the dialog, and
		// -1 also shows a toast.
		switch (msg.what) {
		case 1:
			try {
				JSONObject outer = new JSONObject(msg.obj.toString());
				int state = outer.getInt("state");
				if (state == 1) {// 登录成功
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					JSONObject data = outer.getJSONObject("data");
					AppUtils.saveUserId(context, data.getString("userid"));
					AppUtils.saveUsername(context, data.getString("username"));
					AppUtils.saveToken(context, data.getString("token"));
					// The password is encrypted before it is stored, and it is stored only after a
					// successful login.
					AppUtils.savePassword(context, CryptoUtil.encrypt(password));
					// The running check keeps a second login from starting SyncService again.
					boolean isServiceRunning = AdKeyProvider
							.isServiceRunning(context, SyncService.class.getName());
					if (!isServiceRunning) {
						Intent kefuIntent = new Intent(context,
								SyncService.class);
						context.startService(kefuIntent);
					}

					// With no listener the values are still saved and the service still started;
					// only the callback is skipped.
					if (listener != null) {
						// This local Bundle hides the params field, so the field must be written
						// this.params further down.
						Bundle params = new Bundle();
						// The values are read back from AppUtils rather than from the reply, so
						// the listener gets what was stored.
						params.putString("userid", AppUtils.getUserId(context));
						params.putString("username", AppUtils.getUsername(context));
						params.putString("token", AppUtils.getToken(context));
						// sign is the double hash of "<app key>_<token>"
						params.putString(
								"sign",
								AppUtils.hash(AppUtils
										.hash(CryptoUtil.decrypt((AppUtils
												.getAppKey(context)))
												+ "_"
												+ AppUtils
														.getToken(context))));
						listener.onFinish(params);
					}

				} else {
					// otherwise request a quick registration
					HttpClient2
							.post(
									"http://app.sdkhost.example:9000/user/game_quick_reg.php",
									this.params, handler);

				}
			} catch (Exception e) {
				// Reached by a non-JSON body, a missing "state" or "data" key, or a failure while
				// encrypting, decrypting or hashing; values saved before the failure stay saved.
				e.printStackTrace();
				ErrorToast.show(context,
						"\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002");
			}
			break;
		case -1:
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Code -1 is the network-failure case: the dialog is closed before the toast.
			ErrorToast.show(context, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\u3002");
			break;

		default:
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			break;
		}
	}
}
