/*
 * List adapter that turns each map of strings into a row with a name, a level-and-kingdom line and
 * a fixed link label. Rows are inflated from the same item layout that RaidersView uses for its
 * newest list. A ViewHolder kept in each row's tag caches the three text views, so recycled rows
 * skip the lookups.
 */
package com.pelmebex.sanguo.view.warpath.raiders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.R;

import java.util.HashMap;
import java.util.List;

public class RaidersAdapter extends BaseAdapter {

	private LayoutInflater _inflater = null;
	private List<HashMap<String, String>> _data = null;

	public RaidersAdapter(Context context, List<HashMap<String, String>> data) {
		_inflater = LayoutInflater.from(context);
		_data = data;
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int i) {
		return _data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		ViewHolder viewHolder = null;

		// A null view means there is no row to recycle, so one is inflated and tagged with a new
		// holder; otherwise the holder tagged earlier is read back.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = _inflater.inflate(R.layout.warpath_raiders_item, null);
			
			viewHolder._tvName = (TextView) view
					.findViewById(R.id.warpath_raiders_tvName);
			viewHolder._tvAbout = (TextView) view
					.findViewById(R.id.warpath_raiders_tvAbout);
			viewHolder._tvDetail = (TextView) view
					.findViewById(R.id.warpath_raiders_tvDetail);
			
			view.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Values are read by fixed keys, so each map must carry "name", "level" and "kindomName";
		// for example, level "30" and kingdom "K" format as "(30级 K)".
		String name = _data.get(i).get("name");
		String level = _data.get(i).get("level");
		String kindomName = _data.get(i).get("kindomName");
		viewHolder._tvName.setText(name);
		viewHolder._tvAbout.setText(String.format("(%1$s级 %2$s)", 
				level, kindomName));
		viewHolder._tvDetail.setText("[战报]");

		return view;
	}

	public final class ViewHolder {
		public TextView _tvName = null;
		public TextView _tvAbout = null;
		public TextView _tvDetail = null;
	}
}
