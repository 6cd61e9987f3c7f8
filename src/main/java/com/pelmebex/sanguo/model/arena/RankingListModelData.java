/*
 * Carries one ranking response: a single RankingPlayer under "mr" and an array of them under
 * "hrl". Both fields are package-private, and each has a plain getter and setter.
 */
package com.pelmebex.sanguo.model.arena;

import com.google.gson.annotations.SerializedName;

public class RankingListModelData {
	@SerializedName("mr")
	RankingPlayer player;
	@SerializedName("hrl")
	RankingPlayer[] players;

	public RankingPlayer[] getPlayers() {
		return players;
	}

	public void setPlayers(RankingPlayer[] players) {
		this.players = players;
	}

	public RankingPlayer getPlayer() {
		return player;
	}

	public void setPlayer(RankingPlayer player) {
		this.player = player;
	}
}
