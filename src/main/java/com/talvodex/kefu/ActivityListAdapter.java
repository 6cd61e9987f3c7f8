/*
 * Binds each ActivityBean to one row of the activity list. The row layout is inflated by resource
 * name, and its three TextViews are cached in an ActivityViewHolder stored as the view's tag. Row
 * data is read from the owning ActivityListView's activities list and dated with that view's
 * shared formatter.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvodex.kefu.entity.ActivityBean;
import com.cyberio.AppUtils;

import java.util.List;

class ActivityListAdapter extends ArrayAdapter<ActivityBean> {


	final ActivityListView activityView;

	Activity activity;

	public ActivityListAdapter(ActivityListView activityView, Activity activity,
							   List<ActivityBean> activities) {
		super(activity, 0, activities);
		this.activityView = activityView;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ActivityViewHolder vh;
		// Only a fresh row is inflated and searched; a recycled convertView already carries its
		// holder in the tag, so the lookups run once per row view.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					AppUtils.getResourceId(
							"adapter_activities", "layout",
							this.activity.getPackageName(), this.activity),
					null);
			vh = new ActivityViewHolder(this);
			vh.titleView = (TextView) convertView.findViewById(AppUtils
					.getResourceId("title", "id",
							this.activity.getPackageName(), this.activity));
			vh.descView = (TextView) convertView.findViewById(AppUtils
					.getResourceId("desc", "id",
							this.activity.getPackageName(), this.activity));
			vh.timeView = (TextView) convertView.findViewById(AppUtils
					.getResourceId("time", "id",
							this.activity.getPackageName(), this.activity));
			convertView.setTag(vh);
		} else {
			vh = (ActivityViewHolder) convertView.getTag();
		}
		// The bean is read from activityView.activities rather than through getItem, so position
		// must also be valid in that list.
		ActivityBean activity = this.activityView.activities
				.get(position);
		vh.titleView.setText(activity.getTitle());
		vh.descView.setText(activity.getContent());
		// Seconds to milliseconds, as in the item click listener; a non-numeric add_time throws
		// here.
		long vtime = Long.parseLong(activity.getAdd_time()) * 1000;

		vh.timeView.setText(activityView.dateFormat.format(vtime));
		return convertView;
	}
}
