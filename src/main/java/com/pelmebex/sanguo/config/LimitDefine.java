package com.pelmebex.sanguo.config;

/**
 * Limits that depend on the player's VIP level.
 */
public class LimitDefine {
	/** Build queues a player may hold, by VIP level; levels above the table keep the last value. */
	private static final int[] VIP_BUILD_QUEUES = { 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 5, 5 };

	/**
	 * Number of build queues allowed at this VIP level. WarnInfoView hides the buy-queue row when
	 * the player already has this many.
	 */
	public static int getVipLevelBuyBuild(int vipLevel) {
		// Levels below 0 use level 0's value. E.g. VIP 2 gives 3, and VIP 20 gives 5.
		if (vipLevel < 0)
			vipLevel = 0;
		if (vipLevel >= VIP_BUILD_QUEUES.length)
			vipLevel = VIP_BUILD_QUEUES.length - 1;
		return VIP_BUILD_QUEUES[vipLevel];
	}
}
