/*
 * Contract for the daily quest panel: listeners for its buttons and the quest name, visibility
 * toggles, selection by index, list updates from DailyQuest arrays, and display of auto-refresh
 * results.
 */
package com.pelmebex.sanguo.view.quest.daily;

import android.view.View;

import com.pelmebex.sanguo.model.quest.DailyQuest;
import com.pelmebex.sanguo.view.IGameViewBase;

import org.json.JSONArray;

public interface IQuestDailyView extends IGameViewBase {
	boolean hasHighLevelQuest();
	void setDetail(int todayRefreshListButton);
	void SundayDealing();
	int getIdByIndex(int questId);
	void setRefreshButtonVisibility(boolean isVisible);
	int getQuestId();
	void setFinishedTimeVisibility(boolean isVisible);
	void swapButton(int state);
	void setQuestNameOnClickListener(View.OnClickListener questNameClickListener);
	void setIsCompleteButtonOnClickListener(View.OnClickListener isCompleteClickListener);
	void setCancelButtonOnClickListener(View.OnClickListener cancelClickListener);
	void setAcceptButtonOnClickListener(View.OnClickListener acceptClickListener);
	void setCompleteButtonOnClickListener(View.OnClickListener completeClickListener);
	void setRefreshButtonOnClickListener(View.OnClickListener refreshClickListener);
	void selectedByIndex(int index);
	/**
	 * Takes the same JSONArray and boolean pair that IQuestDailyResultView.setDetail takes.
	 */
	void showAutoRefreshResultView(JSONArray detailArray, boolean questRefreshIsStopped);
	void setAutoRefreshButtonOnClickListener(View.OnClickListener autoRefreshClickListener);
	void updateList(DailyQuest[] currentCanChoiceQuest);
}
