/*
 * Holds one duel's data: each side's ArmyData, the soldiers each side lost, rewards, a background
 * id and a random sequence. Helper methods total current and maximum soldiers per side over the
 * TroopData arrays. duelResult compares the attacker's and defender's current totals with their
 * losses to return -1, 0 or 1. Fields without getters are package-private and set only by Gson.
 */
package com.pelmebex.sanguo.model.battle;

import com.google.gson.annotations.SerializedName;

public class DuelData {
	
	@SerializedName("tp")
	byte type;
	
	@SerializedName("dl")
	int defenderLost;
	
	@SerializedName("al")
	int attackerLost;
	
	/**
	 * Stays 0 when the JSON has no "di" key.
	 */
	@SerializedName("di")
	int dropEquipmentRawId = 0;
	
	@SerializedName("nr")
	boolean isNewRecord;
	
	@SerializedName("ww")
	int addWeiWang;					// 可以获得的威望
	
	@SerializedName("jg")
	int addJunGong;					// 该场战斗可以获得的军贡
	
	/**
	 * Stays -1 when the JSON has no "bi" key.
	 */
	@SerializedName("bi")
	int destroyBuildingId = -1;		// 摧毁的建筑ID
	
	@SerializedName("ls")
	int lianShengAddWeiWang;
	
	@SerializedName("bid")
	private int backGroundId;
	
	@SerializedName("pvp")	
	private boolean isPvp;
	
	@SerializedName("rs")
	private int[] randomSequence;
	
	@SerializedName("aad")
	private ArmyData attackerArmyData;
	
	@SerializedName("dad")
	private ArmyData defenderArmyData;
	
	@SerializedName("df")
	int defFail;
	
	@SerializedName("af")
	int atkFail;
	
	@SerializedName("at")
	int atkId;
	
	@SerializedName("de")
	int defId;
	

	public final boolean isPvp() {
		return isPvp;
	}
	/**
	 * Falls back to 0 when the attacker's army is absent; getDefHeadId does the same for the
	 * defender.
	 */
	public final int getAtkHeadId() {
		return attackerArmyData==null?0:attackerArmyData.getHeadId();
	}
	
	public final int getDefHeadId() {
		return defenderArmyData==null?0:defenderArmyData.getHeadId();
	}
	/**
	 * Sums getSoldierCurNum, the count each troop holds in this data, and gives 0 for a null troop
	 * array. A null attackerArmyData itself throws NullPointerException; the three sums below
	 * share this pattern.
	 */
	public final int getAtkInitSoldierNum(){
		if(attackerArmyData.getTroopDatas()==null)
			return 0;
		int tSum=0;
		for(TroopData tTempData:attackerArmyData.getTroopDatas())
			tSum+=tTempData.getSoldierCurNum();
		return tSum;
	}
	public final int getDefInitSoldierNum(){
		if(defenderArmyData.getTroopDatas()==null)
			return 0;
		int tSum=0;
		for(TroopData tTempData:defenderArmyData.getTroopDatas())
			tSum+=tTempData.getSoldierCurNum();
		return tSum;
	}
	public final int getAtkMaxSoldierNum(){
		if(attackerArmyData.getTroopDatas()==null)
			return 0;
		int tSum=0;
		for(TroopData tTempData:attackerArmyData.getTroopDatas())
			tSum+=tTempData.getSoldierMaxNum();
		return  tSum;
	}
	
	public final int getDefMaxSoldierNum(){
		if(defenderArmyData.getTroopDatas()==null)
			return 0;
		int tSum=0;
		for(TroopData tTempData:defenderArmyData.getTroopDatas())
			tSum+=tTempData.getSoldierMaxNum();
		return  tSum;
		
	}
	/**
	 * 战斗结果.  -1-攻方失败，0-平局，1-攻方胜利
	 * @return
	 */
	public final byte duelResult(){
		// Trace: an attacker starting with 500 who lost 500 leaves 0, and a defender starting with
		// 400 who lost 100 leaves 300, so the result is -1. It is 0 only when both sides keep more
		// than 0, and 1 only when only the attacker does. It is also -1 when both are wiped out.
		int atk=getAtkInitSoldierNum()-attackerLost;
		int def=getDefInitSoldierNum()-defenderLost;
		return atk>0&&def>0?(byte)0:atk>0?(byte)1:(byte)-1;
	}
	
	public final ArmyData getAttackerArmyData() {
		return attackerArmyData;
	}

	public final ArmyData getDefenderArmyData() {
		return defenderArmyData;
	}

	public final int getBackGroundId() {
		return backGroundId;
	}

	/**
	 * Side 0 is the attacker, and any other value, not only 1, selects the defender.
	 */
	public final ArmyData getArmyData(int side) {
		return side == 0 ? attackerArmyData : defenderArmyData;
	}

	public final int[] getRandomSequence() {
		return randomSequence;
	}

	public final byte getType() {
		return type;
	}

	public final int getAttackerLost() {
		return attackerLost;
	}

	public final int getDefenderLost() {
		return defenderLost;
	}

	public final boolean isNewRecord() {
		return isNewRecord;
	}
	
	/**
	 * @return 掉落装备ID
	 */
	public final int getDropEquipmentRawId() {
		return dropEquipmentRawId;
	}
	
	public final int getAddWeiWang(){
		return addWeiWang;
	}
	
	public final int getLianShengAddWeiWang(){
		return lianShengAddWeiWang;
	}
	
	public final int getAddJunGong(){
		return addJunGong;
	}
	/**
	 * @return  摧毁的建筑ID
	 */
	public final int getDestroyBuildingId() {
		return destroyBuildingId;
	}

	public int getAtkFail() {
		return atkFail;
	}

	public int getDefFail() {
		return defFail;
	}
	
	public int getAtkId(){
		return atkId;
	}
	public int getDefId(){
		return defId;
	}
}
