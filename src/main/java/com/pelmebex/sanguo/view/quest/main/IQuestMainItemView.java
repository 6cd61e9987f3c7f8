/*
 * Contract for one row of the quest list: the row keeps a quest's detail bundle and a link back to
 * the list view that owns it, and it accepts a click listener.
 */
package com.pelmebex.sanguo.view.quest.main;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IQuestMainItemView extends IGameViewBase {
    void setQuestMainView(QuestMainView questMainView);
    QuestMainView getQuestMainView();
    void setDetail(Bundle bundle);
    Bundle getDetail();
    void setOnClickListener(View.OnClickListener listener);
}
