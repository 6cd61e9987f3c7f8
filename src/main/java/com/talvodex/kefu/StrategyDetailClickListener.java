/*
 * Opens a strategy guide in the detail WebView. An item with no id only shows a toast. Otherwise
 * it hides the service list and footer, then shows the WebView with the item's time and title and
 * loads its url.
 */
package com.talvodex.kefu;

import android.view.View;

import com.talvodex.kefu.entity.ServiceBean;
import com.cyberio.util.ErrorToast;

import java.util.Date;

/**
 * 点击攻略指引
 *
 */
class StrategyDetailClickListener implements View.OnClickListener {

    final ServiceView fragment;

    private final ServiceBean bean;

    StrategyDetailClickListener (final ServiceView fragment, final ServiceBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick (final View v) {
        if (null == bean.getId() || "".equals(bean.getId())) {
            ErrorToast.show(fragment.getActivity(), "暂无攻略");
            return;
        }

        // Setting refreshing to false marks the detail as opened from the service list, which is
        // where the back button then returns.
        fragment.refreshing = false;
        fragment.serviceList.setVisibility(View.GONE);
        fragment.footer.setVisibility(View.GONE);
        fragment.webviewLayout.setVisibility(View.VISIBLE);
        // add_time is in seconds, e.g. 1500000000 becomes 1500000000000 milliseconds for Date.
        fragment.webviewTime.setText(fragment.dateFormat.format(new Date(Long.parseLong(bean.getAdd_time()) * 1000)));
        fragment.webviewTitle.setText(bean.getTitle());
        fragment.webView.loadUrl(bean.getUrl());
    }

}
