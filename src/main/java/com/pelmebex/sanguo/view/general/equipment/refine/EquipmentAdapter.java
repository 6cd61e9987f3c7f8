/*
 * Feeds a list view with equipment rows built from a list of string maps, one map per row. getView
 * reads the raw equipment id, hero name and selection flag from that row's map. It looks up the
 * equipment's name and text color through EquipmentRawDataMgr and binds them to a recycled row
 * layout.
 */
package com.pelmebex.sanguo.view.general.equipment.refine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;

import java.util.HashMap;
import java.util.List;

public class EquipmentAdapter extends BaseAdapter{
	private LayoutInflater _inflater = null;
	/**
	 * Row maps are kept as passed and need the keys "equipmentRawId", "heroName" and "selected";
	 * their count and order decide the rows.
	 */
	private List<HashMap<String, String >> _data = null;
	
	public EquipmentAdapter(List<HashMap<String, String >> data, Context con){
		_data = data;
		_inflater = LayoutInflater.from(con);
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
		// Ids are just positions, so they shift when rows are inserted or removed.
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup lpView) {
		final ViewHolder vh;
		
		if (view == null)
		{
			vh = new ViewHolder();
			// A new row is inflated only when no recycled view is offered, and its holder is
			// stored as the tag for later reuse.
			view = _inflater.inflate(R.layout.refine_equipment_item, null);
			vh._tvEquipmentName = (TextView) view.findViewById(R.id.refineEquipment_tvEquipmentName);
			vh._tvHeroName = (TextView) view.findViewById(R.id.refineEquipment_tvHeroName);
			view.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) view.getTag();
		}
		
		// The id is stored as a decimal string; a non-numeric value makes parseInt throw.
		int equipId = Integer.parseInt(_data.get(position).get("equipmentRawId"));
		
		EquipmentRaw equipRaw = EquipmentRawDataMgr.getInstance().getData(equipId);
		String equipName = equipRaw.getName();
		String heroName = _data.get(position).get("heroName");
		// Boolean.valueOf yields true only for "true" in any case, so a missing key counts as not
		// selected.
		boolean isSelected = Boolean.valueOf(_data.get(position).get("selected"));
		
		view.setBackgroundResource(isSelected?R.drawable.btn_1_down:R.drawable.btn_1);
		
		// An empty hero name hides the label; any other name is shown wrapped in parentheses, e.g.
		// "(X)".
		vh._tvHeroName.setVisibility("".equals(heroName)?View.GONE:View.VISIBLE);
		vh._tvHeroName.setText("".equals(heroName)?"":"("+heroName+")");
		
		vh._tvEquipmentName.setText(equipName);
		vh._tvEquipmentName.setTextColor(equipRaw.getEquipmentColor());
		return view;
	}
	
	/**
	 * Caches the row's two labels so a recycled view skips findViewById.
	 */
	public final class ViewHolder{
		public TextView _tvEquipmentName = null;
		public TextView _tvHeroName = null;
	}
}
