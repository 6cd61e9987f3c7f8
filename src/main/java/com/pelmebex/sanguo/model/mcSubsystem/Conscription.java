/*
 * Holds the free-conscription count and its cooldown finish time from keys "ft" and "cd"; both
 * stay 0 until set from JSON.
 */
package com.pelmebex.sanguo.model.mcSubsystem;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * APS内政数据对象
 * 
 */
public class Conscription extends ModelDataSimple {
	// 免费征兵次数
	public static final String FREE_TIMES = "ft";
	//征兵CD结束时间
	public static final String CD_FINISH_TIME = "cd";

	//免费征兵次数
	@SerializedName(FREE_TIMES)
	byte freeConscriptionTimes;
	//征兵cd结束时间
	@SerializedName(CD_FINISH_TIME)
	long freeConscriptionCdFinishTime;

	/**
	 * 获取 免费征兵次数
	 * 
	 * @return 免费征兵次数
	 */
	public final byte getFreeConscriptionTimes() {
		// Each call also prints the count to standard output.
		System.out.println("free" + freeConscriptionTimes);
		return freeConscriptionTimes;
	}

	/**
	 * 获取 征兵cd结束时间
	 * 
	 * @return 征兵cd结束时间
	 */
	public final long getFreeConscriptionCdFinishTime() {
		return freeConscriptionCdFinishTime;
	}
}
