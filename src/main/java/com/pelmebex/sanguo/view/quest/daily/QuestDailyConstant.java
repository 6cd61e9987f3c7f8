/*
 * Shared daily quest constants: star-level ceilings for auto refresh, instant finish and list
 * refresh, button-state codes, and a helper that finds the highest level.
 */
package com.pelmebex.sanguo.view.quest.daily;

import com.pelmebex.sanguo.model.quest.DailyQuest;

public class QuestDailyConstant {
	public static final int AUTOREFRESH_LEVEL=2;// 自动刷新最高星级
	public static final int IMMEDIATELYFINISH_LEVEL=4;// 立即完成最高星级
	public static final int REFRESHLIST_LEVEL=2;// 刷新任务最高星级
	public static final int showAcceptButton =1;
	public static final int showCompleteButton =2;
	public static final int showCancelButton =-1;
	
	/**
	 * Scans linearly from 0, so an empty array returns 0; e.g. levels 1, 3, 2 give 3.
	 */
	public static int getQuestMaxLevel(DailyQuest[] detailArray) {
		int tempMaxLevel=0;//最大等级
		for (int i = 0; i < detailArray.length; i++) {
			if (detailArray[i].getLevel()>tempMaxLevel) {
				tempMaxLevel=detailArray[i].getLevel();
			}
		}
		return tempMaxLevel;
	}
}
