/*
 * Holds one applicant to a legion as read from JSON: id, name, level, message, apply time, last
 * completed map id and office level. There are no setters, so values come only from Gson or from
 * code in the same package.
 */
package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class ApplicantInfo extends ModelDataSimple
{
	public static final String	PLAYER_ID = "ai";							
	public static final String	NAME = "na";							
	public static final String	LEVEL = "lv";							

	public static final String	LEAVE_WORDS = "lw";							
	public static final String	APPLY_TIME = "at";						
	public static final String	WARPATH_LAST_COMPLETED_MAP_ID = "mi";		
	/**
	 * Key "olv" maps to the field officialLevel, whose name differs from this constant.
	 */
	public static final String	OFFICE_LEVEL = "olv";		
	/**	申请者ID专用 */
	@SerializedName("ai")						int playerId;					
	/**	申请者姓名专用 */
	@SerializedName("na")						String name;											
	/**	申请者等级专用 */
	@SerializedName("lv")						short level;								
	/**	申请者留言 */
	@SerializedName("lw")						String leaveWords;				
	/**	申请时间（Long） */
	@SerializedName("at")						long applyTime;												
	/**	征战上一个完成关卡Id（Int） */
	@SerializedName("mi")						int warpathLastCompletedMapId;
	/**	申请者官职等级  */
	@SerializedName("olv")        protected short officialLevel;
	
	public final int getPlayerId()
	{
		return playerId;
	}
	
	public final String getName()
	{
		return name;
	}
	
	public final short getLevel()
	{
		return level;
	}
	
	public final String getLeaveWords()
	{
		return leaveWords;
	}
	
	/**
	 * Returned as stored; nothing here converts the long to another unit.
	 */
	public final long getApplyTime()
	{
		return applyTime;
	}
	
	public final int getWarpathLastCompletedMapId()
	{
		return warpathLastCompletedMapId;
	}
	
	/**
	 * Widens the stored short to int, so callers get the same value as a wider type.
	 */
	public final int getOfficialLevel(){return officialLevel;}
	
}
