/*
 * Single defeat record with a name, level, kingdom id and a long value, read from keys nn, lev,
 * kid and dt. Besides the first-down slot, WarpathRaidersNewestDownModelData uses this type for
 * each entry of its list.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 最先攻打军队Data
 * 
 */
public class WarpathRaidersFirstDownModelData extends ModelDataSimple {

	@SerializedName(value = "nn")
	private String defeatedName;

	@SerializedName(value = "lev")
	private int defeatedLevel;

	@SerializedName(value = "kid")
	private byte defeatedKindomId;
	
	/**
	 * Fields with no value in the JSON keep Java defaults: a null name and zero numbers.
	 */
	@SerializedName(value = "dt")
	private long defeatedTimes;

	public String getDefeatedName() {
		return defeatedName;
	}

	public void setDefeatedName(String defeatedName) {
		this.defeatedName = defeatedName;
	}

	public int getDefeatedLevel() {
		return defeatedLevel;
	}

	public void setDefeatedLevel(int defeatedLevel) {
		this.defeatedLevel = defeatedLevel;
	}

	public byte getDefeatedKindomId() {
		return defeatedKindomId;
	}

	public void setDefeatedKindomId(byte defeatedKindomId) {
		this.defeatedKindomId = defeatedKindomId;
	}

	public long getDefeatedTimes() {
		return defeatedTimes;
	}

	public void setDefeatedTimes(long defeatedTimes) {
		this.defeatedTimes = defeatedTimes;
	}

	
	
	
}
