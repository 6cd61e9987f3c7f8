/*
 * Converts bytes to and from Base64 text with the Android codec; encoded output carries no line
 * breaks.
 */
package com.syvinex.pay.security;

import android.util.Base64;

class Base64Util {
	static byte[] decodeBase64(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	static String encodeBase64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
