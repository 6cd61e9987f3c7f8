/*
 * Holds daily quest state as a Gson-mapped model. The string constants are the JSON keys given to
 * @SerializedName, so changing a constant changes the stored format. acceptedQuestIndex names a
 * position in currentCanChoiceQuestsList, and the setters store values as given, without range
 * checks.
 */
package com.pelmebex.sanguo.model.quest;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;

public class DailyQuestModelData extends ModelDataSimple
{
	public static final String ACCEPTED_QUEST_INDEX = "ai";
	
	public static final String CUR_CAN_CHOICE_LIST = "cl";	
	
	public static final String TODATE_COMPLETED_NUM = "cn";
	
	public static final String WEEK_HIGHTEST_LEVEL = "hl";

	
	@SerializedName(WEEK_HIGHTEST_LEVEL)
	byte weekHighestLevel;

	@SerializedName(TODATE_COMPLETED_NUM)
	byte todateCompletedNum;
	
	@SerializedName(ACCEPTED_QUEST_INDEX)
	byte acceptedQuestIndex = -1;
	
	@SerializedName(CUR_CAN_CHOICE_LIST)
	DailyQuest[] currentCanChoiceQuestsList;
	
	
	public byte getWeekHighestLevel()
	{
		return weekHighestLevel;
	}

	public void setWeekHighestLevel(byte weekHighestLevel)
	{
		this.weekHighestLevel = weekHighestLevel;
	}

	public byte getTodateCompletedNum()
	{
		return todateCompletedNum;
	}

	public void setTodateCompletedNum(byte todateCompletedNum)
	{
		this.todateCompletedNum = todateCompletedNum;
	}

	public byte getAcceptedQuestIndex()
	{
		return acceptedQuestIndex;
	}

	/**
	 * Logs the new index only when Log.enable is set, then stores it unchanged.
	 */
	public void setAcceptedQuestIndex(byte acceptedQuestIndex)
	{
		if(Log.enable)
		{
			Log.i("DailyQuestModelData", "setAcceptedQuestIndex:" + acceptedQuestIndex);
		}
		this.acceptedQuestIndex = acceptedQuestIndex;
	}

	/**
	 * Returns the stored array itself, so changes made through it alter this model.
	 */
	public DailyQuest[] getCurrentCanChoiceQuestsList()
	{
		return currentCanChoiceQuestsList;
	}

	public void setCurrentCanChoiceQuestsList(DailyQuest[] currentCanChoiceQuestsList)
	{
		this.currentCanChoiceQuestsList = currentCanChoiceQuestsList;
	}

	
	
}
