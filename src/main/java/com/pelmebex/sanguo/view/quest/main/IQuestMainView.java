/*
 * Contract that the quest screen's controller drives. Through it the controller rebuilds the row
 * list from string maps, marks one row selected, shows a quest's details, reads the shown quest id
 * back, wires the reward button and switches to the "no quests" layout.
 */
package com.pelmebex.sanguo.view.quest.main;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.HashMap;
import java.util.List;

public interface IQuestMainView extends IGameViewBase {
    /**
     * Each map's values are strings; the numeric ones must parse as ints, because the
     * implementation calls Integer.parseInt on them.
     */
    void updateList(List<HashMap<String,String>> lvData);
    void setDetail(Bundle bundle);
    void selectedByIndex(int index);
    void setRewardButtonOnClickListener(View.OnClickListener listener);
    int getId();
	void clearAll();
}
