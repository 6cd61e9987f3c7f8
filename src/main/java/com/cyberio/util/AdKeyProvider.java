package com.cyberio.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;

/**
 * The channel settings an app gives the SDK as meta-data in its manifest: AD_KEY (the ad
 * channel), CHANNEL ("0": the SDK's own sign-in dialog, otherwise the third-party sign-in) and
 * CHANNEL_ID (the default channel id), and a few package and service checks.
 */
public class AdKeyProvider {
	private static String metaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			// get() rather than getString() is used because a number in the manifest is stored as
			// an Integer. toString then gives its digits instead of null.
			if (data == null || data.get(name) == null)
				return null;
			return data.get(name).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getAdKey(Context context) {
		return metaData(context, "AD_KEY");
	}

	public static String getChannel(Context context) {
		String channel = metaData(context, "CHANNEL");
		// A missing CHANNEL means "0", the SDK's own sign-in dialog.
		return channel == null ? "0" : channel;
	}

	public static String getDefaultChannelId(Context context) {
		// This is null when the manifest has no CHANNEL_ID.
		return metaData(context, "CHANNEL_ID");
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// From Android 8.0 this lists only the caller's own services.
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		if (services == null)
			return false;
		for (ActivityManager.RunningServiceInfo service : services) {
			// This compares full class names, for example "com.cyberio.SyncService".
			if (service.service.getClassName().equals(className))
				return true;
		}
		return false;
	}

	/** Whether the package is installed on this device. */
	public static boolean checkPackage(Context context, String packageName) {
		try {
			// On Android 11 and later, a package not declared as visible reads as not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A package without a launcher activity gives null, and then nothing is started.
		if (intent != null)
			context.startActivity(intent);
	}
}
