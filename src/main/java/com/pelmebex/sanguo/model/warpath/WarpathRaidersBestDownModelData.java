/*
 * Best-down record with a name, level and kingdom id, a battle time, a round count, a
 * soldiers-lost count and a second long under dt. Gson fills each field from its short JSON key,
 * and the plain getters and setters expose them without checks.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 最难攻打军队Data
 */
public class WarpathRaidersBestDownModelData extends ModelDataSimple {

	/**
	 * The keys nn, lev, kid and dt match those of WarpathRaidersFirstDownModelData, so both types
	 * read these fields from the same JSON layout.
	 */
	@SerializedName(value = "nn")
	private String defeatedName;

	@SerializedName(value = "lev")
	private int defeatedLevel;

	@SerializedName(value = "kid")
	private byte defeatedKindomId;

	/**
	 * bt_time and dt are both longs; this type neither converts nor checks them, so their units
	 * are whatever the JSON supplies.
	 */
	@SerializedName(value = "bt_time")
	private long defeatedBattleTimes;

	@SerializedName(value = "bt_round")
	private int defeatedBattleRound;

	@SerializedName(value = "bt_lost_soilder")
	private int defeatedBattleLostSoilder;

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

	public long getDefeatedBattleTimes() {
		return defeatedBattleTimes;
	}

	public void setDefeatedBattleTimes(long defeatedBattleTimes) {
		this.defeatedBattleTimes = defeatedBattleTimes;
	}

	public int getDefeatedBattleRound() {
		return defeatedBattleRound;
	}

	public void setDefeatedBattleRound(int defeatedBattleRound) {
		this.defeatedBattleRound = defeatedBattleRound;
	}

	public int getDefeatedBattleLostSoilder() {
		return defeatedBattleLostSoilder;
	}

	public void setDefeatedBattleLostSoilder(int defeatedBattleLostSoilder) {
		this.defeatedBattleLostSoilder = defeatedBattleLostSoilder;
	}

	public long getDefeatedTimes() {
		return defeatedTimes;
	}

	public void setDefeatedTimes(long defeatedTimes) {
		this.defeatedTimes = defeatedTimes;
	}

}
