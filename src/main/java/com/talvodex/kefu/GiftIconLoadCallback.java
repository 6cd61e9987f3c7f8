/*
 * Receives an icon bitmap loaded for a gift row and sets it as the target ImageView's background,
 * wrapped in a BitmapDrawable.
 */
package com.talvodex.kefu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyberio.util.ImageLoadCallback;

class GiftIconLoadCallback implements ImageLoadCallback {

    final GiftAdapter adapter;

    GiftIconLoadCallback(final GiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(final Bitmap bitmap, final ImageView view, final String url) {
        view.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

}
