/*
 * One defeated army entry, an army id and a start level, read by Gson under the keys held in the
 * two public constants.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;

public class WarpathDefeatedArmyInfo {
	
	/**
	 * 协议常量：兵Id
	 */
	public final static String AEMY_ID = "id";

	/**
	 * 协议常量：起始等级
	 */
	public final static String START_LEVEL = "sl";

	/**
	 * 兵Id
	 */
	@SerializedName(AEMY_ID)
	int id;

	/**
	 * 起始等级
	 */
	@SerializedName(START_LEVEL)
	byte startLevel;
	
	public final int getId() {
		return id;
	}

	public final byte getStartLevel() {
		return startLevel;
	}

}
