/*
 * Gson-mapped model holding the array of accepted main quests under the JSON key al.
 */
package com.pelmebex.sanguo.model.quest;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class MainQuestModelData extends ModelDataSimple
{
	public static final String ACCEPTE_DQUEST_LIST = "al";
	
	@SerializedName(ACCEPTE_DQUEST_LIST)
	public MainQuest[] acceptedQuestList;
}
