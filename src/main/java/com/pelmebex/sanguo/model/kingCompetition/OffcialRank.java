package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;

/**
 * One seat of the king faction's officials; the seat is its index in KingOffcialRankList.
 */
public class OffcialRank
{
	/**
	 * "on" is the JSON key; a missing key leaves the name null.
	 */
	@SerializedName("on")	private String offcialName;
	public String getOffcialName()
	{
		return offcialName;
	}
}
