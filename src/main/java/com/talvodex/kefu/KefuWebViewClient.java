/*
 * Controls the ServiceView detail WebView. On a load error it stops loading, titles the page as a
 * network error and shows HTML taken from a string resource. Every link navigation is handed to an
 * ACTION_VIEW intent instead of loading inside the WebView.
 */
package com.talvodex.kefu;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyberio.AppUtils;

/**
 * 详情页 WebView：加载出错时显示 404 页面，链接交给外部打开
 * 
 *
 */
class KefuWebViewClient extends WebViewClient {

    final ServiceView fragment;

    KefuWebViewClient(final ServiceView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description,
            final String failingUrl) {
        // Loading is stopped and the view cleared before the error page is loaded into the same
        // WebView.
        view.stopLoading();
        view.clearView();

        fragment.webviewTitle.setText("网络异常");
        fragment.webView.loadData(
                fragment.getActivity().getResources()
                        .getString(
                                AppUtils.getResourceId("kefu_webview_404", "string",
                                        fragment.getActivity().getPackageName(), fragment.getActivity())),
                "text/html; charset=UTF-8", null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        fragment.getActivity().startActivity(intent);
        // Returning true tells the WebView that the URL was handled, so it does not load the URL
        // itself.
        return true;
    }
}
