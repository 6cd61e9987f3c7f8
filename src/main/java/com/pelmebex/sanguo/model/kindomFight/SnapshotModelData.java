/*
 * Carries the outcome of one kingdom battle: a battle id, the kingdom ids of the atk side, the def
 * side and the winner, and per-side number, angry and exciting counts. Each constant equals the
 * @SerializedName key of one field, so a lookup by key and Gson mapping read the same JSON entry.
 * Getters and setters only copy values, and no rule links one field to another.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class SnapshotModelData  extends ModelDataSimple
{
	public static final String	BATTLEID = "bi";
	public static final String	ATTACKER_KINDOMID = "aki";
	public static final String	DEFENDER_KINDOMID = "dki";
	public static final String	WIN_KINDOMID = "wki";
	public static final String	ATTACKER_NUMBER = "an";
	public static final String	DEFENDER_NUMBER = "dn";
	public static final String	ATTACKER_ANGRY = "aa";
	public static final String	DEFENDER_ANGRY = "da";
	public static final String	ATTACKER_EXCITING = "ae";
	public static final String	DEFENDER_EXCITING = "de";
	
	@SerializedName("bi")
	private String battleId;
	/**
	 * Kingdom ids are bytes, so they hold only -128 to 127; an int such as 200 cast to byte before
	 * being set becomes -56.
	 */
	@SerializedName("aki")
	private byte atkKindomId;
	@SerializedName("dki")
	private byte defKindomId;
	@SerializedName("wki")
	private byte winKindomId;
	/**
	 * Counts are plain ints with no bound checked here, so a negative value is stored as given.
	 */
	@SerializedName("an")
	private int atkNum;
	@SerializedName("dn")
	private int defNum;
	@SerializedName("aa")
	private int atkAngry;
	@SerializedName("da")
	private int defAngry;
	@SerializedName("ae")
	private int atkExciting;
	@SerializedName("de")
	private int defExciting;
	
	public byte getAtkKindomId()
	{
		return atkKindomId;
	}
	public void setAtkKindomId( byte atkKindomId )
	{
		this.atkKindomId = atkKindomId;
	}
	public byte getDefKindomId()
	{
		return defKindomId;
	}
	public void setDefKindomId( byte defKindomId )
	{
		this.defKindomId = defKindomId;
	}
	public byte getWinKindomId()
	{
		return winKindomId;
	}
	public void setWinKindomId( byte winKindomId )
	{
		this.winKindomId = winKindomId;
	}
	public int getAtkNum()
	{
		return atkNum;
	}
	public void setAtkNum( int atkNum )
	{
		this.atkNum = atkNum;
	}
	public int getDefNum()
	{
		return defNum;
	}
	public void setDefNum( int defNum )
	{
		this.defNum = defNum;
	}
	public int getAtkAngry()
	{
		return atkAngry;
	}
	public void setAtkAngry( int atkAngry )
	{
		this.atkAngry = atkAngry;
	}
	public int getDefAngry()
	{
		return defAngry;
	}
	public void setDefAngry( int defAngry )
	{
		this.defAngry = defAngry;
	}
	public int getAtkExciting()
	{
		return atkExciting;
	}
	public void setAtkExciting( int atkExciting )
	{
		this.atkExciting = atkExciting;
	}
	public int getDefExciting()
	{
		return defExciting;
	}
	public void setDefExciting( int defExciting )
	{
		this.defExciting = defExciting;
	}
	/**
	 * battleId has no default, so it stays null until it is set or read from "bi".
	 */
	public String getBattleId() {
		return battleId;
	}
	public void setBattleId(String battleId) {
		this.battleId = battleId;
	}

	
	
	
}
