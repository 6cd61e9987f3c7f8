/*
 * Static helpers for cruise texts and event lookups. getColorName wraps text in an HTML font tag
 * whose color comes from a six-entry ARGB table indexed by grade. combineColorStr uses it to color
 * a reward amount by criticalMagnification. The three get...Event methods pick an event array by
 * color grade from the raw-data managers and return the entry at idIndex.
 */
package com.pelmebex.sanguo.view.cruise;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.CruiseEqEventRawDataMgr;
import com.pelmebex.sanguo.rawdata.CruiseGenEventRawDataMgr;
import com.pelmebex.sanguo.rawdata.CruiseOrdEventDataMgr;
import com.pelmebex.sanguo.rawdata.common.CruiseEqEventRaw;
import com.pelmebex.sanguo.rawdata.common.CruiseGenEventRaw;
import com.pelmebex.sanguo.rawdata.common.CruiseOrdEventRaw;

import java.util.Random;

public class CruiseUtils {

	/**
	 * color must be 0 to 5, or the array access throws.
	 */
	private static int getGenColor(int color) {
		int[] colors = { 0xffffffff, 0xff82bcdf, 0xff00ff00, 0xffffff00,
				0xfffd4d30, 0xffff00ff };
		return colors[color];
	}

	public static String getColorName(int genColor, String genName) {
		String generalColor = Integer.toHexString(CruiseUtils
				.getGenColor(genColor));

		if (Log.enable) {
			Log.i("CruiseUtils", "generalColor=" + generalColor);
		}

		// Every entry has alpha ff, so toHexString gives eight digits and dropping the first two
		// leaves RRGGBB: 0xff00ff00 becomes "ff00ff00", then "00ff00".
		generalColor = generalColor.substring(2);

		String generalName = String.format(
				"<font color=\"#%1$s\">%2$s</font>", generalColor, genName);

		return generalName;

	}

	/**
	 * Integer halving picks the grade, so 4 gives 2 and 1 gives 0, and valid values are 0 to 11.
	 * Only "sl" selects the other label; null and anything else keep the default.
	 */
	public static String combineColorStr(int rewardNum, String rewardType,
			int criticalMagnification) {
		String rewardTypeStr = "军功";
		if ("sl".equals(rewardType))
			rewardTypeStr = "银币";
		return String
				.format("%1$s%2$s", CruiseUtils.getColorName(
						criticalMagnification / 2, "" + rewardNum),
						rewardTypeStr);
	}

	/**
	 * Builds a new Random per call and returns 0 to topIndex-1; topIndex must be positive.
	 */
	public static int RandomIndex(int topIndex) {
		Random random = new Random();
		return random.nextInt(topIndex);
	}

	public static CruiseOrdEventRaw getOrdEvent(int colorType, int idIndex) {
		CruiseOrdEventRaw cruiseOrdEventRaw = null;
		// Grades 5, 4 and 3 pick their own arrays; every other value, negatives included, falls
		// back to the white array.
		if (colorType == 5)
			cruiseOrdEventRaw = CruiseOrdEventDataMgr.getInstance()
					.getAllPurpleOrdEvent()[idIndex];
		else if (colorType == 4)
			cruiseOrdEventRaw = CruiseOrdEventDataMgr.getInstance()
					.getAllRedOrdEvent()[idIndex];
		else if (colorType == 3)
			cruiseOrdEventRaw = CruiseOrdEventDataMgr.getInstance()
					.getAllYellowOrdEvent()[idIndex];
		else
			cruiseOrdEventRaw = CruiseOrdEventDataMgr.getInstance()
					.getAllWhiteOrdEvent()[idIndex];
		return cruiseOrdEventRaw;
	}

	public static CruiseEqEventRaw getEqEvent(int colorType, int idIndex) {
		CruiseEqEventRaw cruiseEqEventRaw = null;

		// 1 and 2 are matched; any other grade reads the yellow array.
		if (colorType == 1)
			cruiseEqEventRaw = CruiseEqEventRawDataMgr.getInstanc()
					.getAllBlueEqEvent()[idIndex];
		else if (colorType == 2)
			cruiseEqEventRaw = CruiseEqEventRawDataMgr.getInstanc()
					.getAllGreenEqEvent()[idIndex];
		else
			cruiseEqEventRaw = CruiseEqEventRawDataMgr.getInstanc()
					.getAllYellowEqEvent()[idIndex];

		return cruiseEqEventRaw;
	}

	public static CruiseGenEventRaw getGenEvent(int colorType, int idIndex) {
		CruiseGenEventRaw cruiseOrdEventRaw = null;

		// 3 and 4 are matched; any other grade reads the purple array.
		if (colorType == 3)
			cruiseOrdEventRaw = CruiseGenEventRawDataMgr.getInstance()
					.getAllYellowGenEvent()[idIndex];
		else if (colorType == 4)
			cruiseOrdEventRaw = CruiseGenEventRawDataMgr.getInstance()
					.getAllRedGenEvent()[idIndex];
		else
			cruiseOrdEventRaw = CruiseGenEventRawDataMgr.getInstance()
					.getAllPurpleGenEvent()[idIndex];

		return cruiseOrdEventRaw;
	}
}
