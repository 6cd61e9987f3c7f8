/*
 * Converts between Bitmap and Drawable. Drawable2Bitmap casts, so it works only on a
 * BitmapDrawable and throws ClassCastException otherwise.
 */
package com.pelmebex.sanguo.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class TypeConvert {
	
	public static Drawable Bitmap2Drawable(Bitmap bitmap)
	{
		return new BitmapDrawable(bitmap);
	}
	
	public static Bitmap Drawable2Bitmap(Drawable drawable)
	{
		return ((BitmapDrawable)drawable).getBitmap();
	}

}
