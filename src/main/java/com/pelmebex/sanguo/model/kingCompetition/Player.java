/*
 * Holds the king or a prince of the king competition as read by Gson under short keys. The class
 * has only getters, so its values come from the parsed data.
 */
package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * Gson model of the king or a prince in the king competition.
 */
public class Player  extends ModelDataSimple
{
	@SerializedName("n")	private String name;
	@SerializedName("hi")	private int headId;
	@SerializedName("lv")	private short level;
	@SerializedName("dwn")	private int duelWinNum;			// 公决胜场
	/**
	 * Kept as a string id, the form ServerInfo.getBattleReportURL takes.
	 */
	@SerializedName("bri")	private String battleReportId;	// 战报ID
	public String getName()
	{
		return name;
	}
	public int getHeadId()
	{
		return headId;
	}
	public short getLevel()
	{
		return level;
	}
	public int getDuelWinNum()
	{
		return duelWinNum;
	}
	public String getBattleReportId()
	{
		return battleReportId;
	}
}
