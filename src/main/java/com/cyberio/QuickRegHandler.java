/*
 * Handles the server reply to a quick registration. On state 1 it stores the new user's id, name,
 * token and encoded password, starts SyncService if it is not running, then passes a signed bundle
 * to the listener and reports the login. Failures become toasts.
 */
package com.cyberio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.util.AdKeyProvider;
import com.cyberio.util.Codec;
import com.cyberio.util.ErrorToast;

import org.json.JSONObject;

class QuickRegHandler extends Handler {
	private final ProgressDialog dialog;
	private final Context context;
	private final ResultListener listener;

	QuickRegHandler(ProgressDialog dialog, Context context,
			ResultListener listener) {
		this.dialog = dialog;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Dismissed before any branch, so the progress dialog closes for success, failure and
		// unknown codes alike.
		if (dialog.isShowing())
			dialog.dismiss();
		switch (msg.what) {
		case 1:
			try {
				JSONObject object = new JSONObject(msg.obj.toString());
				if (object.getInt("state") == 1) {
					JSONObject data = object.getJSONObject("data");
					String userid = data.getString("userid");
					AppUtils.setUserId(context, userid);
					String username = data.getString("username");
					AppUtils.setUsername(context, username);
					String token = data.getString("token");
					AppUtils.setToken(context, token);
					String password = data.getString("password");
					// Only the Codec-encoded password is stored, and the listener bundle does not
					// include it.
					AppUtils.setPassword(context, Codec.encode(password));

					if (!AdKeyProvider.isServiceRunning(context,
							SyncService.class.getName())) {
						Intent intent = new Intent(context, SyncService.class);
						context.startService(intent);
					}
					// With a null listener the user is still stored, but no bundle is built and
					// reportLogin is skipped.
					if (listener != null) {
						Bundle bundle = new Bundle();
						bundle.putString("userid", AppUtils.getUserId(context));
						bundle.putString("username",
								AppUtils.getUsername(context));
						bundle.putString("token", AppUtils.getToken(context));
						// For a decoded key "k1" and token "t9", the sign is md5(md5("k1_t9")).
						String signStr1 = Codec.decode(AppUtils
								.getAppKey(context)) + "_" + AppUtils.getToken(context);
						String signStr = AppUtils.md5(signStr1);
						String sign = AppUtils.md5(signStr);
						bundle.putString("sign", sign);
						listener.onFinish(bundle);
						GameSdk.reportLogin(context);
					}
				} else {
					ErrorToast.show(context, object.getString("message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				ErrorToast.show(context, "登录失败，请重试。");
			}
			break;
		case -1:
			ErrorToast.show(context, "网络异常，请稍候再试。");
			break;
		default:
			break;
		}
	}
}
