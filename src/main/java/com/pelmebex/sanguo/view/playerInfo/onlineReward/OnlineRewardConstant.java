/*
 * Mutable static holders for the current reward index, target timestamp and rate, which
 * OnlineRewardCreator copies into the dialog's Bundle.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

/**
 * 新手在线奖励静态变量
 * 
 */
public class OnlineRewardConstant {
	// 默认为0
	public static int index = 0;

	public static long timestamp = 0L;

	public static double rate = 0.0;
}
