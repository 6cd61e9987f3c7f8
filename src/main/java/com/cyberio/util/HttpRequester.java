package com.cyberio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The name the service screens use for {@link ImageLoader}.
 */
public class HttpRequester extends ImageLoader {
	public HttpRequester(Context context) {
		super(context);
	}

	public Bitmap loadBitmap(String url, ImageView view, ImageLoadCallback callback) {
		// This behaves like load: a cached bitmap is returned, otherwise null, and the callback
		// fires later.
		return load(url, view, callback);
	}
}
