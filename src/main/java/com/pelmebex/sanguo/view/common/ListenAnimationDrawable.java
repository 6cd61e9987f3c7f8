package com.pelmebex.sanguo.view.common;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * Frame animation that plays the frames of another one and calls onAnimationEnd once its last
 * frame has been shown for its duration.
 */
public abstract class ListenAnimationDrawable extends AnimationDrawable {

	private final Handler _handler = new Handler();

	private final Runnable _end = new Runnable() {
		public void run() {
			onAnimationEnd();
		}
	};

	public ListenAnimationDrawable(AnimationDrawable ad) {
		for (int i = 0; i < ad.getNumberOfFrames(); i++) {
			addFrame(ad.getFrame(i), ad.getDuration(i));
		}
		setOneShot(ad.isOneShot());
	}

	@Override
	public void start() {
		super.start();
		// Dropping the pending end first makes a restart wait the full time again, so it does not
		// end early.
		_handler.removeCallbacks(_end);
		// The end is timed from one pass of the summed frame durations, even when the animation
		// loops.
		_handler.postDelayed(_end, playTime());
	}

	@Override
	public void stop() {
		_handler.removeCallbacks(_end);
		super.stop();
	}

	private long playTime() {
		long total = 0;
		for (int i = 0; i < getNumberOfFrames(); i++) {
			total += getDuration(i);
		}
		return total;
	}

	protected abstract void onAnimationEnd();
}
