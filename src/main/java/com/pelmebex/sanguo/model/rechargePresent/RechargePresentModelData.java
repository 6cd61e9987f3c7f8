/*
 * Gson-mapped settings of a recharge present activity: open, charge stop, close and edit times,
 * plus charge, instalment and instalment reward counts, each under the key in its constant. Every
 * field starts at 0 and has only a getter. A key missing from the JSON therefore leaves 0 when
 * Gson builds the object through its no-argument constructor.
 */
package com.pelmebex.sanguo.model.rechargePresent;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class RechargePresentModelData extends ModelDataSimple
{

	/**
	 * The strings aot, act and aet match keys in RechargeActivityModelData, yet the two classes
	 * are mapped separately.
	 */
	public static final String ACTIVITY_OPEN_TIME = "aot";
	public static final String ACTIVITY_CHARGE_STOP_TIME = "acst";
	public static final String ACTIVITY_CLOSE_TIME = "act";
	public static final String ACTIVITY_EDIT_TIME = "aet";
	public static final String ACTIVITY_CHARGE_NUMBER = "acn";
	public static final String ACTIVITY_INSTALMENT_NUMBER = "ain";
	public static final String ACTIVITY_INSTALMENT_REWARD = "air";
	
	@SerializedName(ACTIVITY_OPEN_TIME)
	long actitityOpenTime = 0;
	
	@SerializedName(ACTIVITY_CHARGE_STOP_TIME)
	long activityChargeStopTime = 0;
	
	@SerializedName(ACTIVITY_CLOSE_TIME)
	long activityCloseTime = 0;
	
	@SerializedName(ACTIVITY_EDIT_TIME)
	long activityEditTime = 0;
	
	@SerializedName(ACTIVITY_CHARGE_NUMBER)
	int activityChargeNumber = 0;
	
	@SerializedName(ACTIVITY_INSTALMENT_NUMBER)
	int activityInstalmentNumber = 0;
	
	@SerializedName(ACTIVITY_INSTALMENT_REWARD)
	int activityInstalmentReward = 0;

	public long getActitityOpenTime()
	{
		return actitityOpenTime;
	}

	public long getActivityChargeStopTime()
	{
		return activityChargeStopTime;
	}

	public long getActivityCloseTime()
	{
		return activityCloseTime;
	}

	public long getActivityEditTime()
	{
		return activityEditTime;
	}

	public int getActivityChargeNumber()
	{
		return activityChargeNumber;
	}

	public int getActivityInstalmentNumber()
	{
		return activityInstalmentNumber;
	}

	public int getActivityInstalmentReward()
	{
		return activityInstalmentReward;
	}
	
	

}
