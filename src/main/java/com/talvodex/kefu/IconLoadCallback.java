/*
 * Receives bitmaps loaded for game icons and sets each one as the background of its target
 * ImageView; the stored adapter is not read here.
 */
package com.talvodex.kefu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyberio.util.ImageLoadCallback;

class IconLoadCallback implements ImageLoadCallback {
    final GameListAdapter adapter;
    IconLoadCallback(GameListAdapter adapter){
    	this.adapter = adapter;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onImageLoaded(Bitmap bitmap, ImageView iv, String url){
        // setBackgroundDrawable and the one-argument BitmapDrawable constructor are both
        // deprecated APIs, which is why the warning is suppressed.
        iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
