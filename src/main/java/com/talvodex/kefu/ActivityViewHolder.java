/*
 * Caches the three TextViews of an activity row so ActivityListAdapter can rebind recycled rows
 * without searching the view again.
 */
package com.talvodex.kefu;

import android.widget.TextView;

class ActivityViewHolder {
	final ActivityListAdapter adapter;

	ActivityViewHolder(ActivityListAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView titleView;
	public TextView timeView;
	public TextView descView;
}
