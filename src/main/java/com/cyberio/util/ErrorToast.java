package com.cyberio.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows an error message to the user.
 */
public class ErrorToast {
	public static void show(Context context, String message) {
		// Toast needs a thread with a Looper, normally the main thread.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
