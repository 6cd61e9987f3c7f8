/*
 * Shows a progress dialog, then either quick-registers a new account or logs in with the stored
 * credentials. With no saved username or password, it sends a GET to the quick registration
 * endpoint, handled by QuickRegHandler. Otherwise it POSTs to the login endpoint, handled by
 * QuickLoginResultHandler, which also receives the registration params and handler.
 */
package com.cyberio;

import android.app.ProgressDialog;
import android.content.Context;

import com.cyberio.http.RequestParams;
import com.cyberio.util.AdKeyProvider;
import com.cyberio.util.Codec;
import com.cyberio.util.HttpClient2;

public class QuickLoginHelper {

	public static void startQuickLogin(Context context,
			final ResultListener listener) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle("请等待");
		dialog.setMessage("正在处理中...");
		// The dialog cannot be dismissed by the user; it is passed to both handlers.
		dialog.setCancelable(false);
		dialog.show();
		String username = AppUtils.getUsername(context);
		// The stored password is decoded before it is sent.
		String password = Codec.decode(AppUtils.getPassword(context));
		final RequestParams params = new RequestParams();
		params.addParam("ad_key", AdKeyProvider.getAdKey(context));
		params.addParam("app_id", AppUtils.getAppId(context));
		params.addParam("mac", AppUtils.getDeviceId(context));
		final String url = "http://app.gamesdk.example:9000/user/game_quick_reg.php";
		/* 注册 */
		QuickRegHandler regHandler = new QuickRegHandler(dialog, context,
				listener);
		/* 登录 */
		QuickLoginResultHandler loginHandler = new QuickLoginResultHandler(dialog, context,
				password, listener, params, regHandler);
		// A null or empty value in either field selects quick registration.
		if (username == null || "".equals(username) || password == null
				|| "".equals(password)) {
			HttpClient2.get(url, params, regHandler);
		} else {
			RequestParams loginParams = new RequestParams();
			loginParams.addParam("app_id", AppUtils.getAppId(context));
			loginParams.addParam("username", username);
			loginParams.addParam("password", password);
			String urlLogin = "http://app.gamesdk.example:9000/user/login.php";
			HttpClient2.post(urlLogin, loginParams, loginHandler);
		}
	}
}
