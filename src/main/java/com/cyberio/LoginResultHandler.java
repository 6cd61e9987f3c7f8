/*
 * Handles the game server's reply to the login code exchange. Message what 1 carries the response
 * body: on state 1 it stores the user, starts SyncService and passes a signed bundle to the
 * listener, while other states and errors become toasts. what -1 shows a network error toast.
 */
package com.cyberio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.util.AdKeyProvider;
import com.cyberio.util.Codec;
import com.cyberio.util.ErrorToast;

import org.json.JSONObject;

class LoginResultHandler extends Handler {

	final LoginHelper loginHelper;

	LoginResultHandler(LoginHelper loginHelper) {
		this.loginHelper = loginHelper;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			try {
				JSONObject object = new JSONObject(msg.obj.toString());
				if (object.getInt("state") == 1) {
					JSONObject data = object.getJSONObject("data");
					String userid = data.getString("userid");
					AppUtils.setUserId(LoginHelper.context, userid);
					String username = data.getString("username");
					AppUtils.setUsername(LoginHelper.context, username);
					String token = data.getString("token");
					AppUtils.setToken(LoginHelper.context, token);
					// The check avoids sending another start request when SyncService is already
					// running.
					if (!AdKeyProvider.isServiceRunning(
							LoginHelper.context, SyncService.class.getName())) {
						Intent intent = new Intent(LoginHelper.context, SyncService.class);
						LoginHelper.context.startService(intent);
					}
					// The user data above is stored even with no listener, but the bundle,
					// reportLogin and the dialog dismissal only happen when a listener exists.
					if (LoginHelper.listener != null) {
						Bundle bundle = new Bundle();
						bundle.putString("userid", AppUtils.getUserId(LoginHelper.context));
						bundle.putString("username", AppUtils.getUsername(LoginHelper.context));
						bundle.putString("token", AppUtils.getToken(LoginHelper.context));
						String appKeyString = AppUtils.getAppKey(LoginHelper.context);
						// Example: a decoded key "k1" and token "t9" give md5(md5("k1_t9")), the
						// same recipe GameSdk uses.
						String signStr1 = Codec.decode(appKeyString) + "_" + AppUtils.getToken(LoginHelper.context);
						String signStr = AppUtils.md5(signStr1);
						String sign = AppUtils.md5(signStr);
						bundle.putString("sign", sign);
						LoginHelper.listener.onFinish(bundle);
						// Runs after onFinish, so the listener sees the login before the server is
						// told.
						GameSdk.reportLogin(LoginHelper.context);
						if (loginHelper.loginDialog != null)
							loginHelper.loginDialog.dismiss();
					}
				} else {
					ErrorToast.show(LoginHelper.context, object.getString("message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				ErrorToast.show(LoginHelper.context, "登录失败，请重试。");
			}
			break;
		case -1:
			ErrorToast.show(LoginHelper.context, "网络异常，请稍候再试。");
			break;
		}
	}
}
