/*
 * Contract for a view that reports auto-refresh results from a JSON array and a flag.
 */
package com.pelmebex.sanguo.view.quest.daily;

import com.pelmebex.sanguo.view.IGameViewBase;

import org.json.JSONArray;

public interface IQuestDailyResultView extends IGameViewBase {
	void setDetail(JSONArray detail, boolean resfreshFinish);
}
