/*
 * Opens a tapped activity entry by hiding the list and showing the WebView. It fills the header
 * with the title and date of the bean at that position, then loads the bean's URL.
 */
package com.talvodex.kefu;

import android.view.View;
import android.widget.AdapterView;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityListView activityView;

	ActivityItemClickListener(ActivityListView activityView) {
		this.activityView = activityView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activityView.listView.setVisibility(View.GONE);
		activityView.webView.setVisibility(View.VISIBLE);
		// add_time is parsed as seconds and multiplied by 1000 to get milliseconds, so
		// "1400000000" becomes 1400000000000; a non-numeric value throws NumberFormatException.
		activityView.timeView.setText(activityView.dateFormat.format(Long
				.parseLong(activityView.activities.get(position).getAdd_time()) * 1000));
		activityView.titleView.setText(activityView.activities.get(position)
				.getTitle());
		activityView.webView.loadUrl(activityView.activities.get(position)
				.getUrl());
	}
}
