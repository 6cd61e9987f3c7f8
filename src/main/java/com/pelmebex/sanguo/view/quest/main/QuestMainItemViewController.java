/*
 * Controller for a single quest row. Each time the row is attached, it installs a click handler.
 * The handler reads the row's stored detail bundle and drives the owning QuestMainView: first the
 * row is highlighted, then its quest is shown in the detail panel.
 */
package com.pelmebex.sanguo.view.quest.main;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class QuestMainItemViewController extends GameViewControllerBase<IQuestMainItemView> {

    public QuestMainItemViewController(IQuestMainItemView viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();

        // The listener relies on setQuestMainView and setDetail having been called on the row
        // first; QuestMainView.updateList does both before adding the row.
        getViewInterface().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bundle bundle = getViewInterface().getDetail();
                int index = bundle.getInt("index");
                // Selection comes before setDetail, so the highlight updates even though the
                // parent only reads the quest keys from this bundle.
                getViewInterface().getQuestMainView().selectedByIndex(index);
                getViewInterface().getQuestMainView().setDetail(bundle);
            }
        });
    }
}
