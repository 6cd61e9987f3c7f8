/*
 * Gson-mapped settings of a recharge activity: an open flag, open, close and edit times, a price
 * list, a nested reward list and an extra text field. Each is read under the short key held in its
 * matching constant. Only getters exist, so values come from deserialization alone.
 */
package com.pelmebex.sanguo.model.rechargeActivity;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class RechargeActivityModelData extends ModelDataSimple
{

	public static final String IS_ACTIVITY_OPEN = "iao";
	
	public static final String ACTIVITY_OPEN_TIME = "aot";
	
	public static final String ACTIVITY_CLOSE_TIME = "act";
	
	public static final String ACTIVITY_REWARD_LIST = "arl";
	
	public static final String ACTIVITY_PRICE_LIST = "apl";
	
	public static final String ACTIVITY_EDIT_TIME = "aet";
	
	public static final String ACTIVITY_DECLARETION_ADD = "ada";
	
	
	@SerializedName(ACTIVITY_EDIT_TIME)
	long activityEditTime;	
	
	@SerializedName(ACTIVITY_PRICE_LIST)
	int[] activityPriceList;
	
	@SerializedName(ACTIVITY_CLOSE_TIME)
	long activityCloseTime;
	
	@SerializedName(ACTIVITY_OPEN_TIME)
	long activityOpenTime;
	
	@SerializedName(IS_ACTIVITY_OPEN)
	boolean isActivityOpen;
	
	/**
	 * Three-level array kept exactly as deserialized; the getter returns it without copying, so
	 * edits made through it change this model.
	 */
	@SerializedName(ACTIVITY_REWARD_LIST)
	int[][][] activityRewardList;
	
	@SerializedName(ACTIVITY_DECLARETION_ADD)
	String activityDeclaretionAdd;

	
	public long getActivityEditTime()
	{
		return activityEditTime;
	}

	/**
	 * Java allows this method to share its name with the boolean field it returns.
	 */
	public boolean isActivityOpen()
	{
		return isActivityOpen;
	}

	public long getActivityOpenTime()
	{
		return activityOpenTime;
	}

	public long getActivityCloseTime()
	{
		return activityCloseTime;
	}

	public int[][][] getActivityRewardList()
	{
		return activityRewardList;
	}

	public int[] getActivityPriceList()
	{
		return activityPriceList;
	}

	public String getActivityDeclaretionAdd()
	{
		return activityDeclaretionAdd;
	}
	
	
	
}
