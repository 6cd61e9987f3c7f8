/*
 * Opens a tapped service row in the detail WebView, showing the row's time, title and url. It
 * marks refreshing false so that back returns to the service list.
 */
package com.talvodex.kefu;

import android.view.View;
import android.widget.AdapterView;

import com.talvodex.kefu.entity.ServiceBean;

import java.util.Date;

/**
 * 服务列表里的某一项
 *
 */
class ServiceItemClickListener implements AdapterView.OnItemClickListener {

    final ServiceView fragment;

    ServiceItemClickListener(final ServiceView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Click positions include header views, so the header count is subtracted to index
        // services: with one header, position 1 is services[0]. The header is added as
        // non-selectable, so taps on it are not reported as item clicks.
        final ServiceBean bean = fragment.services.get(position - fragment.serviceList.getHeaderViewsCount());
        fragment.refreshing = false;
        fragment.footer.setVisibility(View.GONE);
        fragment.serviceList.setVisibility(View.GONE);
        fragment.webviewLayout.setVisibility(View.VISIBLE);
        // add_time is in seconds, and the factor 1000 converts it for Date.
        fragment.webviewTime.setText(fragment.dateFormat.format(new Date(Long.parseLong(bean.getAdd_time()) * 1000)));
        fragment.webviewTitle.setText(bean.getTitle());
        fragment.webView.loadUrl(bean.getUrl());
    }
}
