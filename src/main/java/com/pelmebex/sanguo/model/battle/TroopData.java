/*
 * Holds one troop's data from JSON: general and soldier levels, counts, stats, damages and
 * defenses. The general's raw config is looked up lazily by generalRawId through GeneralRawDataMgr
 * and cached. Four float damage values default to -1, and their getters fall back to the raw
 * config while the stored value is negative. The refine getters read fixed slots of refineAddRate.
 */
package com.pelmebex.sanguo.model.battle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;

public class TroopData{
	
	@SerializedName("fid")
	private byte formationGridId;
	
	@SerializedName("gid")
	private int generalRawId;
	
	@SerializedName("glv")
	private short generalLevel;
	
	@SerializedName("slv")
	private short soldierLevel;
	
	@SerializedName("scn")
	private int soldierCurNum;
	
	@SerializedName("smn")
	private int soldierMaxNum;
	
	@SerializedName("gcl")
	private short generalCurrentLeadership;
	
	@SerializedName("gcc")
	private short generalCurrentCourage;
	
	@SerializedName("gci")
	private short generalCurrentIntelligence;
	
	@SerializedName("adm")
	private int actionDamage;
	
	/**
	 * -1 stays when "pdi" is absent, and that selects the raw soldier value in the getter.
	 */
	@SerializedName("pdi")
	private  float physicalDamageIndicial=-1;
	
	@SerializedName("sdm")
	private int skillDamage;
	
	@SerializedName("sdi")
	private  float stratagemDamageIndicial=-1;
	
	@SerializedName("adi")
	private float actDamageIndicial=-1;
	
	@SerializedName("sdc")
	private float skillDamageCoefficient = -1;
	
	@SerializedName("phd")
	private int physicalDefenses;
	
	@SerializedName("skd")
	private int	skillDefenses;
	
	@SerializedName("std")
	private int	stratagemDefenses;
	
	/**
	 * Slots 0 to 3 hold the critical, dodge, block and counterattack additions. Null yields 0 for
	 * each, and an array shorter than 4 throws ArrayIndexOutOfBoundsException in the getter for
	 * the missing slot.
	 */
	@SerializedName("rar")
	private int [] refineAddRate;
	
	/**
	 * Any negative stored value, whether from a missing key or one sent in JSON, selects the skill
	 * raw's coefficient. For example, -1 uses the config value, while 0.8 returns 0.8. The three
	 * getters below follow the same rule with the soldier raw.
	 */
	public final float getSkillDamageCoefficient() {
		return skillDamageCoefficient<0?getGeneralRaw().getSkillRaw().getDamageCoefficient():skillDamageCoefficient;
	}
	public final float getActDamageIndicial(){
		return actDamageIndicial<0?getGeneralRaw().getSoldierRaw().getActDamageIndicial():actDamageIndicial;
	}
	public final float getPhysicalDamageIndicial(){
		return physicalDamageIndicial<0?getGeneralRaw().getSoldierRaw().getPhysicalDamageIndicial():physicalDamageIndicial;
	}
	public final float getStratagemDamageIndicial(){
		return stratagemDamageIndicial<0?getGeneralRaw().getSoldierRaw().getStratagemDamageIndicial():stratagemDamageIndicial;
	}
	
	public final int getRefineAddCriticalRate(){
		return refineAddRate!=null?refineAddRate[0]:0;
	}
	public final int getRefineAddDodgeRate(){
		return refineAddRate==null?0:refineAddRate[1];
	}
	public final int getRefineAddBlockRate(){
		return refineAddRate==null?0:refineAddRate[2];
	}
	public final int getRefineAddCounterAtkRate(){
		return refineAddRate==null?0:refineAddRate[3];
	}
	public final byte getFormationGridId() {
		return formationGridId;
	}

	public final int getGeneralRawId() {
		return generalRawId;
	}
	
	/**
	 * Caches the first non-null lookup. A null result is not cached, so it is looked up again on
	 * the next call, and chained calls such as getSoldierRaw then throw NullPointerException.
	 */
	public final GeneralRaw getGeneralRaw() {
		if(generalRaw==null)
			generalRaw = GeneralRawDataMgr.getInstance().getData(getGeneralRawId());
		return generalRaw;
	}

	public final short getSoldierLevel() {
		return soldierLevel;
	}

	public final int getSoldierCurNum() {
		return soldierCurNum;
	}

	public final int getSoldierMaxNum() {
		return soldierMaxNum;
	}
	
	public final short getGeneralLevel() {
		return generalLevel;
	}
	
	public final short getGeneralCurrentLeadership() {
		return generalCurrentLeadership;
	}

	public final short getGeneralCurrentCourage() {
		return generalCurrentCourage;
	}

	public final short getGeneralCurrentIntelligence() {
		return generalCurrentIntelligence;
	}

	public final int getActionDamage() {
		return actionDamage;
	}

	public final int getSkillDamage() {
		return skillDamage;
	}

	public final int getPhysicalDefenses() {
		return physicalDefenses;
	}

	public final int getSkillDefenses() {
		return skillDefenses;
	}

	public final int getStratagemDefenses() {
		return stratagemDefenses;
	}
	
	/**
	 * Transient, so Gson skips it, and each deserialized troop starts with null here until
	 * getGeneralRaw fills it.
	 */
	transient private GeneralRaw generalRaw;
	
}
