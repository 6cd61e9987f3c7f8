package com.pelmebex.sanguo.model.quest;

import com.google.gson.annotations.SerializedName;

/**
 * One daily quest that can be chosen: its type (DailyQuestDefine.TYPE_*), its level and how many
 * times it has been finished.
 */
public class DailyQuest
{
	/**
	 * Gson reads these fields from the short keys "t", "l" and "ft", not from the field names.
	 */
	@SerializedName("t")
	byte type;

	@SerializedName("l")
	byte level;

	@SerializedName("ft")
	int finishedTimes;

	public byte getType()
	{
		return type;
	}

	public byte getLevel()
	{
		return level;
	}

	public int getFinishedTimes()
	{
		return finishedTimes;
	}
}
