package com.cyberio.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Reversible coding of the values the SDK keeps in its preferences (app key, password).
 */
public class Codec {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encode(String text) {
		if (text == null)
			return "";
		// NO_WRAP keeps the coded text on one line, and decode must use the same flag. null codes
		// as "".
		return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
	}

	public static String decode(String text) {
		if (text == null || text.length() == 0)
			return "";
		try {
			return new String(Base64.decode(text, Base64.NO_WRAP), UTF8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
