package com.pelmebex.sanguo.model.quest;

import com.google.gson.annotations.SerializedName;

/**
 * One accepted main quest: the raw id (see MainQuestRawDataMgr) and whether it is completed.
 */
public class MainQuest
{
	/**
	 * Gson maps the keys "id" and "c"; renaming the fields changes nothing.
	 */
	@SerializedName("id")
	int id;

	@SerializedName("c")
	boolean completed;

	public int getId()
	{
		return id;
	}

	public boolean isCompleted()
	{
		return completed;
	}
}
