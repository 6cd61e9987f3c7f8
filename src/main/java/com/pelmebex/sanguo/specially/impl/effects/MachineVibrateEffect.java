/*
 * Vibrates the device once, using the system vibrator fetched from GameMain's activity when the
 * object is built.
 */
package com.pelmebex.sanguo.specially.impl.effects;

import android.app.Activity;
import android.os.Vibrator;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.specially.ISpecialEffect;

public class MachineVibrateEffect implements ISpecialEffect {
	
	final Vibrator vibrator = (Vibrator)GameMain.getInstance().getActivity().getSystemService(Activity.VIBRATOR_SERVICE);
	/**
	 * The pattern waits 0 ms and then vibrates for 500 ms, and a repeat of -1 plays it only once.
	 */
	final long[] pattern = {0, 500};
	final int repeat = -1;

	@Override
	public void play() {
		vibrator.vibrate(pattern, repeat);
	}

}
