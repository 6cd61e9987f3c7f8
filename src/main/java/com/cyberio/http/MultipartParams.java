/*
 * Builds a multipart/form-data body in an in-memory buffer as parts are added, then serves those
 * bytes as an HTTP entity. The first part writes the opening boundary. Each text part, and each
 * file part not marked last, ends with a separator boundary, while the file part marked last
 * writes the closing boundary. Content length, writeTo and getContent each copy the whole buffer.
 */
package com.cyberio.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * A multipart/form-data body: text parts and file parts, the part marked last closing the body.
 */
class MultipartParams extends AbstractHttpEntity {
	/**
	 * There are 64 characters here; thirty random picks make the boundary, so it is unlikely to
	 * appear inside any part's data.
	 */
	private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private final String boundary;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private boolean isSetFirst;
	private boolean isSetLast;

	MultipartParams() {
		StringBuilder sb = new StringBuilder();
		Random rand = new Random();
		for (int i = 0; i < 30; i++)
			sb.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
		boundary = sb.toString();
	}

	private void writeFirstBoundary() throws IOException {
		// The flag makes only the first part write the opening "--boundary" line.
		if (!isSetFirst)
			out.write(("--" + boundary + "\r\n").getBytes());
		isSetFirst = true;
	}

	private void writeLastBoundary() {
		if (isSetLast)
			return;
		try {
			// The closing form is CRLF, "--", boundary, "--"; the leading CRLF ends the last
			// part's data.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
		isSetLast = true;
	}

	void addPart(String key, String value) {
		try {
			writeFirstBoundary();
			out.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n").getBytes());
			out.write(value.getBytes("UTF-8"));
			// A text part ends with the next separator boundary, so the body is ready for another
			// part.
			out.write(("\r\n--" + boundary + "\r\n").getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void addPart(String key, String fileName, InputStream fin, boolean isLast) {
		addPart(key, fileName, fin, "application/octet-stream", isLast);
	}

	void addPart(String key, String fileName, InputStream fin, String type, boolean isLast) {
		try {
			writeFirstBoundary();
			out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"\r\n").getBytes());
			out.write(("Content-Type: " + type + "\r\n\r\n").getBytes());
			byte[] tmp = new byte[4096];
			// Copies in 4 KB chunks until read returns -1, so the whole file is held in memory.
			for (int l; (l = fin.read(tmp)) != -1;)
				out.write(tmp, 0, l);
			if (!isLast)
				out.write(("\r\n--" + boundary + "\r\n").getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed here even when writing failed, so the caller gives up fin to
			// this method.
			try {
				fin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (isLast)
			writeLastBoundary();
	}

	public long getContentLength() {
		// The length is the count of bytes written so far, so it should be read only after the
		// last part is added.
		return out.toByteArray().length;
	}

	@Override
	public Header getContentType() {
		return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
	}

	public boolean isRepeatable() {
		// Every write copies the same stored bytes, so the body can be sent more than once.
		return true;
	}

	public boolean isStreaming() {
		return false;
	}

	public void writeTo(OutputStream outstream) throws IOException {
		outstream.write(out.toByteArray());
	}

	public InputStream getContent() {
		return new ByteArrayInputStream(out.toByteArray());
	}
}
