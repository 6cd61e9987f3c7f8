/*
 * Describes one king's term in the king competition, with start and end years, a head id, a name
 * and a level, each mapped to a short JSON key through Gson. There are no key constants, so the
 * keys appear only in the annotations.
 */
package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class King  extends ModelDataSimple
{
	@SerializedName("sy")private long startYear;
	@SerializedName("ey")private long endYear;
	@SerializedName("hi")private int headId;
	@SerializedName("kn")private String kingName;
	/**
	 * A short, so a level above 32767 cannot be stored.
	 */
	@SerializedName("lv")private short kingLevel;
	public long getStartYear()
	{
		return startYear;
	}
	public void setStartYear( long startYear )
	{
		this.startYear = startYear;
	}
	public long getEndYear()
	{
		return endYear;
	}
	public void setEndYear( long endYear )
	{
		this.endYear = endYear;
	}
	public int getHeadId()
	{
		return headId;
	}
	public void setHeadId( int headId )
	{
		this.headId = headId;
	}
	public String getKingName()
	{
		return kingName;
	}
	public void setKingName( String kingName )
	{
		this.kingName = kingName;
	}
	public short getKingLevel()
	{
		return kingLevel;
	}
	public void setKingLevel( short kingLevel )
	{
		this.kingLevel = kingLevel;
	}
	
	
	
}
