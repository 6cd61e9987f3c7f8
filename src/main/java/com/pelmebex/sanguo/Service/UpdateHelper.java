/*
 * Downloads an update package over HTTP into a file at the root of external storage, then hands
 * that file to the system installer. The caller builds it with the URL and the file name, sets a
 * listener, and runs the blocking downFile off the main thread, since it does network I/O. It
 * calls instanll only after onCompleted, because the file is complete only then.
 */
package com.pelmebex.sanguo.Service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update package to external storage, reporting the percentage done, and starts
 * its installation.
 */
public class UpdateHelper
{
	public interface OnDownFileListener
	{
		void onProgress(int progress);

		void onCompleted();

		void onError(Exception ex, String info);
	}

	private String _url;
	private File _file;
	/**
	 * Must be set before downFile, which reports every outcome through it without a null check.
	 */
	private OnDownFileListener _listener;

	public UpdateHelper(String url, String fileName)
	{
		_url = url;
		_file = new File(Environment.getExternalStorageDirectory(), fileName);
	}

	public void setOnDownFileListener(OnDownFileListener listener)
	{
		_listener = listener;
	}

	public File getFile()
	{
		return _file;
	}

	/**
	 * Blocking; progress is reported each time the whole percentage changes. An empty info lets
	 * the notification show its own interruption text.
	 */
	public void downFile()
	{
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(_url).openConnection();
			// This is -1 when the server sends no length; progress then stays 0 and is reported
			// once.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(_file);
			try
			{
				byte[] buf = new byte[8192];
				// A long, so done * 100 cannot overflow for files larger than about 21 MB.
				long done = 0;
				int lastProgress = -1;
				int n;
				while ((n = in.read(buf)) != -1)
				{
					out.write(buf, 0, n);
					done += n;
					// With total 20000, reads of 8192 bytes give 40, then 81, then 100.
					int progress = total > 0 ? (int) (done * 100 / total) : 0;
					if (progress != lastProgress)
					{
						lastProgress = progress;
						_listener.onProgress(progress);
					}
				}
			}
			finally
			{
				out.close();
				in.close();
				conn.disconnect();
			}
			// Reached only when the copy and the closing finished without an exception.
			_listener.onCompleted();
		}
		catch (Exception ex)
		{
			_listener.onError(ex, "");
		}
	}

	public void instanll(Context context)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(_file), "application/vnd.android.package-archive");
		// Needed because the context passed in need not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
