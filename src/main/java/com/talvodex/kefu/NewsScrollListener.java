/*
 * Requests the next source-list page when scrolling comes near the bottom. The fragment's
 * requesting flag prevents a second request while it is set.
 */
package com.talvodex.kefu;

import android.widget.AbsListView;

/**
 * 来源列表滚动到底部时加载下一页
 *
 */
class NewsScrollListener implements AbsListView.OnScrollListener {

    final ServiceView fragment;

    NewsScrollListener(final ServiceView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        // The list needs at least one item besides headers and footers, and first + visible + 2
        // must exceed total, e.g. 0 + 5 + 2 > 6 triggers.
        if (totalItemCount - fragment.sourceList.getHeaderViewsCount() - fragment.sourceList.getFooterViewsCount() > 0
                && firstVisibleItem + visibleItemCount + 2 > totalItemCount && !fragment.requesting) {
            // The flag is set before page++ and loadList, so repeated scroll events skip the
            // request.
            fragment.requesting = true;
            fragment.page++;
            fragment.loadList(false);
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

}
