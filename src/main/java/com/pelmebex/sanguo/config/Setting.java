package com.pelmebex.sanguo.config;

import com.google.gson.Gson;
import com.pelmebex.lib.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The client setting that the login server hands out: the server list, the other servers' URLs
 * (update, pay, customer service, notices) and switches in other. Read with Gson from the JSON at
 * Config.Login_Setting_Url.
 */
public class Setting {
	public static class Other {
		private boolean bsFilt;
		private boolean payOpen;
		private String payCloseTip;
		private int[] payPoint;

		/** Whether names and chat are checked against the strict word list. */
		public boolean isBsFilt() {
			return bsFilt;
		}

		public boolean isPayOpen() {
			return payOpen;
		}

		public String getPayCloseTip() {
			return payCloseTip;
		}

		/** 1 when the gold option at this pay point is offered, 0 when not (or not listed). */
		public int getPayPoint(int index) {
			// Gives 0 when the list is missing or the index is out of range; e.g. with [1,0,1],
			// index 1 and index 5 both give 0.
			if (payPoint == null || index < 0 || index >= payPoint.length)
				return 0;
			return payPoint[index];
		}
	}

	public String upgradeUrl;
	public String payUrl;
	public String customUrl;
	public String noticeUrl;
	public Other other;
	/**
	 * Package-private so that LoginInfo.getServerList can fall back to it; Gson still fills it.
	 */
	ServerData[] serverlist;

	/**
	 * Fetches and parses the setting; null when the server cannot be reached, does not answer 200
	 * or sends something that is not a setting.
	 */
	public static Setting load(String url) {
		try {
			// A non-200 answer gives null here; Gson also returns null for an empty body.
			String json = httpGet(url);
			if (json == null)
				return null;
			return new Gson().fromJson(json, Setting.class);
		} catch (Exception e) {
			if (Log.enable)
				Log.w("Setting", "load failed: " + url + " " + e);
			return null;
		}
	}

	/** The body of a GET answered with 200, else null. */
	static String httpGet(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// 20 s to connect, and 30 s of waiting on each read.
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(30000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			// Decoded only after all bytes are in, so multi-byte characters split across reads
			// stay whole.
			return out.toString("utf-8");
		} finally {
			// Also runs when the status check returns early.
			conn.disconnect();
		}
	}
}
