/*
 * Fetches a URL with Apache's HTTP client and returns the response body decoded as UTF-8.
 */
package com.pelmebex.sanguo.common;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Blocking HTTP GET that returns the body whatever the status, or null when no response came.
 */
public class HttpUtils {
	public static String httpGet(String url) {
		HttpParams httpParams = new BasicHttpParams();
		// This waits 30 s to connect and 30 s between incoming data before giving up.
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		try {
			// A 404 or 500 page is returned as text, so callers must check the content themselves.
			HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
			return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
