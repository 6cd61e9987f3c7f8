/*
 * Holds a team's summary for display: the founder's name and level, how many members have joined,
 * the join limit type with its description and level limit, and a first-attack flag. Gson fills
 * the public fields through the short keys in @SerializedName, such as fn or ll, while id is read
 * under its own name. When a key is absent, the field keeps its initializer, so limitLevel stays
 * 11 and the two strings keep their default text.
 */
package com.pelmebex.sanguo.model.team;

import com.google.gson.annotations.SerializedName;

/**
 * 团信息，用于展示团的一些基本数据，如团首领信息、已加入人数、加入限制等
 * 
 */
public class TeamInfo {
	
	/**
	 * id号
	 */
	public int id;
	
	/**
	 * 团长名
	 */
	@SerializedName("fn")
	public String founderName = "aa";
	
	/**
	 * 团长等级
	 */
	@SerializedName("fl")
	public int founderLevel;
	
	/**
	 * 已加入团内的成员数
	 */
	@SerializedName("jn")
	public int joinedMemberNum;
	
	/**
	 * 加入限制类型
	 */
	@SerializedName("lt")
	public byte limitType;
	
	/**
	 * 加入限制类型描述
	 */
	@SerializedName("ld")
	public String limitTypeDes = "吴国";
	
	/**
	 * 等级限制
	 */
	@SerializedName("ll")
	public int limitLevel = 11;
	
	/**
	 * 是否是首次攻击
	 */
	@SerializedName("ifa")
	public boolean isFirstAttack = false;

	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFounderName() {
		return founderName;
	}

	public void setFounderName(String founderName) {
		this.founderName = founderName;
	}

	public int getFounderLevel() {
		return founderLevel;
	}

	public void setFounderLevel(int founderLevel) {
		this.founderLevel = founderLevel;
	}

	public int getJoinedMemberNum() {
		return joinedMemberNum;
	}

	public void setJoinedMemberNum(int joinedMemberNum) {
		this.joinedMemberNum = joinedMemberNum;
	}

	public byte getLimitType() {
		return limitType;
	}

	public void setLimitType(byte limitType) {
		this.limitType = limitType;
	}
	

	/**
	 * Replaces every newline with a space before trimming, so a stored "\nAB\nC\n" is returned as
	 * "AB C"; the field itself is left unchanged.
	 */
	public String getLimitTypeDes() {
		return this.limitTypeDes.replace('\n', ' ').trim();
	}

	public void setLimitTypeDes(String limitTypeDes) {
		this.limitTypeDes = limitTypeDes;
	}

	public int getLimitLevel() {
		return limitLevel;
	}

	public void setLimitLevel(int limitLevel) {
		this.limitLevel = limitLevel;
	}

	/**
	 * Only a getter exists, so the flag changes through deserialization or direct access to the
	 * public field.
	 */
	public boolean isFirstAttack() {
		return isFirstAttack;
	}
	

}
