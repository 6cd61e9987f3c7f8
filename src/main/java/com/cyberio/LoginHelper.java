/*
 * Starts an external login activity through Matrix.invokeActivity and exchanges the authorization
 * code it returns with the game server. Control runs from startLogin to LoginCallback.onFinished,
 * then parseLoginCode, loginWith360Code, and finally LoginResultHandler. That handler reads
 * context and listener from this class's static fields.
 */
package com.cyberio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyberio.http.RequestParams;
import com.cyberio.util.AdKeyProvider;
import com.cyberio.util.HttpClient2;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.qihoopay.sdk.protocols.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {
	
	/**
	 * context and listener are static and overwritten by each new LoginHelper, so pending
	 * callbacks report to the listener of the most recently constructed helper.
	 */
	static Context context;
	LoginDialog2 loginDialog;
	static ResultListener listener;

	private IDispatcherCallback callback = new LoginCallback(this);

	public LoginHelper(Context context, LoginDialog2 loginDialog, ResultListener listener) {
		LoginHelper.context = context;
		this.loginDialog = loginDialog;
		LoginHelper.listener = listener;
	}

	private Intent createLoginIntent(boolean isLandscape, boolean flag) {
		Bundle params = new Bundle();
		params.putBoolean("screen_orientation", isLandscape);
		params.putBoolean("login_bg_transparent", flag);
		params.putString("response_type", "code");
		params.putInt("function_code", 1);
		// 构建登录Intent
		Intent i = new Intent(context, ContainerActivity.class);

		i.putExtras(params);

		return i;
	}

	final String parseLoginCode(String loginRet) {
		String loginCode = null;
		if (!TextUtils.isEmpty(loginRet)) {
			JSONObject jsonRes;
			try {
				jsonRes = new JSONObject(loginRet);
				// optInt yields 0 when error_code is absent, so a reply without it counts as
				// success. Malformed JSON is printed and null is returned.
				if (jsonRes.optInt("error_code") == 0) {
					JSONObject data = jsonRes.optJSONObject("content");
					loginCode = data.optString("code");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return loginCode;
	}

	public void loginWith360Code(String code) {
		RequestParams params = new RequestParams();
		params.addParam("app_id", AppUtils.getAppId(context));
		params.addParam("mac", AppUtils.getMac(context));
		params.addParam("ad_key", AdKeyProvider.getAdKey(context));
		params.addParam("code", code);
		String url = "http://app.gamesdk.example:9000/user/login_360.php";
		LoginResultHandler handler = new LoginResultHandler(this);
		// Sent as GET. The reply reaches a LoginResultHandler bound to this helper, so it can
		// dismiss loginDialog.
		HttpClient2.get(url, params, handler);
	}

	/**
	 * Builds the login options and launches the activity, with callback receiving its result.
	 */
	public void startLogin(boolean isLandscape, boolean transparent) {
		Intent intent = createLoginIntent(isLandscape, transparent);
		Matrix.invokeActivity(context, intent, callback);
	}
}
