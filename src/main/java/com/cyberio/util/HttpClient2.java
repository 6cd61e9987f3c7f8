/*
 * Runs HTTP requests through HttpURLConnection with 15-second timeouts and gzip accepted. doGet
 * and doPost block; the other calls run on a shared cached thread pool and send the outcome as a
 * Message to the given handler. get uses doGet, while post and its other names (sendRequest,
 * requestUrl, and request with BASE_URL in front) use doPost. Every request ends in read, which
 * accepts only HTTP 200 and decodes the body as UTF-8.
 */
package com.cyberio.util;

import android.os.Handler;

import com.cyberio.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * The SDK's asynchronous HTTP client. Each call runs on a worker thread and answers on the
 * handler: what 1 with the response text as obj, or what -1 when the request failed.
 */
public class HttpClient2 {
	/** Host of the paths given to {@link #request}. */
	static final String BASE_URL = "http://app.gamebox.example:9000";

	/**
	 * A cached pool starts a thread for each concurrent request and reuses idle ones, so calls do
	 * not queue behind each other.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public static void get(String url, RequestParams params, Handler handler) {
		execute(url, params, handler, false);
	}

	public static void post(String url, RequestParams params, Handler handler) {
		execute(url, params, handler, true);
	}

	public static void sendRequest(String url, RequestParams params, Handler handler) {
		post(url, params, handler);
	}

	public static void requestUrl(String url, RequestParams params, Handler handler) {
		post(url, params, handler);
	}

	public static void request(String path, RequestParams params, Handler handler) {
		post(BASE_URL + path, params, handler);
	}

	private static void execute(final String url, final RequestParams params, final Handler handler,
			final boolean post) {
		executor.execute(new Runnable() {
			public void run() {
				try {
					String result = post ? doPost(url, params) : doGet(url, params);
					// With a null handler the result is dropped; otherwise the message is handled
					// on the handler's own looper thread.
					if (handler != null)
						handler.sendMessage(handler.obtainMessage(1, result));
				} catch (Exception e) {
					// String.valueOf turns a null exception message into the text "null".
					if (handler != null)
						handler.sendMessage(handler.obtainMessage(-1, String.valueOf(e.getMessage())));
				}
			}
		});
	}

	public static String doGet(String url, RequestParams params) throws Exception {
		// The parameters are rendered by reading their entity back as text and appended with &
		// when the URL already has a ?; for example "a?x=1" with "y=2" gives "a?x=1&y=2".
		String query = params == null ? "" : org.apache.http.util.EntityUtils.toString(params.buildEntity());
		if (query.length() > 0)
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		HttpURLConnection conn = open(url);
		return read(conn);
	}

	public static String doPost(String url, RequestParams params) throws Exception {
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// With null params nothing is written, but the request is still a POST, with an empty
		// body.
		HttpEntity entity = params == null ? null : params.buildEntity();
		if (entity != null) {
			Header type = entity.getContentType();
			if (type != null)
				conn.setRequestProperty("Content-Type", type.getValue());
			OutputStream out = conn.getOutputStream();
			try {
				entity.writeTo(out);
			} finally {
				// The output stream is closed even when writeTo throws.
				out.close();
			}
		}
		return read(conn);
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setRequestProperty("Accept-Encoding", "gzip");
		return conn;
	}

	private static String read(HttpURLConnection conn) throws Exception {
		try {
			int code = conn.getResponseCode();
			// Any code other than 200, other 2xx codes included, throws, so the async path reports
			// what -1 with text such as "HTTP 404".
			if (code != HttpURLConnection.HTTP_OK)
				throw new java.io.IOException("HTTP " + code);
			InputStream in = conn.getInputStream();
			// The body is unzipped only when the server says it is gzip, which the Accept-Encoding
			// set in open allows.
			if ("gzip".equalsIgnoreCase(conn.getContentEncoding()))
				in = new GZIPInputStream(in);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			return out.toString("UTF-8");
		} finally {
			// disconnect runs after errors too, releasing the connection.
			conn.disconnect();
		}
	}
}
