/*
 * Keeps the SDK's settings and session as strings in one private preferences file, and each getter
 * returns an empty string for a key that was never set. Around that store it offers resource ids
 * looked up by name, device ids, an MD5 hex digest, building and parsing of query strings, and a
 * blocking request. Many methods are second names that only forward to another method, so both
 * names read and write the same key. Setters use commit(), so the value is written before the
 * setter returns.
 */
package com.cyberio;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.cyberio.http.RequestParams;
import com.cyberio.util.HttpClient2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * The SDK's settings and session (kept in its preferences), resource look-up by name, hashing and
 * plain blocking requests.
 */
public class AppUtils {
	/**
	 * Every getter and setter reads and writes this one file, so renaming it makes all stored
	 * values read as unset.
	 */
	private static final String PREFS = "cyberio_sdk";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String get(Context context, String key) {
		// An unset key yields an empty string, not null.
		return prefs(context).getString(key, "");
	}

	private static void set(Context context, String key, String value) {
		// commit() writes synchronously, so the next get in this process sees the new value.
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getAppId(Context context) {
		return get(context, "app_id");
	}

	public static void setAppId(Context context, String appId) {
		set(context, "app_id", appId);
	}

	/** The app key as stored: coded with {@link com.cyberio.util.Codec}. */
	public static String getAppKey(Context context) {
		return get(context, "app_key");
	}

	public static void setAppKey(Context context, String appKey) {
		set(context, "app_key", appKey);
	}

	public static String getChannelId(Context context) {
		return get(context, "channel_id");
	}

	public static void setChannelId(Context context, String channelId) {
		set(context, "channel_id", channelId);
	}

	public static String getUserId(Context context) {
		return get(context, "userid");
	}

	public static void setUserId(Context context, String userId) {
		set(context, "userid", userId);
	}

	public static void saveUserId(Context context, String userId) {
		setUserId(context, userId);
	}

	public static String getUsername(Context context) {
		return get(context, "username");
	}

	public static String getSavedUsername(Context context) {
		return getUsername(context);
	}

	public static void setUsername(Context context, String username) {
		set(context, "username", username);
	}

	public static void saveUsername(Context context, String username) {
		setUsername(context, username);
	}

	public static String getToken(Context context) {
		return get(context, "token");
	}

	public static void setToken(Context context, String token) {
		set(context, "token", token);
	}

	public static void saveToken(Context context, String token) {
		setToken(context, token);
	}

	/** The password as stored: coded with {@link com.cyberio.util.Codec}. */
	public static String getPassword(Context context) {
		return get(context, "password");
	}

	public static String getSavedPassword(Context context) {
		return getPassword(context);
	}

	public static void setPassword(Context context, String password) {
		set(context, "password", password);
	}

	public static void savePassword(Context context, String password) {
		setPassword(context, password);
	}

	public static boolean isShowGuide(Context context) {
		// Defaults to true, so the guide counts as shown until setShowGuide(false) is called.
		return prefs(context).getBoolean("show_guide", true);
	}

	public static void setShowGuide(Context context, boolean show) {
		prefs(context).edit().putBoolean("show_guide", show).commit();
	}

	/** The id of the named resource of the given type in the package, 0 if there is none. */
	public static int getResourceId(String name, String type, String packageName, Context context) {
		// Returns 0 when no resource of that name and type exists in the given package.
		return context.getResources().getIdentifier(name, type, packageName);
	}

	public static int getResId(String name, String type, String packageName, Context context) {
		return getResourceId(name, type, packageName, context);
	}

	public static int getIdentifier(String name, String type, String packageName, Context context) {
		return getResourceId(name, type, packageName, context);
	}

	public static String getMacAddress(Context context) {
		// Any exception, such as a missing permission or a null service, is turned into an empty
		// string.
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			return info == null ? "" : info.getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMac(Context context) {
		return getMacAddress(context);
	}

	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			// A null id becomes an empty string, so getDeviceId can test only the length.
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/** The phone's IMEI, or the network MAC address where there is none. */
	public static String getDeviceId(Context context) {
		String imei = getImei(context);
		// If getImei gives an empty string (no telephony, no id, or any failure), the MAC address
		// is returned instead, and it may itself be empty.
		return imei.length() > 0 ? imei : getMacAddress(context);
	}

	/** Lower-case hex MD5 of the UTF-8 text. */
	public static String md5(String text) {
		try {
			// An MD5 digest is always 16 bytes, so the result is 32 hex characters.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			// b & 0xff turns the signed byte into 0..255 so %02x prints two digits: byte -1
			// becomes 255 and prints ff, and byte 10 prints 0a.
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			// Java platforms must support MD5 and UTF-8, so a failure here is unexpected and is
			// rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	public static String hash(String text) {
		return md5(text);
	}

	public static String toQueryString(Bundle params) {
		StringBuilder sb = new StringBuilder();
		// Pairs come out in the Bundle's key order, which is not defined. For example {a:"1", b:"x
		// y"} gives a=1&b=x+y, because URLEncoder writes a space as +.
		for (String key : params.keySet()) {
			String value = params.getString(key);
			// getString returns null both for a missing value and for a value that is not a
			// String, so both kinds of key are left out.
			if (value == null)
				continue;
			// The & goes only before the second and later pairs, so there is no leading or
			// trailing separator, and an empty Bundle gives an empty string.
			if (sb.length() > 0)
				sb.append('&');
			try {
				sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}

	/** The query parameters of the URL. */
	public static Bundle parseUrlParams(String url) {
		Bundle bundle = new Bundle();
		Uri uri = Uri.parse(url);
		// A key repeated in the URL keeps only its first value, because getQueryParameter returns
		// the first.
		for (String key : uri.getQueryParameterNames())
			bundle.putString(key, uri.getQueryParameter(key));
		return bundle;
	}

	/** Sends the parameters by "get" or "post" and returns the response text (blocking). */
	public static String request(String url, String method, Bundle params) throws Exception {
		RequestParams rp = new RequestParams();
		// Each value is read with getString, so a value that is not a String is added as null.
		for (String key : params.keySet())
			rp.addParam(key, params.getString(key));
		// Any method other than "post" (case ignored), null included, sends a GET.
		if ("post".equalsIgnoreCase(method))
			return HttpClient2.doPost(url, rp);
		return HttpClient2.doGet(url, rp);
	}
}
