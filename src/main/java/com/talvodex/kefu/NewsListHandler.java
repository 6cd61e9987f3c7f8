/*
 * Applies one reply to ServiceView's news or article list request, as built by loadList. refresh
 * true means the first page: the handler replaces owner.news, builds a new NewsAdapter and reveals
 * the list. refresh false appends to the existing list and adapter. It shares requesting, noMore,
 * news and newsAdapter with ServiceView and toggles only that view's status panel, sourceList and
 * sourceLine.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvodex.kefu.entity.NewsList;
import com.google.gson.Gson;

class NewsListHandler extends Handler {
    final ServiceView owner;
    private final boolean refresh;

    NewsListHandler(ServiceView serviceView, boolean refresh) {
        this.owner = serviceView;
        this.refresh = refresh;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // requesting is cleared first, so it is false after every message, including failures and
        // codes other than -1 and 1.
        this.owner.requesting = false;
        switch (message.what) {
            case -1:
                // A failed request shows the retry panel whether or not this was a fresh load,
                // unlike the state and parse failures below.
                this.owner.netloadLayout.setVisibility(View.VISIBLE);
                this.owner.loadingLayout.setVisibility(View.GONE);
                this.owner.reloadLayout.setVisibility(View.VISIBLE);
                this.owner.sourceList.setVisibility(View.GONE);
                this.owner.sourceLine.setVisibility(View.GONE);
                return;
            case 0:
            default:
                return;
            case 1:
                try {
                    NewsList newsList = new Gson().fromJson(message.obj.toString(), NewsList.class);
                    if (newsList.getState() == 1) {
                        // A fresh load always goes through, so an empty first page shows an empty
                        // list. A later empty page sets noMore and changes nothing; once noMore is
                        // set, even empty pages go through.
                        if (this.refresh || this.owner.noMore || !(newsList.getData() == null || newsList.getData().size() == 0)) {
                            if (this.refresh) {
                                // The adapter is built over the parsed list object, and later
                                // pages append into that same object.
                                this.owner.news = newsList.getData();
                                this.owner.newsAdapter = new NewsAdapter(this.owner, this.owner.getActivity(), this.owner.news);
                                this.owner.sourceList.setAdapter(this.owner.newsAdapter);
                                this.owner.netloadLayout.setVisibility(View.GONE);
                                this.owner.sourceList.setVisibility(View.VISIBLE);
                                this.owner.sourceLine.setVisibility(View.VISIBLE);
                                return;
                            }
                            // Appending needs an earlier fresh load to have set news and
                            // newsAdapter. For example, page 1 brings 10 items and page 2 brings
                            // 10 more, so the adapter shows 20 after notifyDataSetChanged.
                            this.owner.news.addAll(newsList.getData());
                            this.owner.newsAdapter.notifyDataSetChanged();
                            return;
                        }
                        this.owner.noMore = true;
                        return;
                    }
                    // A state other than 1 shows the retry panel on a fresh load; a refused later
                    // page is ignored.
                    if (this.refresh) {
                        this.owner.netloadLayout.setVisibility(View.VISIBLE);
                        this.owner.loadingLayout.setVisibility(View.GONE);
                        this.owner.reloadLayout.setVisibility(View.VISIBLE);
                        this.owner.sourceList.setVisibility(View.GONE);
                        this.owner.sourceLine.setVisibility(View.GONE);
                    }
                    return;
                } catch (Exception e) {
                    // Parse errors follow the same rule: the retry panel on a fresh load, nothing
                    // for a later page.
                    if (this.refresh) {
                        this.owner.netloadLayout.setVisibility(View.VISIBLE);
                        this.owner.loadingLayout.setVisibility(View.GONE);
                        this.owner.reloadLayout.setVisibility(View.VISIBLE);
                        this.owner.sourceList.setVisibility(View.GONE);
                        this.owner.sourceLine.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
        }
    }
}
