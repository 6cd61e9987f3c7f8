/*
 * Holds one side's army as received in JSON: identity fields, float rate attributes, per-troop
 * TroopData and three damage-type increase rates. It has only getters, so its values come from
 * deserialization alone. DuelData reads it for head ids and soldier totals, and getArmyData picks
 * one by side.
 */
package com.pelmebex.sanguo.model.battle;

import com.google.gson.annotations.SerializedName;

public class ArmyData {

	@SerializedName("idm")
	private int idInMultiFight;
	
	@SerializedName("nam")
	private String name;
	
	@SerializedName("hid")
	private int headImageId;
	
	@SerializedName("lev")
	private short level;
	
	// Attributes
	@SerializedName("dir")
	private float damageIncreaseRate;
	
	@SerializedName("drr")
	private float damageReduceRate;
	
	@SerializedName("dor")
	private float dodgeRate;
	
	@SerializedName("blr")
	private float blockRate;
	
	@SerializedName("car")
	private float counterattackRate;
	
	@SerializedName("crr")
	private float criticalRate;
	
	/**
	 * A missing "trd" key leaves this null. DuelData's soldier sums check for null, but
	 * getAllSoldierNumMax does not.
	 */
	@SerializedName("trd")
	private TroopData[] troopDatas;
	
    @SerializedName("pir")
	private float physicsIncreaseRate;
    @SerializedName("kir")
    private float skillIncreaseRate;
    @SerializedName("sir")
    private float stratagemIncreaseRate;
    
    
	public final float getSkillIncreaseRate() {
		return skillIncreaseRate;
	}

	public final float getPhysicsIncreaseRate() {
		return physicsIncreaseRate;
	}

	public final float getStratagemIncreaseRate() {
		return stratagemIncreaseRate;
	}

	public final int getIdInMultiFight() {
		return idInMultiFight;
	}

	public final String getName() {
		return name;
	}

	/**
	 * Returns headImageId. DuelData uses it for both sides' head ids.
	 */
	public final int getHeadId() {
		return headImageId;
	}

	public final short getLevel() {
		return level;
	}

	public final float getDamageIncreaseRate() {
		return damageIncreaseRate;
	}

	public final float getDamageReduceRate() {
		return damageReduceRate;
	}

	public final float getDodgeRate() {
		return dodgeRate;
	}

	public final float getBlockRate() {
		return blockRate;
	}

	public final float getCounterattackRate() {
		return counterattackRate;
	}

	public final float getCriticalRate() {
		return criticalRate;
	}

	public final TroopData[] getTroopDatas() {
		return troopDatas;
	}
	
	/**
	 * Adds getSoldierMaxNum over all troops; for example, troops with maxima 300 and 200 give 500,
	 * and an empty array gives 0. A null troopDatas throws NullPointerException.
	 */
	public final int getAllSoldierNumMax(){
		int tSum=0;
		for(TroopData tTempData:troopDatas)
			tSum+=tTempData.getSoldierMaxNum();
		return tSum;
	}
}
