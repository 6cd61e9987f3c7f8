/*
 * Adds to the basic player profile the fields used when one player views another: a left message,
 * an enmity value, a protection deadline and attack and attacked counts. Each is read from the
 * short JSON key in its public constant.
 */
package com.pelmebex.sanguo.model.playerInfo;

import com.google.gson.annotations.SerializedName;

public class LocalPlayerInfo extends SimplePlayerInfo {
	
	/**
	 * 留言字段
	 */
	public static final String LEAVE_WORLD = "lw";		
	
	/**
	 * 负数表示友好关系，正数表示敌视关系
	 */
	public static final String ENMITY = "en";		
	
	/**
	 * 表示该玩家处于保护的时间截止点
	 */
	public static final String PROTECT_CD = "pc";
	
	/**
	 * 攻击次数
	 */
	public static final String ATTACK_TIMES = "at";
	
	/**
	 * 被攻击次数
	 */
	public static final String BEATTACK_TIMES = "bat";	
	
	@SerializedName(LEAVE_WORLD)
	protected String leaveWord;
	
	/**
	 * The capitalised field name does not matter for JSON, since Gson reads it from "en".
	 */
	@SerializedName(ENMITY)
	protected int Enmity;	
	
	@SerializedName(PROTECT_CD)
	protected long protectCd;	
	
	/**
	 * 攻击次数
	 */
	@SerializedName(ATTACK_TIMES)
	protected int attackTimes;
	
	/**
	 * 被攻击次数
	 */
	@SerializedName(BEATTACK_TIMES)
	protected int beAttackedTimes;	

	
	///////////////////////////////
	// custom methods

	public final String getLeaveWord() {
		return leaveWord;
	}

	public final void setLeaveWord(String leaveWord) {
		this.leaveWord = leaveWord;
	}
	
	public final int getEnmity() {
		return Enmity;
	}

	public final long getProtectCd() {
		return protectCd;
	}
	
	public final int getAttackTimes() {
		return this.attackTimes;
	}

	
	public final int getBeAttackedTimes() {
		return this.beAttackedTimes;
	}	
	

	/**
	 * Returns this same object typed as its base class, so any change made through the result
	 * changes this object.
	 */
	public final SimplePlayerInfo getSimplePlayerInfo() {
		return this;
	}
	
}
