/*
 * Hostname verifier that passes each check to the platform's default HttpsURLConnection verifier,
 * so it accepts exactly the hosts the default verifier accepts.
 */
package com.syvinex.pay.security;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {
    final NetworkHelper networkHelper;

    TrustAllHostnameVerifier(NetworkHelper networkHelper) {
        this.networkHelper = networkHelper;
    }

	@Override
	public boolean verify(String hostname, SSLSession session) {
		// The default verifier is fetched on each call, so a later change to the default takes
		// effect here.
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
