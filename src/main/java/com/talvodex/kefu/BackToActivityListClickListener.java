/*
 * Returns from an opened activity page to the list by blanking the title, loading empty content
 * into the WebView and swapping visibility back.
 */
package com.talvodex.kefu;

import android.view.View;

class BackToActivityListClickListener implements View.OnClickListener {

	final ActivityListView activityView;

	BackToActivityListClickListener(ActivityListView activityView) {
		this.activityView = activityView;
	}

	@Override
	public void onClick(View v) {

		this.activityView.titleView.setText(" ");
		// Empty content replaces the previous page before the WebView is hidden.
		this.activityView.webView.loadData("", "text/html", "gbk");
		this.activityView.webView.setVisibility(View.GONE);
		this.activityView.listView.setVisibility(View.VISIBLE);
	}
}
