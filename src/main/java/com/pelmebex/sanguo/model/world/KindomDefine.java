/*
 * Maps kingdom ids 0 to 2 to a display name and a color. getName returns "" for any other id.
 */
package com.pelmebex.sanguo.model.world;

import android.graphics.Color;

public class KindomDefine {

	public static final String[] NAME = { "魏", "蜀", "吴" };
	public static final int[] COLOR = { Color.parseColor("#4e5dd7"), Color.parseColor("#61a83c"),
			Color.parseColor("#d55439") };

	public static final String getName(byte kindomId) {
		if (kindomId >= 0 && kindomId <= 2) {
			return NAME[kindomId];
		}
		return "";
	}

	/**
	 * An id of -1 gives color 0. Any other id indexes COLOR directly, so it must be 0 to 2.
	 */
	public static final int getColor(byte kindomId) {
		if (kindomId == -1) {
			return 0;
		}
		return COLOR[kindomId];
	}
}
