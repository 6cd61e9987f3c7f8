/*
 * Handles load failures in the activity list's WebView by stopping the failed page and showing a
 * bundled error page under a fixed error title.
 */
package com.talvodex.kefu;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyberio.AppUtils;

class ActivityErrorWebViewClient extends WebViewClient {
	
	final ActivityListView activityView;
	
	ActivityErrorWebViewClient(ActivityListView activityView) {
		this.activityView = activityView;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Stop and blank the failed page first so its partial content does not stay under the
		// replacement HTML.
		view.stopLoading();
		view.clearView();
		this.activityView.titleView.setText("网络异常");
		// The error page is a string resource looked up by name at run time and loaded as inline
		// UTF-8 HTML.
		this.activityView.webView.loadData(this.activityView.getActivity().getResources().getString(AppUtils.getResourceId("kefu_webview_404", 
				"string", this.activityView.getActivity().getPackageName(), this.activityView.getActivity())), "text/html; charset=UTF-8", null);
	}
}
