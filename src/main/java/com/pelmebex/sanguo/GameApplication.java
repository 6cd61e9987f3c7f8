package com.pelmebex.sanguo;

import android.app.Application;
import android.content.Context;

/**
 * The game's application: keeps its context for code that runs without an activity at hand, such
 * as the update service checker.
 */
public class GameApplication extends Application {

	/**
	 * Null until onCreate runs; getContext returns the application context, never an activity.
	 */
	private static Context _context = null;

	@Override
	public void onCreate() {
		super.onCreate();
		_context = getApplicationContext();
	}

	public static Context getContext() {
		return _context;
	}
}
