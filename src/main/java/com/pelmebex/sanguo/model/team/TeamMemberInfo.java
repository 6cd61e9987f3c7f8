/*
 * Gson-mapped record whose short JSON keys fill a player's id, name, level, kindomId and
 * soldier-full flag, each read back through a plain getter. kindomId keeps its initial -1 unless
 * the JSON supplies a value.
 */
package com.pelmebex.sanguo.model.team;

import com.google.gson.annotations.SerializedName;

/**
 * 团成员信息: one member of a joined team, the leader first.
 */
public class TeamMemberInfo {

	@SerializedName("pi")
	public int playerId;

	@SerializedName("n")
	public String name;

	@SerializedName("l")
	public int level;

	@SerializedName("ki")
	public byte kindomId = -1;

	/**
	 * 兵力是否已满
	 */
	@SerializedName("isf")
	public boolean isSoldierFull;

	public int getPlayerId() {
		return playerId;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public byte getKindomId() {
		return kindomId;
	}

	public boolean getIsSoldierFull() {
		return isSoldierFull;
	}
}
