package com.pelmebex.lib.utils;

/**
 * The game's log: callers test {@link #enable} before building a message, then log through
 * android.util.Log.
 */
public final class Log {
	/**
	 * This is only a flag for callers to test. The methods below log whether or not it is set.
	 */
	public static boolean enable = true;

	private Log() {
	}

	public static void v(String tag, String msg) {
		android.util.Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		android.util.Log.e(tag, msg, tr);
	}
}
