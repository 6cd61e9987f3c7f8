package com.pelmebex.sanguo.config;

import com.google.gson.Gson;
import com.pelmebex.lib.utils.Log;

/**
 * The update description at the setting's upgradeUrl.
 */
public class UpdateInfo {
	/** Null when the update server cannot be reached or answers with something else. */
	public static UpdateInfo load(String url) {
		// A setting without upgradeUrl gives null here, without making a request.
		if (url == null)
			return null;
		try {
			// Uses Setting's GET, so only a 200 answer is parsed.
			String json = Setting.httpGet(url);
			if (json == null)
				return null;
			return new Gson().fromJson(json, UpdateInfo.class);
		} catch (Exception e) {
			if (Log.enable)
				Log.w("UpdateInfo", "load failed: " + url + " " + e);
			return null;
		}
	}
}
