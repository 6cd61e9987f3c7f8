/*
 * Extends SeigeTeamInfo with both sides of a kingdom fight: kingdom ids, player head ids and
 * names, scores, add counts, two kinds of buff, battle times and single-battle counters, each read
 * from a short JSON key by Gson. Fields come in attacker and defender pairs with matching getters
 * and setters that only store and return values. No method computes or checks anything, so any
 * rule linking scores, buffs and counts lives outside this class.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.model.seige.SeigeTeamInfo;

/**
 * Gson collects serialized names across the class hierarchy. None of these keys may repeat a key
 * used by a field in SeigeTeamInfo, or Gson rejects the class when it builds the adapter.
 */
public class KindomTeamInfoModelData extends SeigeTeamInfo{
	/**
	 * "aki" and "dki" are the same keys KingDetailModelData uses for its attacker and defender
	 * kingdom ids.
	 */
	public final static String ATK_KINDOMID = "aki";
	public final static String DEF_KINDOMID = "dki";
	public final static String ATTACKER_PLAYER_HEADID = "aph";
	public final static String DEFENDER_PLAYER_HEADID = "dph";
	public final static String ATTACKER_PLAYER_NAME = "apn";
	public final static String DEFENDER_PLAYER_NAME = "dpn";
	public final static String ATTACKER_SCORE = "as";
	public final static String DEFENDER_SCORE = "ds";
	
	public final static String ATTACKER_ADD_NUM = "aa";
	public final static String DEFENDER_ADD_NUM = "da";
	
	public final static String ATTACKER_ANGRY_BUFF = "aaf";
	public final static String DEFENDER_ANGRY_BUFF = "daf";
	
	public final static String ATTACKER_EXCITING_BUFF = "aef";
	public final static String DEFENDER_EXCITING_BUFF = "def";
	public final static String MULTI_BATTLE_TIME = "mbt";
	public final static String SINGLE_BATTLE_TIME = "sbt";
	public final static String HAS_CHEER = "hc";
	public final static String DONE_SINGLE_BATTLE ="dsb";
	public final static String SINGLE_BATTLE_NUM = "sbn";
	
	/**
	 * WIN_ADD_NUM "wa" fills lianShengAddNum, so find this field by its key rather than by its
	 * name.
	 */
	public final static String WIN_ADD_NUM = "wa";
	
	@SerializedName(SINGLE_BATTLE_NUM)
	private int singleBattleNum;
	/**
	 * doneSingleBattle and hasCheer are ints, not booleans, and this class does not define what
	 * each value means.
	 */
	@SerializedName(DONE_SINGLE_BATTLE)
	private int doneSingleBattle;
	@SerializedName(HAS_CHEER)
	private int hasCheer;
	/**
	 * Both battle times are longs, unlike KingDetailModelData's int occupyTime, and this class
	 * does not fix their unit.
	 */
	@SerializedName(SINGLE_BATTLE_TIME)
	private long singleBattleTime;
	@SerializedName(MULTI_BATTLE_TIME)
	private long multiBattleTime;
	/**
	 * Kingdom ids are bytes, and like every numeric field here they stay 0 when the JSON lacks
	 * them.
	 */
	@SerializedName(ATK_KINDOMID)
	private byte atkKindomId;
	@SerializedName(DEF_KINDOMID)
	private byte defKindomId;
	@SerializedName(ATTACKER_PLAYER_HEADID)
	private int atkPlayerHeadId;
	@SerializedName(DEFENDER_PLAYER_HEADID)
	private int defPlayerHeadId;
	@SerializedName(ATTACKER_PLAYER_NAME)
	private String atkPlayerName;
	@SerializedName(DEFENDER_PLAYER_NAME)
	private String defPlayerName;
	@SerializedName(ATTACKER_SCORE)
	private int attackScore;
	@SerializedName(DEFENDER_SCORE)
	private int defendScore;
	/**
	 * Add counts are kept per side as plain ints; nothing here adds them into the scores.
	 */
	@SerializedName(ATTACKER_ADD_NUM)
	private int attackAddNum;
	@SerializedName(DEFENDER_ADD_NUM)
	private int defendAddNum;
	@SerializedName(WIN_ADD_NUM)
	private int lianShengAddNum;
	/**
	 * The angry and exciting buffs are each one int per side, stored as received.
	 */
	@SerializedName(ATTACKER_ANGRY_BUFF)
	private int atkAngryBuff;
	@SerializedName(DEFENDER_ANGRY_BUFF)
	private int defAngryBuff;
	@SerializedName(ATTACKER_EXCITING_BUFF)
	private int atkExcitingBuff;
	@SerializedName(DEFENDER_EXCITING_BUFF)
	private int defExcitingBuff;
	
	/**
	 * getDoneSingleBattle and getSingleBattleNum return separate values; the class never compares
	 * the done count against the total.
	 */
	public int getDoneSingleBattle() {
		return doneSingleBattle;
	}
	public void setDoneSingleBattle(int doneSingleBattle) {
		this.doneSingleBattle = doneSingleBattle;
	}
	public int getSingleBattleNum() {
		return singleBattleNum;
	}
	public void setSingleBattleNum(int singleBattleNum) {
		this.singleBattleNum = singleBattleNum;
	}
	
	public int getHasCheer() {
		return hasCheer;
	}
	public void setHasCheer(int hasCheer) {
		this.hasCheer = hasCheer;
	}
	public long getSingleBattleTime() {
		return singleBattleTime;
	}
	public void setSingleBattleTime(long singleBattleTime) {
		this.singleBattleTime = singleBattleTime;
	}
	public long getMultiBattleTime() {
		return multiBattleTime;
	}
	public void setMultiBattleTime(long multiBattleTime) {
		this.multiBattleTime = multiBattleTime;
	}
	public int getAtkPlayerHeadId() {
		return atkPlayerHeadId;
	}
	public void setAtkPlayerHeadId(int atkPlayerHeadId) {
		this.atkPlayerHeadId = atkPlayerHeadId;
	}
	public int getDefPlayerHeadId() {
		return defPlayerHeadId;
	}
	public void setDefPlayerHeadId(int defPlayerHeadId) {
		this.defPlayerHeadId = defPlayerHeadId;
	}
	public String getAtkPlayerName() {
		return atkPlayerName;
	}
	public void setAtkPlayerName(String atkPlayerName) {
		this.atkPlayerName = atkPlayerName;
	}
	public String getDefPlayerName() {
		return defPlayerName;
	}
	public void setDefPlayerName(String defPlayerName) {
		this.defPlayerName = defPlayerName;
	}
	public int getAttackScore() {
		return attackScore;
	}
	public void setAttackScore(int attackScore) {
		this.attackScore = attackScore;
	}
	public int getDefendScore() {
		return defendScore;
	}
	public void setDefendScore(int defendScore) {
		this.defendScore = defendScore;
	}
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
	public int getAttackAddNum() {
		return attackAddNum;
	}
	public void setAttackAddNum(int attackAddNum) {
		this.attackAddNum = attackAddNum;
	}
	public int getDefendAddNum() {
		return defendAddNum;
	}
	public void setDefendAddNum(int defendAddNum) {
		this.defendAddNum = defendAddNum;
	}
	public int getLianShengAddNum() {
		return lianShengAddNum;
	}
	public void setLianShengAddNum(int lianShengAddNum) {
		this.lianShengAddNum = lianShengAddNum;
	}
	public int getAtkAngryBuff() {
		return atkAngryBuff;
	}
	public void setAtkAngryBuff(int atkAngryBuff) {
		this.atkAngryBuff = atkAngryBuff;
	}
	public int getDefAngryBuff() {
		return defAngryBuff;
	}
	public void setDefAngryBuff(int defAngryBuff) {
		this.defAngryBuff = defAngryBuff;
	}
	public int getAtkExcitingBuff() {
		return atkExcitingBuff;
	}
	public void setAtkExcitingBuff(int atkExcitingBuff) {
		this.atkExcitingBuff = atkExcitingBuff;
	}
	public int getDefExcitingBuff() {
		return defExcitingBuff;
	}
	public void setDefExcitingBuff(int defExcitingBuff) {
		this.defExcitingBuff = defExcitingBuff;
	}
	
}
