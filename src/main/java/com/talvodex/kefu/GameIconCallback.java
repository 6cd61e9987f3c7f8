/*
 * Applies a game icon delivered by the image loader as the target ImageView's background. The
 * immediate path in GameItemClickListener sets the image bitmap instead.
 */
package com.talvodex.kefu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyberio.util.ImageCallback;

class GameIconCallback implements ImageCallback {
	
	final GameItemClickListener itemListener;
	
	GameIconCallback(GameItemClickListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, ImageView iv, String url) {
		iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}
}
