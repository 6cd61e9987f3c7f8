/*
 * Static bitmap helpers: one draws a drawable at its intrinsic size, one resizes a bitmap to exact
 * dimensions, and one rounds a bitmap's corners by masking. Each helper returns its result as a
 * bitmap and does not draw onto its input.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers for the bracket avatars and the gem merge digits.
 */
public class ImageUtil {

	// 将 Drawable 画成同样大小的位图
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A drawable with no intrinsic size reports -1, and createBitmap rejects sizes that are
		// not positive, so such a drawable throws here.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	// 将位图缩放到指定宽高
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		Matrix matrix = new Matrix();
		// The x and y factors are separate, so the aspect ratio is not kept: a 200x100 bitmap
		// zoomed to 50x50 scales by 0.25 across and 0.5 down.
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	// 取得圆角位图
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// SRC_IN keeps source pixels only where the rounded rectangle drawn just before is opaque,
		// so the corners outside it stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
