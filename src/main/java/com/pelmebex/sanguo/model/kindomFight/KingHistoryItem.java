package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;

/**
 * One past emperor of the kingdom battle: who, of which kingdom and title, from when to when, and
 * how the throne was won (0 by kingdom battle, otherwise by the king competition).
 */
public class KingHistoryItem
{
	/**
	 * The short keys are the reply's own: a field may be renamed, but its key must not change.
	 */
	@SerializedName("hi")	private int headId;
	@SerializedName("n")	private String name;
	@SerializedName("ki")	private byte kindomId;
	@SerializedName("t")	private String title;
	/**
	 * Both years are read as longs; a missing key leaves 0.
	 */
	@SerializedName("sy")	private long startYear;
	@SerializedName("ey")	private long endYear;
	@SerializedName("htg")	private int howToGet;

	public int getHeadId()
	{
		return headId;
	}

	public String getName()
	{
		return name;
	}

	public byte getKindomId()
	{
		return kindomId;
	}

	public String getTitle()
	{
		return title;
	}

	public long getStartYear()
	{
		return startYear;
	}

	public long getEndYear()
	{
		return endYear;
	}

	public int getHowToGet()
	{
		return howToGet;
	}
}
