/*
 * Opens the tapped source-list entry in the detail WebView. It takes the bean at the clicked
 * position from the fragment's news list, hides the source list, line and layout, and shows the
 * WebView with the item's time, title and url.
 */
package com.talvodex.kefu;

import android.view.View;
import android.widget.AdapterView;

import com.talvodex.kefu.entity.NewsBean;

import java.util.Date;

/**
 * 来源列表里的某项点击事件
 *
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {

    final ServiceView fragment;

    NewsItemClickListener(final ServiceView fragment) {
        this.fragment = fragment;
    }

    @Override
    /**
     * 跳转到详情页
     */
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final NewsBean bean = fragment.news.get(position);
        // Setting refreshing to true tells DetailBackClickListener to restore the source list
        // instead of the service list.
        fragment.refreshing = true;
        fragment.sourceLine.setVisibility(View.GONE);
        fragment.sourceList.setVisibility(View.GONE);
        fragment.sourceLayout.setVisibility(View.GONE);
        fragment.webviewLayout.setVisibility(View.VISIBLE);
        fragment.webviewTime.setText(fragment.dateFormat.format(new Date(Long.parseLong(bean.getAdd_time()) * 1000)));
        fragment.webviewTitle.setText(bean.getTitle());
        fragment.webView.loadUrl(bean.getUrl());
    }
}
