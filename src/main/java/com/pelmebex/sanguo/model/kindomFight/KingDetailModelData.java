/*
 * Holds a king's details as Gson maps them: title, name, head id, how the title was gained, two
 * int flags for being king and being on a list, the occupying kingdom and time, the attacker,
 * defender, winner and loser kingdom ids, and a reward flag. Every accessor only stores and
 * returns its field.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class KingDetailModelData extends ModelDataSimple{
	public final static String KING_TITLE = "kt";
	public final static String KING_NAME = "kn";
	public final static String HOW_TO_GET = "htg";
	/**
	 * IS_KING "ik" backs the isKing field, which is read and written through getKing and setKing.
	 */
	public final static String IS_KING = "ik";
	public final static String IN_LIST = "il";
	public final static String KING_HEADID = "kh";
	public final static String OCCUPY_KINDOMID = "ki";
	public final static String OCCUPY_TIME = "ot";
	/**
	 * "aki", "dki" and "wki" match keys in KindomTeamInfoModelData and BattleHistoryItem, so each
	 * of these JSON keys carries a kingdom id across those models.
	 */
	public final static String ATTACKER_KINDOMID = "aki";
	public final static String DEFENDER_KINDOMID = "dki";
	public final static String WIN_KINDOMID = "wki";
	public final static String FAIL_KINDOMID = "fki";
	public final static String REWARDED = "re";
	
	@SerializedName(KING_TITLE)
	private String kingTitle;
	@SerializedName(KING_NAME)
	private String kingName;
	@SerializedName(HOW_TO_GET)
	private int howToGet;
	@SerializedName(IS_KING)
	private int isKing;
	@SerializedName(IN_LIST)
	private int inList;
	@SerializedName(KING_HEADID)
	private int kingHeadId;
	@SerializedName(OCCUPY_KINDOMID)
	private byte occupyKindomId;
	/**
	 * occupyTime is an int, not a long like the battle times in KindomTeamInfoModelData, and its
	 * unit is not fixed here.
	 */
	@SerializedName(OCCUPY_TIME)
	private int occupyTime;
	@SerializedName(ATTACKER_KINDOMID)
	private byte atkKindomId;
	@SerializedName(DEFENDER_KINDOMID)
	private byte defKindomId;
	@SerializedName(WIN_KINDOMID)
	private byte winKindomId;
	@SerializedName(FAIL_KINDOMID)
	private byte failKindomId;
	/**
	 * rewarded starts at 1, which the inline note reads as claimed. A reply without "re" therefore
	 * leaves the reward marked as taken, and the reply must send 0 for it to show as unclaimed.
	 */
	@SerializedName(REWARDED)
	private int rewarded = 1;//0是未领取，1是领取了
	
	public byte getAtkKindomId() {
		return atkKindomId;
	}
	public void setAtkKindomId(byte atkKindomId) {
		this.atkKindomId = atkKindomId;
	}
	public byte getDefKindomId() {
		return defKindomId;
	}
	public void setDefKindomId(byte defKindomId) {
		this.defKindomId = defKindomId;
	}
	public byte getWinKindomId() {
		return winKindomId;
	}
	public void setWinKindomId(byte winKindomId) {
		this.winKindomId = winKindomId;
	}
	public byte getFailKindomId() {
		return failKindomId;
	}
	public void setFailKindomId(byte failKindomId) {
		this.failKindomId = failKindomId;
	}
	/**
	 * Returns the raw int; values other than 0 and 1 pass through unchecked.
	 */
	public int getRewarded() {
		return rewarded;
	}
	public void setRewarded(int rewarded) {
		this.rewarded = rewarded;
	}
	public int getHowToGet() {
		return howToGet;
	}
	public void setHowToGet(int howToGet) {
		this.howToGet = howToGet;
	}
	public int getKingHeadId() {
		return kingHeadId;
	}
	public void setKingHeadId(int kingHeadId) {
		this.kingHeadId = kingHeadId;
	}
	public int getInList() {
		return inList;
	}
	public void setInList(int inList) {
		this.inList = inList;
	}
	public int getKing() {
		return isKing;
	}
	public void setKing(int king) {
		isKing = king;
	}
	public String getKingName() {
		return kingName;
	}
	public void setKingName(String kingName) {
		this.kingName = kingName;
	}
	public String getKingTitle() {
		return kingTitle;
	}
	public void setKingTitle(String kingTitle) {
		this.kingTitle = kingTitle;
	}
	public byte getOccupyKindomId() {
		return occupyKindomId;
	}
	public void setOccupyKindomId(byte occupyKindomId) {
		this.occupyKindomId = occupyKindomId;
	}
	public int getOccupyTime() {
		return occupyTime;
	}
	public void setOccupyTime(int occupyTime) {
		this.occupyTime = occupyTime;
	}
	
	
	
}
