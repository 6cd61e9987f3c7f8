/*
 * List adapter where each row holds up to three check boxes, described by a string map: "idN" is a
 * numeric preference key, "nameN" the label and "checkedN" the state, for N from 0 to 2. getView
 * reuses row views through a ViewHolder stored as the tag and shows or hides each box by its
 * label. It attaches listeners that write every toggle back into the row's map and into the shared
 * preferences, keyed by the id as a string. Because the map is updated, rows that scroll away and
 * back redraw with the latest choice.
 */
package com.pelmebex.sanguo.view.gameSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;

import java.util.HashMap;
import java.util.List;

public class WarningAdapter extends BaseAdapter {
	
	private List<HashMap<String, String>> _data = null;
	
	private Context _context = null;
	
	private LayoutInflater _inflater = null;
	
	/**
	 * Fetched once per adapter and shared by every listener it creates.
	 */
	private SharedPreferences sp = PreferenceManager.getInstance();
	
	public WarningAdapter(List<HashMap<String, String>> data, Context context) {
		_data = data;
		_context = context;
		_inflater = LayoutInflater.from(_context);
	}
	
	@Override
	public int getCount() {
		return _data.size();
	}
	
	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because rows carry no stable id of their own.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates only when the list offers no recycled row; the holder kept in the tag avoids
		// repeated findViewById calls on reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.game_set_warning_item,
					null);
			
			holder._ckWarning1 = (CheckBox) convertView
					.findViewById(R.id.set_rbWarning1);
			holder._ckWarning2 = (CheckBox) convertView
					.findViewById(R.id.set_rbWarning2);
			holder._ckWarning3 = (CheckBox) convertView
					.findViewById(R.id.set_rbWarning3);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final HashMap<String, String> rowData = _data.get(position);
		// -1 marks a slot with no id. For example, "id0" = "101" gives 101 and a missing entry
		// gives -1; a non-numeric value makes parseInt throw NumberFormatException.
		int i1 = -1;
		if (rowData.get("id0") != null) {
			i1 = Integer.parseInt(rowData.get("id0"));
		}
		int i2 = -1;
		if (rowData.get("id1") != null) {
			i2 = Integer.parseInt(rowData.get("id1"));
		}
		int i3 = -1;
		if (rowData.get("id2") != null) {
			i3 = Integer.parseInt(rowData.get("id2"));
		}
		String info1 = rowData.get("name0");
		String info2 = rowData.get("name1");
		String info3 = rowData.get("name2");
		// Boolean.valueOf gives true only for "true", ignoring case; a missing or other value
		// gives false.
		boolean isChecked1 = Boolean.valueOf(rowData.get("checked0"));
		boolean isChecked2 = Boolean.valueOf(rowData.get("checked1"));
		boolean isChecked3 = Boolean.valueOf(rowData.get("checked2"));
		
		// A missing or empty label hides the box with INVISIBLE, which keeps its space so the
		// remaining boxes stay in their columns.
		if (info1 != null && !"".equals(info1)) {
			holder._ckWarning1.setText(info1);
			holder._ckWarning1.setVisibility(View.VISIBLE);
		} else {
			holder._ckWarning1.setVisibility(View.INVISIBLE);
		}
		if (info2 != null && !"".equals(info2)) {
			holder._ckWarning2.setText(info2);
			holder._ckWarning2.setVisibility(View.VISIBLE);
		} else {
			holder._ckWarning2.setVisibility(View.INVISIBLE);
		}
		if (info3 != null && !"".equals(info3)) {
			holder._ckWarning3.setText(info3);
			holder._ckWarning3.setVisibility(View.VISIBLE);
		} else {
			holder._ckWarning3.setVisibility(View.INVISIBLE);
		}
		
		// Final copy so the anonymous listener can capture it.
		final int tmp1 = i1;
		holder._ckWarning1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// The map is updated first so the state survives view recycling; the preference
				// write is skipped for id -1, but commit still runs.
				rowData.put("checked0", String.valueOf(isChecked));
				SharedPreferences.Editor editor = sp.edit();
				if(tmp1 != -1){
					editor.putBoolean(String.valueOf(tmp1), isChecked);
				}
				editor.commit();
			}
		});
		final int tmp2 = i2;
		holder._ckWarning2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				rowData.put("checked1", String.valueOf(isChecked));
				SharedPreferences.Editor editor = sp.edit();
				if(tmp2 != -1){
					editor.putBoolean(String.valueOf(tmp2), isChecked);
				}
				editor.commit();
			}
		});
		final int tmp3 = i3;
		holder._ckWarning3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				rowData.put("checked2", String.valueOf(isChecked));
				SharedPreferences.Editor editor = sp.edit();
				if(tmp3 != -1){
					editor.putBoolean(String.valueOf(tmp3), isChecked);
				}
				editor.commit();
			}
		});
		
		// The new listeners are attached before these calls. A recycled box whose state changes
		// here therefore stores this row's own value, not into the previous row's map and key.
		holder._ckWarning1.setChecked(isChecked1);
		holder._ckWarning2.setChecked(isChecked2);
		holder._ckWarning3.setChecked(isChecked3);

		return convertView;
	}
	
	/**
	 * Caches the three check boxes of one inflated row.
	 */
	public final class ViewHolder {
		public CheckBox _ckWarning1 = null;
		
		public CheckBox _ckWarning2 = null;
		
		public CheckBox _ckWarning3 = null;
	}
}
