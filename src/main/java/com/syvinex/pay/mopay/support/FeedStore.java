/*
 * Keeps one JSON text of pending orders in private shared preferences under a single key, which
 * PayNotifier reads, rewrites and clears.
 */
package com.syvinex.pay.mopay.support;

import android.content.Context;
import android.content.SharedPreferences;

public class FeedStore {
	public static String loadFeed(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("feed_prefs", Context.MODE_PRIVATE);
		// Returns the empty string when nothing has been saved.
		return prefs.getString("feed", "");
	}

	public static void saveFeed(Context context, String feed) {
		SharedPreferences prefs = context.getSharedPreferences("feed_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("feed", feed);
		// commit writes synchronously before returning.
		editor.commit();
	}

	public static boolean isEmptyFeed(String feed) {
		// A null feed, an empty feed or an empty JSON array all count as no pending orders.
		return feed == null || "".equals(feed) || "[]".equals(feed);
	}
}
