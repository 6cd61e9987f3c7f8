/*
 * Holds one arena state snapshot that Gson fills from JSON. Each field is bound to a short key
 * through @SerializedName, so a Java field can be renamed freely, but changing an annotation value
 * stops that key from being read. Enemies and records point to Enemy and Record objects, and the
 * rest are plain counters, rankings and a long value. Keys missing from the JSON leave Java
 * defaults: zero for numbers and null for both arrays.
 */
package com.pelmebex.sanguo.model.arena;

import com.google.gson.annotations.SerializedName;

public class ArenaModelData {

	/**
	 * Public, so other code can name the enemies key by the same constant the annotation on
	 * enemies uses.
	 */
	public static final String ARENA_ENEMIES = "es";

	@SerializedName("igr")
	private int isGetReward;
	@SerializedName(ARENA_ENEMIES)
	private Enemy[] enemies;
	
	@SerializedName("rs")
	private Record[] records;
	
	@SerializedName("ncd")
	private long nextChallengeDate;
	
	@SerializedName("cn")
	private int challengeNumber;
	
	@SerializedName("bcn")
	private int buyChallengeNumber;
	
	@SerializedName("cr")
	private int currentRanking;
	
	@SerializedName("lr")
	private int lastRanking;
	
	
	
	public int getIsGetReward() {
		return isGetReward;
	}

	public void setIsGetReward(int isGetReward) {
		this.isGetReward = isGetReward;
	}

	public Enemy[] getEnemies() {
		return enemies;
	}

	public void setEnemies(Enemy[] enemies) {
		this.enemies = enemies;
	}

	public Record[] getRecords() {
		return records;
	}

	public void setRecords(Record[] records) {
		this.records = records;
	}

	public long getNextChallengeDate() {
		return nextChallengeDate;
	}

	public void setNextChallengeDate(long nextChallengeDate) {
		this.nextChallengeDate = nextChallengeDate;
	}



	public int getChallengeNumber() {
		return challengeNumber;
	}

	public void setChallengeNumber(int challengeNumber) {
		this.challengeNumber = challengeNumber;
	}

	public int getBuyChallengeNumber() {
		return buyChallengeNumber;
	}

	public void setBuyChallengeNumber(int buyChallengeNumber) {
		this.buyChallengeNumber = buyChallengeNumber;
	}

	public int getCurrentRanking() {
		return currentRanking;
	}

	public void setCurrentRanking(int currentRanking) {
		this.currentRanking = currentRanking;
	}
	
	public int getLastRanking() {
		return lastRanking;
	}

	public void setLastRanking(int lastRanking) {
		this.lastRanking = lastRanking;
	}

	/**
	 * Covers every field except isGetReward. Enemies and Records are concatenated as array
	 * references, so they print as Java's default array identity string, or "null", not as their
	 * elements.
	 */
	@Override
	public String toString() {
		StringBuffer bf = new StringBuffer();
		
		bf.append("BuyChallengeNumber["+getBuyChallengeNumber()+"]");
		bf.append("ChallengeNumber["+getChallengeNumber()+"]");
		bf.append("CurrentRanking["+getCurrentRanking()+"]");
		bf.append("LastRanking["+getLastRanking()+"]");
		bf.append("NextChallengeDate["+getNextChallengeDate()+"]");
		bf.append("Enemies{"+getEnemies()+"}");
		bf.append("Records{"+getRecords()+"}");
		return bf.toString();
	}
}
