package com.cyberio.http;

import java.io.InputStream;

/**
 * A file field of a request: its stream, file name and (optional) content type.
 */
public class FileParam {
	public InputStream inputStream;
	public String fileName;
	public String contentType;

	public String getFileName() {
		// A file part needs a file name, so null becomes "nofilename".
		return fileName != null ? fileName : "nofilename";
	}
}
