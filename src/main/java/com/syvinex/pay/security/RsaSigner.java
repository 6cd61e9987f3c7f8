/*
 * Signs text with SHA1withRSA using a Base64 PKCS#8 RSA private key and returns the signature as
 * Base64.
 */
package com.syvinex.pay.security;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

	public static String sign(String data, String key) {
		String str = null;
		try {
			PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(
					Base64Util.decodeBase64(key));
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(priKey);
			// The data is encoded as UTF-8 bytes, so the verifier must sign the same encoding.
			signature.update(data.getBytes("utf-8"));
			str = Base64Util.encodeBase64(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result is null when the key cannot be decoded or signing fails, since the exception
		// is only printed.
		return str;
	}

}
