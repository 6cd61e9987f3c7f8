/*
 * Describes one arena battle entry, read from JSON by Gson. It records whether this side attacked
 * and won, the ranking before and after the battle, the opponent's kingdom id, name and level, a
 * long battle time and a silver reward. Each field has a plain getter and setter.
 */
package com.pelmebex.sanguo.model.arena;

import com.google.gson.annotations.SerializedName;

public class Record {

	@SerializedName("ia")
	private boolean isAttack;
	
	/**
	 * Capitalized, so the setter assigns it without this; the lowercase parameter name is what
	 * keeps the two apart.
	 */
	@SerializedName("bri")
	private int BattleRankingIndex;
	
	@SerializedName("iw")
	private boolean isWin;
	
	@SerializedName("br")
	private int beforeRanking;
	
	/**
	 * Shares the key "cr" with ArenaModelData.currentRanking, but in its own class.
	 */
	@SerializedName("cr")
	private int currentRanking;
	
	/**
	 * An int here, while Celebrity and RankingPlayer keep the kingdom id as a byte.
	 */
	@SerializedName("ek")
	private int enemyKindomId;
	
	@SerializedName("en")
	private String enemyName;
	
	@SerializedName("el")
	private short enemyLevel;
	
	@SerializedName("bt")
	private long battleTime;
	
	@SerializedName("brs")
	private int battleRewardSilver;
	
	public int getBattleRewardSilver() {
		return battleRewardSilver;
	}

	public void setBattleRewardSilver(int battleRewardSilver) {
		this.battleRewardSilver = battleRewardSilver;
	}

	public int getBattleRankingIndex() {
		return BattleRankingIndex;
	}

	public void setBattleRankingIndex(int battleRankingIndex) {
		BattleRankingIndex = battleRankingIndex;
	}

	/**
	 * Boolean accessors drop the "is"/"get" prefix (isWin, setWin, isAttack, setAttack).
	 * Bean-style tools that look for other names will not match them.
	 */
	public boolean isWin() {
		return isWin;
	}

	public void setWin(boolean isWin) {
		this.isWin = isWin;
	}

	public boolean isAttack() {
		return isAttack;
	}

	public void setAttack(boolean isAttack) {
		this.isAttack = isAttack;
	}

	public int getBeforeRanking() {
		return beforeRanking;
	}

	public void setBeforeRanking(int beforeRanking) {
		this.beforeRanking = beforeRanking;
	}

	public int getCurrentRanking() {
		return currentRanking;
	}

	public void setCurrentRanking(int currentRanking) {
		this.currentRanking = currentRanking;
	}

	public int getEnemyKindomId() {
		return enemyKindomId;
	}

	public void setEnemyKindomId(int enemyKindomId) {
		this.enemyKindomId = enemyKindomId;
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

	public long getBattleTime() {
		return battleTime;
	}

	public void setBattleTime(long battleTime) {
		this.battleTime = battleTime;
	}

}
