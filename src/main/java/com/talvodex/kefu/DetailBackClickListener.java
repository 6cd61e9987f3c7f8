/*
 * Closes the detail WebView and returns to the list that opened it. The fragment's refreshing flag
 * marks which one: true means the source list, false means the service list.
 */
package com.talvodex.kefu;

import android.view.View;

/**
 * 详情的返回动作
 * 
 */
class DetailBackClickListener implements View.OnClickListener {


    final ServiceView fragment;

    /**
     * 点击WebView的Back按钮
     */
    DetailBackClickListener(final ServiceView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.webviewTitle.setText(" ");
        // Loading an empty document drops the previous page from the WebView.
        fragment.webView.loadData("", "text/html", "gbk");
        fragment.webviewLayout.setVisibility(View.GONE);

        /*
         * 判断详情是否从来源列表打开
         */
        if (fragment.refreshing) {
            fragment.sourceLayout.setVisibility(View.VISIBLE);
            fragment.sourceList.setVisibility(View.VISIBLE);
            fragment.sourceLine.setVisibility(View.VISIBLE);

        } else {
            fragment.serviceList.setVisibility(View.VISIBLE);
            // The footer comes back only when at least one keyword item exists.
            if (null != fragment.serviceItems && fragment.serviceItems.size() > 0) {
                fragment.footer.setVisibility(View.VISIBLE);
            }
        }

    }

}
