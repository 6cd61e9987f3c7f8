package com.talvodex.kefu;

import android.widget.AbsListView;

/**
 * Asks for the next page of "my gifts" when the list is scrolled near its end.
 */
class MyGiftScrollListener implements AbsListView.OnScrollListener {
    final AccountManagerView owner;

    MyGiftScrollListener(AccountManagerView owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads when at most one row is left below the visible ones: 20 rows, 10 visible from row
        // 9, gives 21 > 20. loadingMore blocks repeats.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount + 2 > totalItemCount && !owner.loadingMore && !owner.busy) {
            owner.loadingMore = true;
            // Raised before the call, since loadCardList(false) sends page as it stands.
            owner.page++;
            owner.loadCardList(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
