/*
 * Records one past kingdom-fight round as Gson maps it: the year, the ids of a first and a second
 * battle, the winning and losing kingdom of each, the final winner and a king's name. Each field
 * has a plain getter and setter with no checks. Nothing in the class ties the final winner to
 * either battle's winner.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class BattleHistoryItem extends ModelDataSimple{
	/**战斗年份*/
	public final static String BATTLE_YEAR = "by";
	/**FirstBattleId*/
	public final static String FIRST_BATTLEID = "fb";
	/**SecondBattleId*/
	public final static String SECOND_BATTLEID = "sb";
	/**CurrentWinKindomId*/
	public final static String FIRST_BATTLE_WIN_KINDOMID = "fwi";
	/**CurrentFailKindomId*/
	public final static String FIRST_BATTLE_FAIL_KINDOMID = "ffi";
	/**CurrentWinKindomId*/
	public final static String SECOND_BATTLE_WIN_KINDOMID = "swi";
	/**CurrentFailKindomId*/
	public final static String SECOND_BATTLE_FAIL_KINDOMID = "sfi";
	/**CurrentWinKindomId*/
	public final static String FINAL_WIN_KINDOMID = "wki";
	/**KING_NAME*/
	public final static String KING_NAME = "kn";
	
	/**
	 * battleYear is a long while the kingdom ids are bytes; this class does not fix the unit or
	 * calendar of the year value.
	 */
	@SerializedName(BATTLE_YEAR)
	private long battleYear;
	@SerializedName(FIRST_BATTLEID)
	private String firstBattleId;
	@SerializedName(SECOND_BATTLEID)
	private String secondBattleId;
	/**
	 * The first battle's winner and loser arrive as "fwi" and "ffi"; the class does not check that
	 * the two differ.
	 */
	@SerializedName(FIRST_BATTLE_WIN_KINDOMID)
	private byte firstBattleWinKindomId;
	@SerializedName(FIRST_BATTLE_FAIL_KINDOMID)
	private byte firstBattleFailKindomId;
	@SerializedName(SECOND_BATTLE_WIN_KINDOMID)
	private byte secondBattleWinKindomId;
	@SerializedName(SECOND_BATTLE_FAIL_KINDOMID)
	private byte secondBattleFailKindomId;
	/**
	 * The final winner uses key "wki", the same key KingDetailModelData uses for its win kingdom
	 * id. KING_NAME "kn" likewise matches that class.
	 */
	@SerializedName(FINAL_WIN_KINDOMID)
	private byte finalWinKindomId;
	@SerializedName(KING_NAME)
	private String kingName;
	
	public long getBattleYear() {
		return battleYear;
	}
	public void setBattleYear(long battleYear) {
		this.battleYear = battleYear;
	}
	public byte getFirstBattleWinKindomId() {
		return firstBattleWinKindomId;
	}
	public void setFirstBattleWinKindomId(byte firstBattleWinKindomId) {
		this.firstBattleWinKindomId = firstBattleWinKindomId;
	}
	public byte getFirstBattleFailKindomId() {
		return firstBattleFailKindomId;
	}
	public void setFirstBattleFailKindomId(byte firstBattleFailKindomId) {
		this.firstBattleFailKindomId = firstBattleFailKindomId;
	}
	public String getFirstBattleId() {
		return firstBattleId;
	}
	public void setFirstBattleId(String firstBattleId) {
		this.firstBattleId = firstBattleId;
	}
	public byte getSecondBattleWinKindomId() {
		return secondBattleWinKindomId;
	}
	public void setSecondBattleWinKindomId(byte secondBattleWinKindomId) {
		this.secondBattleWinKindomId = secondBattleWinKindomId;
	}
	public byte getSecondBattleFailKindomId() {
		return secondBattleFailKindomId;
	}
	public void setSecondBattleFailKindomId(byte secondBattleFailKindomId) {
		this.secondBattleFailKindomId = secondBattleFailKindomId;
	}
	public String getSecondBattleId() {
		return secondBattleId;
	}
	public void setSecondBattleId(String secondBattleId) {
		this.secondBattleId = secondBattleId;
	}
	/**
	 * Returns the stored byte as it is. Byte fields default to 0, so 0 is what an instance holds
	 * when the key was missing from the JSON.
	 */
	public byte getFinalWinKindomId() {
		return finalWinKindomId;
	}
	public void setFinalWinKindomId(byte finalWinKindomId) {
		this.finalWinKindomId = finalWinKindomId;
	}
	public String getKingName() {
		return kingName;
	}
	public void setKingName(String kingName) {
		this.kingName = kingName;
	}
	
}
