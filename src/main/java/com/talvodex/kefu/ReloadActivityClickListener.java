/*
 * Retries the activity list request when the reload panel is tapped, returning the view to its
 * loading state first.
 */
package com.talvodex.kefu;

import android.view.View;

class ReloadActivityClickListener implements View.OnClickListener {
	
	final ActivityListView activityView;
	
	ReloadActivityClickListener(ActivityListView activityView) {
		this.activityView = activityView;
	}
	
	@Override
	public void onClick(View v) {
		this.activityView.loadActivities();
	}
}
