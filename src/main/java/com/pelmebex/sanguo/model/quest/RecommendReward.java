/*
 * Gson-mapped pair of counters, max and getted, read under the keys m and gted and exposed only
 * through getters.
 */
package com.pelmebex.sanguo.model.quest;

import com.google.gson.annotations.SerializedName;

public class RecommendReward
{
	public static final String GETTED = "gted";
	public static final String MAX = "m";
	
	@SerializedName(MAX)
	int max;
	
	@SerializedName(GETTED)
	int getted;

	public int getMax()
	{
		return max;
	}

	public int getGetted()
	{
		return getted;
	}
	
}
