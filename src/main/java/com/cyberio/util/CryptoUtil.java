package com.cyberio.util;

/**
 * The name the account screens use for {@link Codec}: the password they save is read back by the
 * quick login through Codec, so both names must code alike.
 */
public class CryptoUtil {
	public static String encrypt(String text) {
		// This must stay the same coding as Codec.encode, because stored passwords are read back
		// through Codec.
		return Codec.encode(text);
	}

	public static String decrypt(String text) {
		return Codec.decode(text);
	}
}
