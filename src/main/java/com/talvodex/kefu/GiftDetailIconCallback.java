/*
 * Sets each loaded bitmap as the background of the image view the loader passes back, for the gift
 * detail dialog.
 */
package com.talvodex.kefu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyberio.util.ImageLoadCallback;

/**
 * Shows the gift detail's icon once it has loaded.
 */
class GiftDetailIconCallback implements ImageLoadCallback {
    final GiftDetailHandler handler;

    GiftDetailIconCallback(GiftDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, ImageView view, String url) {
        // As a background the bitmap is stretched to the view's size.
        view.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
