/*
 * Holds a legion's science data: a default donate id, per-entry levels and contribute values as
 * arrays, and the silver donated today.
 */
package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class LegionScience extends ModelDataSimple
{
	//===信息类的
	public static final String	DEFAULT_DONATE_ID = "di";						
	public static final String	LEVELS = "lv";										
	//===数值
	public static final String	CONTRIBUTE_VALUES = "cv";				
	public static final String	TODAY_DONATED = "td";                
	
	
	@SerializedName("di")                   byte defaultDonateId;            
	/**
	 * Nothing here ties the length of levels to the length of contributeValues.
	 */
	@SerializedName("lv")										short[] levels;
	@SerializedName("cv")										int[] contributeValues;
	@SerializedName("td")                   int todayDonatedSilverNum;
	
	
	public final byte getDefaultDonateId()
	{
		return defaultDonateId;
	}
	
	/**
	 * Returns the stored array, not a copy, so changes made by a caller show in this object.
	 */
	public final short[] getLevels()
	{
		return levels;
	}
	
	public final int[] getContributeValues()
	{
		return contributeValues;
	}
	
	public final int getTodayDonatedSilverNum()
	{
		return todayDonatedSilverNum;
	}
}
