/*
 * Describes one army entry in a multi-fight, with public fields that Gson fills. MultiFightData
 * compares winNum with maxWinNum to decide the winner.
 */
package com.pelmebex.sanguo.model.battle;

import com.google.gson.annotations.SerializedName;

public class MultiFightArmyInfo {
	
	@SerializedName("kid")
	public byte	kindomId;
	
	@SerializedName("na")
	public String	name;
	
	@SerializedName("lv")
	public int	level;
	
	@SerializedName("mw")
	public byte	maxWinNum;
	
	@SerializedName("wn")
	public int	winNum;
	
	@SerializedName("bn")
	public int boostNum;
	
	/**
	 * Transient, so Gson neither reads nor writes it. It starts at 0 in every deserialized object.
	 */
	public transient int currentWinCount = 0;
	
	@SerializedName("rt")
	public int	rewardType;
	
	@SerializedName("rd")
	public int	rewardNum;
	
	@SerializedName("rv")
	public int[] rewardValues;
	
	@SerializedName("rii")
	public int[] rewardItemId;
	
	@SerializedName("rin")
	public int[] rewardItemNum;
}
