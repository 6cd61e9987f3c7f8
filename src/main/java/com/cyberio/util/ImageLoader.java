/*
 * Downloads images on a pool of three threads and caches the bitmaps by URL in one process-wide
 * map of soft references, shared by all loader instances. load returns a cached bitmap at once. On
 * a miss it returns null, and once the download succeeds it stores the bitmap and calls the
 * callback on the main thread. A failed download calls nothing.
 */
package com.cyberio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs: a cached bitmap is returned at once, otherwise null is returned and the
 * callback gets the bitmap on the main thread once it has been downloaded.
 */
public class ImageLoader {
	/**
	 * Soft references let the system reclaim bitmaps under memory pressure, and a cleared entry
	 * counts as a miss; all access is synchronized on this map.
	 */
	private static final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * At most three downloads run at once, and further ones wait in the queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	protected final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		this.context = context;
	}

	public Bitmap load(final String url, final ImageView view, final ImageLoadCallback callback) {
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(url);
			if (ref != null && ref.get() != null)
				return ref.get();
		}
		// Two loads of the same uncached URL both download, and the later put replaces the first
		// entry.
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null)
					return;
				synchronized (cache) {
					cache.put(url, new SoftReference<Bitmap>(bitmap));
				}
				handler.post(new Runnable() {
					public void run() {
						if (callback != null)
							callback.onImageLoaded(bitmap, view, url);
					}
				});
			}
		});
		return null;
	}

	public Bitmap loadImage(String url, ImageView view, ImageCallback callback) {
		return load(url, view, callback);
	}

	private static Bitmap download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
					return null;
				InputStream in = conn.getInputStream();
				try {
					// decodeStream returns null for data that is not an image, which load treats
					// like a failed download.
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
