/*
 * Describes one entry in the king competition report list: the names of the atk and def
 * initiators, the prince and def positions, and the id of a battle report, each mapped to a short
 * JSON key.
 */
package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class Report  extends ModelDataSimple
{
	@SerializedName("atkn") private String atkName;			// 攻方发起人
	@SerializedName("defn") private String defName;			// 守方发起人
	@SerializedName("pp") private int princePosition;	// 王子地位
	/**
	 * Only the id is held as a string; the report body itself is not part of this object.
	 */
	@SerializedName("bri") private String battleReportId;		// 战报ID
	/**
	 * Positions are plain ints with no range checked here, so any value from the JSON is kept.
	 */
	@SerializedName("defp") private int defPosition;		// 守方地位
	public String getAtkName()
	{
		return atkName;
	}
	public void setAtkName( String atkName )
	{
		this.atkName = atkName;
	}
	public String getDefName()
	{
		return defName;
	}
	public void setDefName( String defName )
	{
		this.defName = defName;
	}
	public int getPrincePosition()
	{
		return princePosition;
	}
	public void setPrincePosition( int princePosition )
	{
		this.princePosition = princePosition;
	}
	public String getBattleReportId()
	{
		return battleReportId;
	}
	public void setBattleReportId( String battleReportId )
	{
		this.battleReportId = battleReportId;
	}
	public int getDefPosition()
	{
		return defPosition;
	}
	public void setDefPosition( int defPosition )
	{
		this.defPosition = defPosition;
	}
	
}
