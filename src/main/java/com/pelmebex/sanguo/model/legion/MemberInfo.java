/*
 * Holds one legion member's record as read from JSON: id, name, level, office, contribution, rank
 * and message. Getters are final and there are no setters, so values come from Gson or
 * same-package code.
 */
package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class MemberInfo extends ModelDataSimple
{
	public static final String	PLAYER_ID = "pi"; 
	public static final String	NAME = "na";
	public static final String	LEVEL = "lv";
	public static final String	OFFICE = "lo";
	public static final String	CONTRIBUTION = "co";
	public static final String	RANK = "rk";
	public static final String	LEAVE_WORDS= "lw";
	
	/**	玩家ID（Integer） */
	@SerializedName("pi")             int playerId;							
	/**	玩家名（String） */	        
	@SerializedName("na")            String name;										
	/** 玩家等级（Integer） */
	@SerializedName("lv")           short level;										
	/**	成员官衔 */
	@SerializedName("lo")           byte legionOffice;								
	/** 成员贡献 */
	@SerializedName("co")           int contribution;								
	/**	成员排名 */
	@SerializedName("rk")           short rank;										
	/**	留言 */
	@SerializedName("lw")          String leaveWords;
	
	
	public final int getPlayerId()					{return playerId;}
	public final String getName()                 {return name;}
	public final short getLevel()                 {return level;}
	/**
	 * A byte, the same type that LegionDefine.getlegionOfficeName takes, which accepts only 0 to
	 * 6.
	 */
	public final byte getLegionOffice()                {return legionOffice;}
	public final int getContribution()             {return contribution;}
	/**
	 * Rank is a short, so values above 32767 cannot be held.
	 */
	public final short getRank()                  {return rank;}
	public final String getLeaveWords()           {return leaveWords;}
	
}
