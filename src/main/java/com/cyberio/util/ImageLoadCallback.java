package com.cyberio.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told on the main thread when an image that was not cached has been loaded.
 */
public interface ImageLoadCallback {
	/**
	 * view and url are the ones given to load, so a reused view can be checked against url.
	 */
	void onImageLoaded(Bitmap bitmap, ImageView view, String url);
}
