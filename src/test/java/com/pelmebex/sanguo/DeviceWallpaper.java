package com.pelmebex.sanguo;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's wallpaper: a device always has one, and the battle net's progress page
 * cuts its avatars from it (Activity.getWallpaper()). Robolectric's own WallpaperManager shadow
 * names a class of a later SDK than the run's 35, so this shadow takes its place (registered in
 * robolectric.properties): the wallpaper is a plain bitmap of one colour at the screen's size.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {

	@Implementation
	protected Drawable getDrawable() {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// At the 800x480 mdpi screen this is 384000 pixels, 1536000 bytes at four bytes each.
		Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		// A fixed colour keeps the avatars cut from it the same on every run.
		bitmap.eraseColor(Color.rgb(70, 110, 160));
		return new BitmapDrawable(resources, bitmap);
	}
}
