/*
 * Decrypts Base64 text encrypted with DES in CBC mode with PKCS5 padding. The same password bytes
 * serve as both the key and the IV, and decryptBase64 wraps decrypt so that any failure yields an
 * empty string.
 */
package com.syvinex.pay.mopay.support;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
	public static String decryptBase64(final String password, String content) {
		String clearText = "";
		try {
			// The input must be Base64 without padding and without line breaks.
			byte[] data = Base64.decode(content, Base64.NO_PADDING| Base64.NO_WRAP);
			byte[] bytePlainText = decrypt(password, data);
			clearText = new String(bytePlainText);
		}catch (Exception e) {
		}
		// An empty string is returned for bad Base64, a wrong password or bad padding, so callers
		// cannot tell a failure from empty plaintext.
		return clearText;
	}

	public static byte[] decrypt(final String password, final byte[] data) throws Exception {
		try {
			DESKeySpec desKeySpec = new DESKeySpec(password.getBytes());
			SecretKeyFactory desKeyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey desSecretKey = desKeyFactory.generateSecret(desKeySpec);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// A CBC DES IV must be exactly 8 bytes, so the password must encode to exactly 8 bytes
			// or init throws.
			IvParameterSpec params = new IvParameterSpec(password.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, desSecretKey, params);
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}
}
