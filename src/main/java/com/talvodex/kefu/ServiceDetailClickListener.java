/*
 * Opens the detail WebView for a keyword. It hides the service list and footer, shows the WebView
 * with the bean's time and its keyword as the title, and loads the bean's url.
 */
package com.talvodex.kefu;

import android.view.View;

import com.talvodex.kefu.entity.ServiceBean;

import java.util.Date;

/**
 * 点击关键词，打开详情页
 *
 */
class ServiceDetailClickListener implements View.OnClickListener {

    final ServiceView fragment;

    private final ServiceBean bean;

    ServiceDetailClickListener (final ServiceView fragment, final ServiceBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick (final View v) {
        // Setting refreshing to false sends the detail's back button to the service list.
        fragment.refreshing = false;
        fragment.footer.setVisibility(View.GONE);
        fragment.serviceList.setVisibility(View.GONE);
        fragment.webviewLayout.setVisibility(View.VISIBLE);
        // add_time is in seconds, so it is multiplied by 1000 for Date.
        fragment.webviewTime.setText(fragment.dateFormat.format(new Date(Long.parseLong(bean.getAdd_time()) * 1000)));
        fragment.webviewTitle.setText(bean.getKeyword());
        fragment.webView.loadUrl(bean.getUrl());
    }

}
