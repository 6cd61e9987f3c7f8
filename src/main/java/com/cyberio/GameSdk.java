/*
 * Public entry point a game calls for login, user lookup, logout and payment. The constructors
 * save the app id, the Codec-encoded app key and, in one case, the channel id through AppUtils
 * setters. Static code such as reportLogin and the login handlers later reads these values back.
 * Login methods open LoginDialog, LoginDialog2, LoginHelper or QuickLoginHelper. Payment methods
 * build a signed query and show it in a PayWebDialog driven by PayWebViewClient. Signed requests
 * use md5(md5(appKey + "_" + token)), so a login flow must store a token before pay, quickPay or
 * fetchUserInfo can succeed.
 */
package com.cyberio;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.talvodex.kefu.widget.ProgressDialog;
import com.cyberio.http.RequestParams;
import com.cyberio.util.AdKeyProvider;
import com.cyberio.util.Codec;
import com.cyberio.util.ErrorToast;
import com.cyberio.util.HttpClient2;

import org.json.JSONObject;

public class GameSdk {
	static boolean initialized = false;
	private final String enabledFlag = "1";
	private final String disabledFlag = "0";
	Context context;
	private String appId = "";
	private String channelId = "";
	private String appKey = "";
	ProgressDialog progressDialog;
	/**
	 * Filled from AdKeyProvider.getChannel. In showLogin, the value "0" selects LoginDialog2 and
	 * any other value selects LoginHelper.
	 */
	private String channel = "0";

	public GameSdk(Context context, String appId, String channelId,
			String appKey) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
		// A missing ad key, or one equal to "10000", falls back to the channelId argument, which
		// is also saved with setChannelId. Any other ad key becomes the channel id and is not
		// saved here.
		if (AdKeyProvider.getAdKey(context) == null
				|| "10000".equals(AdKeyProvider.getAdKey(context))) {
			this.channelId = channelId;
			AppUtils.setChannelId(context, channelId);
		} else {
			this.channelId = AdKeyProvider.getAdKey(context);
		}
		AppUtils.setAppId(context, appId);
		// Only the encoded key is saved. LoginResultHandler and QuickRegHandler build their sign
		// from Codec.decode of the saved value, while this instance signs with the plain appKey
		// field.
		AppUtils.setAppKey(context, Codec.encode(appKey));
		progressDialog = new ProgressDialog(context);
		// quickPay shows this dialog, and making it non-cancelable keeps the back key from closing
		// it.
		progressDialog.setCancelable(false);
		channel = AdKeyProvider.getChannel(context);
	}

	public GameSdk(Context context, String appId, String appKey) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
		AppUtils.setAppId(context, appId);
		AppUtils.setAppKey(context, Codec.encode(appKey));
		if (AdKeyProvider.getAdKey(context) == null
				|| "10000".equals(AdKeyProvider.getAdKey(context))) {
			// Unlike the four-argument constructor, the fallback comes from
			// AdKeyProvider.getDefaultChannelId and nothing is written with setChannelId.
			this.channelId = AdKeyProvider.getDefaultChannelId(context);
		} else {
			this.channelId = AdKeyProvider.getAdKey(context);
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		channel = AdKeyProvider.getChannel(context);
	}

	/**
	 * Static so that handlers holding only a Context, such as LoginResultHandler and
	 * QuickRegHandler, can call it after a successful login.
	 */
	public static void reportLogin(Context context) {
		String adKey = AdKeyProvider.getAdKey(context);
		// Errors while building or posting the report are swallowed, so a failed report never
		// reaches the login caller.
		try {
			RequestParams params = new RequestParams();
			params.addParam("username", AppUtils.getUsername(context));
			params.addParam("app_id", AppUtils.getAppId(context));
			params.addParam("device_id", AppUtils.getDeviceId(context));
			params.addParam("ad_key", adKey);
			HttpClient2.post("http://app.gamesdk.example:9000/user/login_success.php", params,
					new IdleHandler());
		} catch (Exception e) { // ignore

		}
		// ad channel 10035 gets an extra award report
		if ("10035".equals(adKey)) {
			try {
				RequestParams params = new RequestParams();
				params.addParam("token", AppUtils.getToken(context));
				params.addParam("app_id", AppUtils.getAppId(context));
				params.addParam("imei", AppUtils.getImei(context));
				params.addParam("ad_key", AdKeyProvider.getAdKey(context));
				params.addParam("package", context.getPackageName());
				HttpClient2.post("http://app.gamesdk.example:9000/user/91award.php", params,
						new PlaceholderHandler());
			} catch (Exception e) { // ignore

			}
		}
	}

	public void logout() {
		String token = AppUtils.getToken(context);
		// The token is read first and then cleared before the server call, so the local session
		// ends even if the request below fails or throws.
		AppUtils.setToken(context, "");

		// With a null or blank token there is nothing to revoke on the server, and only the
		// SyncService shutdown below runs.
		if (null != token && token.trim().length() > 0) {
			String signStr1 = AppUtils.md5(appKey + "_" + token);
			String sign = AppUtils.md5(signStr1);
			Bundle params = new Bundle();
			params.putString("app_id", appId);
			params.putString("sign", sign);
			params.putString("token", token);
			try {
				String url = "http://app.gamesdk.example:9000/user/logout.php";
				// AppUtils.request returns the response body as a String, so this call runs on the
				// calling thread. Any failure is ignored.
				String result = AppUtils.request(url, "get", params);
				JSONObject json = new JSONObject(result);
				int code = json.getInt("state");
			} catch (Exception e) { // ignore

			}
		}

		// 停止同步服务
		if (AdKeyProvider.isServiceRunning(context, SyncService.class.getName())) {
			Intent intent = new Intent(context, SyncService.class);
			context.stopService(intent);
		}
	}

	/**
	 * call custom payment
	 */
	public void pay(int money, String object, String sid, ResultListener listener) {
		// Validation order: 204 for an empty app id, app key or server id, then 201 below when no
		// token is stored.
		if (listener != null && (appId.equals("") || appKey.equals("") || sid.equals(""))) {
			listener.onFailture(204, "Appid/Appkey/SID Require");
			return;
		}
		String token = AppUtils.getToken(context);
		// Example: appKey "k1" and token "t9" give md5(md5("k1_t9")). logout, quickPay and
		// fetchUserInfo sign the same way.
		String signStr1 = appKey + "_" + token;
		String signStr = AppUtils.md5(signStr1);
		String sign = AppUtils.md5(signStr);
		if (token.equals("")) {
			if (listener != null) {
				listener.onFailture(201, "No User Logined");
				return;
			}
		}
		Bundle params = new Bundle();
		params.putString("app_id", appId);
		params.putString("token", token);
		params.putString("sign", sign);
		params.putString("ad_key", AdKeyProvider.getAdKey(context));
		params.putString("money", String.valueOf(money));
		params.putString("object", object);
		params.putString("sid", sid);
		params.putString("has_fee", disabledFlag);
		params.putString("has_alipay", "1");
		String url = "http://app.gamesdk.example:9000/pay/pay_step1.php";
		// The parameters are appended to the step-one URL as a GET query, and the full URL is
		// handed to PayWebDialog.
		String queryString = AppUtils.toQueryString(params);
		url += "?" + queryString;
		// Checks only whether INTERNET is granted. Without it, a toast asks the user to add the
		// network permission and no dialog opens.
		if (context.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
			ErrorToast.show(context, "请添加网络访问权限");
		} else {
			// The "ContentOverlay" style is looked up by name at runtime in the host package's
			// resources.
			int themeId = AppUtils.getIdentifier("ContentOverlay",
					"style", context.getPackageName(), context);
			PayWebDialog webView = new PayWebDialog(context, themeId, url);

			// The client receives this GameSdk, the caller's listener and the dialog it is
			// attached to.
			PayWebViewClient client = new PayWebViewClient(this, listener, webView);
			webView.setWebViewClient(client);
			// Any exception from showing the dialog or starting the loading indicator is printed,
			// and the listener gets no callback for it.
			try {
				webView.show();
				client.showLoading();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void scheduleWebViewLoad(WebView webView) {

		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread. The 1 ms delay only defers DebitCardLinkClicker to a
		// later pass of that loop.
		new Handler().postDelayed(new DebitCardLinkClicker(this, webView), 1);
	}

	public void showUserCenter(ResultListener listener) {
		// Same guard order as showLogin: 204 for an empty app id or key, then the INTERNET check,
		// then LoginDialog opens.
		if (listener != null && (appId.equals("") || appKey.equals(""))) {
			listener.onFailture(204, "Appid and Appkey Require");
		} else {
			if (context
					.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
				ErrorToast.show(context, "请添加网络访问权限");
			} else {
				LoginDialog loginDlg = new LoginDialog(context, listener);
				loginDlg.show();
			}
		}
	}

	/**
	 * Tells the server which game server the player entered, tagged with the stored app id and
	 * username. The request runs on the calling thread, and its response and any error are
	 * ignored.
	 */
	public void reportGameLogin(String serverId) {
		Bundle params = new Bundle();
		params.putString("app_id", AppUtils.getAppId(context));
		params.putString("username", AppUtils.getUsername(context));
		params.putString("sid", serverId);
		try {
			String url = "http://api.gamesdk.example:9000/collect/game_login_collect.php";
			AppUtils.request(url, "get", params);
		} catch (Exception e) {

		}
	}

	/**
	 * Same checks and sign as pay. It also posts the order to the quick fee endpoint, builds the
	 * PayWebDialog without showing it, and passes that dialog to PayMessageHandler, which receives
	 * the fee response.
	 */
	public void quickPay(int money, String object, String sid, ResultListener listener) {
		if (listener != null && (appId.equals("") || appKey.equals("") || sid.equals(""))) {
			listener.onFailture(204, "Appid/Appkey/SID Require");
			return;
		}
		String token = AppUtils.getToken(context);
		String signStr1 = appKey + "_" + token;
		String signStr = AppUtils.md5(signStr1);
		String sign = AppUtils.md5(signStr);
		if (token.equals("")) {
			if (listener != null) {
				listener.onFailture(201, "No User Logined");
				return;
			}
		}

		// This method does not dismiss the shared progress dialog, so it stays up after quickPay
		// returns.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}

		// Same step-one query as pay, built so the web dialog already exists when the fee response
		// arrives.
		Bundle pb = new Bundle();
		pb.putString("app_id", appId);
		pb.putString("token", token);
		pb.putString("sign", sign);
		pb.putString("ad_key", AdKeyProvider.getAdKey(context));
		pb.putString("money", String.valueOf(money));
		pb.putString("object", object);
		pb.putString("sid", sid);
		pb.putString("has_fee", disabledFlag);
		pb.putString("has_alipay", "1");
		String aurl = "http://app.gamesdk.example:9000/pay/pay_step1.php";
		String pqueryString = AppUtils.toQueryString(pb);
		aurl += "?" + pqueryString;
		int themeId = AppUtils.getIdentifier("ContentOverlay",
				"style", context.getPackageName(), context);
		PayWebDialog webView = new PayWebDialog(context, themeId, aurl);
		PayWebViewClient webViewClient = new PayWebViewClient(this, listener, webView);
		webView.setWebViewClient(webViewClient);

		String url = "http://app.gamesdk.example:9000/pay/quik_pay_fee.php";
		RequestParams params = new RequestParams();
		params.addParam("app_id", appId);
		params.addParam("token", token);
		params.addParam("sign", sign);
		params.addParam("ad_key", AdKeyProvider.getAdKey(context));
		params.addParam("money", String.valueOf(money));
		params.addParam("object", object);
		params.addParam("sid", sid);
		// Unlike the step-one query, the fee request adds v=2.0 and leaves out has_alipay.
		params.addParam("v", "2.0");
		params.addParam("has_fee", disabledFlag);
		PayMessageHandler handler = new PayMessageHandler(this, webView);

		// The response comes back as a message to the handler, so it is processed after quickPay
		// returns.
		HttpClient2.post(url, params, handler);
	}

	public void showLogin(ResultListener listener) {
		if (listener != null && (appId.equals("") || appKey.equals(""))) {
			listener.onFailture(204, "Appid and Appkey Require");
		} else {
			if (context
					.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
				ErrorToast.show(context, "请添加网络访问权限");
			} else {
				// A channel of "0" uses the plain LoginDialog2; any other value uses the
				// LoginHelper activity flow.
				if (channel.equals(disabledFlag)) {
					LoginDialog2 plainLoginDialog = new LoginDialog2(context, listener);
					plainLoginDialog.show();
				} else {
					Configuration configuration = context.getResources().getConfiguration();
					// Orientations other than landscape, including undefined, leave landscape
					// false.
					boolean landscape = false;
					if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
						landscape = true;
					} else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
						landscape = false;
					}
					LoginHelper loginHelper = new LoginHelper(context, null, listener);
					// true requests a transparent login background. The helper is built with no
					// dialog, so LoginResultHandler has nothing to dismiss after success.
					loginHelper.startLogin(landscape, true);
				}
			}
		}
	}

	public void quickLogin(ResultListener listener) {
		if (listener != null && (appId.equals("") || appKey.equals(""))) {
			listener.onFailture(204, "Appid and Appkey Require");
		} else {
			if (context
					.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
				ErrorToast.show(context, "请添加网络访问权限");
			} else {
				// Reached only after the same app id, key and INTERNET checks as showLogin.
				QuickLoginHelper.startQuickLogin(context, listener);
			}
		}
	}

	/**
	 * Answers from stored values only, with no network call. An empty stored token means no
	 * logged-in user and yields 201.
	 */
	public void getLocalUser(ResultListener listener) {
		String userid = AppUtils.getUserId(context);
		String username = AppUtils.getUsername(context);
		String token = AppUtils.getToken(context);
		if (token.equals("")) {
			if (listener != null) {
				listener.onFailture(201, "No User Logined");
			}
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("userid", userid);
		bundle.putString("username", username);
		if (listener != null) {
			// Unlike the bundles from the login handlers, this one carries no token or sign.
			listener.onFinish(bundle);
		}
	}

	public void fetchUserInfo(ResultListener listener) {
		String token = AppUtils.getToken(context);
		// Queries the server for the current user and, on success, saves the id, name and the same
		// token again.
		if (appId != null && appKey != null && token != null) {
			String signStr1 = appKey + "_" + token;
			String signStr = AppUtils.md5(signStr1);
			String sign = AppUtils.md5(signStr);
			Bundle params = new Bundle();
			params.putString("app_id", appId);
			params.putString("sign", sign);
			params.putString("token", token);
			try {
				String url = "http://app.gamesdk.example:9000/user/info.php";
				String result = AppUtils.request(url, "get", params);
				// An empty or blank response ends the method with no listener callback at all.
				if (null != result && result.trim().length() > 0) {
					JSONObject json = new JSONObject(result);
					int code = json.getInt("state");
					// Only state 1 is success; any other state reports 202 whatever the server's
					// reason.
					if (code == 1) {
						JSONObject data = json.getJSONObject("data");
						String userid = data.getString("userid");
						String username = data.getString("username");
						Bundle bundle = new Bundle();
						bundle.putString("userid", userid);
						bundle.putString("username", username);
						bundle.putString("token", token);
						AppUtils.setUserId(context, userid);
						AppUtils.setUsername(context, username);
						AppUtils.setToken(context, token);
						if (listener != null) {
							listener.onFinish(bundle);
						}
					} else {
						if (listener != null) {
							listener.onFailture(
									202,
									"Connect Time Out");
						}
					}
				}
			} catch (Exception e) {
				// Network and JSON errors, including a missing data object, report 203 with the
				// exception message, which may be null.
				if (listener != null) {
					listener.onFailture(203,
							e.getMessage());
				}
			}
		}
	}
}
