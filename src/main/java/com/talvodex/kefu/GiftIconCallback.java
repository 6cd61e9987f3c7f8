/*
 * Sets each loaded icon as the background of the image view the loader passes back for a "my
 * gifts" row.
 */
package com.talvodex.kefu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyberio.util.ImageLoadCallback;

/**
 * Shows a "my gifts" row's icon once it has loaded.
 */
class GiftIconCallback implements ImageLoadCallback {
    final GiftListAdapter adapter;

    GiftIconCallback(GiftListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, ImageView view, String url) {
        // The view comes from the loader, so the bitmap lands on the row view that asked for it.
        view.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
