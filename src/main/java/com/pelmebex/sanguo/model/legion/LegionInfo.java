/*
 * Holds one legion's public data read from JSON and derives logo figures from logoLevel and level.
 * The three logo lookups index ten-entry tables by logoLevel, so logoLevel must be at least 1 for
 * the first two.
 */
package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class LegionInfo extends ModelDataSimple
{
	public static final String	ID = "id";									
	public static final String	NAME = "na";																															
	public static final String	LEVEL = "lv";							
	public static final String	LOGO_LEVEL = "ll";							
	public static final String	MEMBER_NUM = "mn";							
	public static final String	KINDOM_ID = "ki";						
	public static final String	LEADER_NAME = "ln";							
	public static final String	FOUNDER_NAME = "fn";							
	public static final String	DECLARATION = "dc";							
	public static final String	FOUND_TIME = "ft";
	
	/**	军团ID专用 */
	@SerializedName("id")								int id;									
	/**	军团名专用 */
	@SerializedName("na")								String name = "";									
	/**	军团等级专用 */
	@SerializedName("lv")		          short level;								
	/**	军团logo专用 */
	@SerializedName("ll")             short logoLevel;							
	/**	军团人数专用 */
	@SerializedName("mn")		          short memberNum;							
	/**	军团王ID专用 */
	@SerializedName("ki")		          byte kimdomId;						
	/**	军团团长专用 */
	@SerializedName("ln")           	String leaderName;							
	/**	创建者专用 */
	@SerializedName("fn")  	          String founderName;							
	/**	军团宣言专用 */
	@SerializedName("dc")             String declaration;							
	/**	军团的创建时间（long） */
	@SerializedName("ft")            long foundTime;										

	public final int getId()              {return id;}  
	public final String getName()         
	{
		// Replaces line breaks with spaces and then trims, so "Iron\nGuard " becomes "Iron Guard";
		// name starts as an empty string, so this works when "na" was absent.
		return name.replace('\n', ' ').trim();
	}
	public final short getLevel()         {return level;}
	public final short getLogoLevel()     {return logoLevel;}
	public final short getMemberNum()     {return memberNum;}
	public final byte getKimdomId()       {return kimdomId;}
	public final String getLeaderName()   {return leaderName;}
	public final String getFounderName()  {return founderName;}
	public final String getDeclaration()  {return declaration;}
	public final long  getFoundTime()     {return foundTime;}
	
	public final int getLogoNextPrice()
	{
		final int[] logoPrice = new int[]
		{ 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000, 0 };
		
		// Index is logoLevel - 1, so logoLevel 1 returns 100 and logoLevel 10 returns 0; logoLevel
		// 0 or above 10 throws ArrayIndexOutOfBoundsException.
		return logoPrice[logoLevel - 1];
	}
	
	public final int getLogoNextAddMember()
	{
		final int[] logoNextAddMember = new int[]
		{ 5, 5, 10, 10, 10, 10, 20, 30, 50, 0 };
		
		// Same indexing as getLogoNextPrice, so logoLevel 3 returns 10.
		return logoNextAddMember[logoLevel - 1];
	}
	
	public final int getMaxMemberNum()
	{
		final int[] logoExtraAddNum = new int[]
		{ 5, 5, 10, 10, 10, 10, 20, 30, 50, 0 };
		
		// The base is 50 plus the legion level, and each logo level from 2 up adds the value
		// getLogoNextAddMember gives one level below; level 4 with logoLevel 3 gives 54 + 5 + 5 =
		// 64. logoLevel 0 or 1 keeps the base, and logoLevel above 11 overruns the table.
		int maxNum = 50 + level;
		
		if (logoLevel < 2)
		{return maxNum;}
		
		for (int i = 2; i <= logoLevel; i++)
		{
			maxNum += logoExtraAddNum[i - 2];
		}
		return maxNum;
	}
}
