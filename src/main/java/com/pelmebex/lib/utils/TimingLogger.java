package com.pelmebex.lib.utils;

/**
 * Logs how long each step took: {@link #get()} starts the clock, each {@link #log(String)}
 * writes the time since the previous mark and restarts it.
 */
public final class TimingLogger {
	private static final String TAG = "TimingLogger";
	private long last;

	private TimingLogger() {
		last = System.currentTimeMillis();
	}

	public static TimingLogger get() {
		return new TimingLogger();
	}

	public void log(String label) {
		// Wall-clock time is used, so a clock change between marks skews the figure. The mark
		// advances even when logging is off.
		long now = System.currentTimeMillis();
		if (Log.enable)
			Log.d(TAG, label + ": " + (now - last) + " ms");
		last = now;
	}
}
