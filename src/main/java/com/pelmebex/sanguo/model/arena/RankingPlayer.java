/*
 * Describes one row of a ranking list, read by Gson. It uses the same keys pid, er, en and el as
 * Enemy. Here the level is an int rather than a short, and the ranking is stored as rankingId.
 */
package com.pelmebex.sanguo.model.arena;

import com.google.gson.annotations.SerializedName;

public class RankingPlayer {

	@SerializedName("pid")
	private int playerId;
	
	@SerializedName("er")
	private int rankingId;
	
	@SerializedName("en")
	private String playerName;
	
	@SerializedName("el")
	private int playerLevel;
	
	/**
	 * A byte that defaults to 0 when "ek" is absent, unlike Celebrity, whose kingdom id defaults
	 * to -1.
	 */
	@SerializedName("ek")
	private byte kindomId;

	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	public int getRankingId() {
		return rankingId;
	}

	public void setRankingId(int rankingId) {
		this.rankingId = rankingId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public int getPlayerLevel() {
		return playerLevel;
	}

	public void setPlayerLevel(int playerLevel) {
		this.playerLevel = playerLevel;
	}

	public byte getKindomId() {
		return kindomId;
	}

	public void setKindomId(byte kindomId) {
		this.kindomId = kindomId;
	}
}
