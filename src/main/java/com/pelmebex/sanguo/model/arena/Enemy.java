/*
 * Describes one opponent in an arena list, read from JSON by Gson, with a player id, head id,
 * ranking, name and level. The initializers give a 0 head id and an empty name when those keys are
 * absent.
 */
package com.pelmebex.sanguo.model.arena;

import com.google.gson.annotations.SerializedName;

public class Enemy{
	 

    /**
     * Uses the key "pid", the same key that RankingPlayer uses for its player id.
     */
    @SerializedName("pid")
	private int pldyerId;

	@SerializedName("eh")
	private int enemyHeadId=0;
	
	@SerializedName("er")
	private int enemyRanking;
	
	/**
	 * Defaults to an empty string rather than null when "en" is missing from the JSON.
	 */
	@SerializedName("en")
	private String enemyName="";
	
	@SerializedName("el")
	private short enemyLevel;

	
	public int getPldyerId() {
		return pldyerId;
	}

	public void setPldyerId(int pldyerId) {
		this.pldyerId = pldyerId;
	}

	public int getEnemyHeadId() {
		return enemyHeadId;
	}

	public void setEnemyHeadId(int enemyHeadId) {
		this.enemyHeadId = enemyHeadId;
	}

	public int getEnemyRanking() {
		return enemyRanking;
	}

	public void setEnemyRanking(int enemyRanking) {
		this.enemyRanking = enemyRanking;
	}

	public String getEnemyName() {
		return enemyName;
	}

	public void setEnemyName(String enemyName) {
		this.enemyName = enemyName;
	}

	public short getEnemyLevel() {
		return enemyLevel;
	}

	public void setEnemyLevel(short enemyLevel) {
		this.enemyLevel = enemyLevel;
	}
	
	
	
	


}
