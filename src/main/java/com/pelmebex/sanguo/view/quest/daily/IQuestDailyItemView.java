/*
 * Contract for one row of the daily quest list: it is filled from a Bundle, marked selected or
 * not, made clickable, and read back for its index, id, name, rewards, finish counts and level.
 */
package com.pelmebex.sanguo.view.quest.daily;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IQuestDailyItemView extends IGameViewBase {
	void setDetail(Bundle bundle);
	int getIndex();
	int getQuestId();
	void isSelected(boolean isChosen);
	void setOnClickListener(View.OnClickListener clickListener);
	String getQuestName();
	String getQuestDescription();
	int getQuestJunGong();
	int getQuestEquipmentId();
	int getQuestRequireFinishTimes();
	int getQuestFinishedTimes();
	byte getQuestLevel();
}
