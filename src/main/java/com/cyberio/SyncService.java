package com.cyberio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The SDK's background service, started when a user has signed in and stopped at logout.
 */
public class SyncService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, and returning null refuses any bind.
		return null;
	}
}
