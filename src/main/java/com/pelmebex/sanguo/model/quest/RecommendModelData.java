/*
 * Gson-mapped model for the recommend feature, filled from JSON under the short keys declared as
 * constants; it offers getters but no setters. The bind nickname, bind code, own code and bind
 * count sit beside three RecommendReward entries, g41, g61 and g81, each carrying its own max and
 * getted counts.
 */
package com.pelmebex.sanguo.model.quest;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class RecommendModelData extends ModelDataSimple
{
	public static final String BIND_NICKNAME = "bnn";
	public static final String BIND_CODE = "bc";
	public static final String MY_CODE = "mc";
	public static final String BIND_NUMBER = "bn";
	
	public static final String RECOMMEND_REWARD_41 = "g41";
	public static final String RECOMMEND_REWARD_61 = "g61";
	public static final String RECOMMEND_REWARD_81 = "g81";

	@SerializedName(BIND_NICKNAME)
	String bindNickName;
	
	@SerializedName(BIND_CODE)
	String bindCode;
	
	@SerializedName(MY_CODE)
	String myCode;
	
	@SerializedName(BIND_NUMBER)
	int bindNumber;
	
	@SerializedName(RECOMMEND_REWARD_41)
	RecommendReward g41;
	
	@SerializedName(RECOMMEND_REWARD_61)
	RecommendReward g61;
	
	@SerializedName(RECOMMEND_REWARD_81)	
	RecommendReward g81;
	
	public String getBindCode()
	{
		return bindCode;
	}	
	
	public int getBindNumber()
	{
		return bindNumber;
	}

	public String getMyCode()
	{
		return myCode;
	}

	public RecommendReward getG41()
	{
		return g41;
	}

	public RecommendReward getG61()
	{
		return g61;
	}

	public RecommendReward getG81()
	{
		return g81;
	}

	public String getBindNickName()
	{
		return bindNickName;
	}
	
	

}
