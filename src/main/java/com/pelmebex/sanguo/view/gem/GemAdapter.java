/*
 * Binds a list of string maps to gem cells, each showing a gem icon, a level label and a count.
 * The level label is written into two TextViews, and one of them is given a stroke outline. Cells
 * are inflated once and then reused through a ViewHolder kept in the view tag, so later calls only
 * refresh their content. The icon switches to the pressed image from GemConstant when the row's
 * "selected" value is "true".
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

import java.util.HashMap;
import java.util.List;

public class GemAdapter extends BaseAdapter {
	
	private List<HashMap<String, String>> _data = null; 
	private Context _context = null;
	
	GemAdapter(List<HashMap<String, String>> data, Context c) {		
		this._context = c;		
		this._data = data;
	}

	@Override
	public int getCount() {
		return this._data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return _data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// The stroke style is set only here, when the cell is first inflated, and recycled
			// cells keep it through the tag.
			convertView = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.gem_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.gemItem_ivIcon);
			viewHolder.tvLevelBorder = (TextView) convertView.findViewById(R.id.gemItem_tvLevelBorder);
			viewHolder.tvLevel = (TextView) convertView.findViewById(R.id.gemItem_tvLevel);
			viewHolder.tvNum = (TextView) convertView.findViewById(R.id.gemItem_tvNum);
			
			viewHolder.tvLevelBorder.getPaint().setStrokeWidth(3); // 描边宽度   
			viewHolder.tvLevelBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE); // 描边种类           
			viewHolder.tvLevelBorder.getPaint().setFakeBoldText(true); //外层text的最粗      
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Boolean.valueOf gives false for a missing or non-"true" value. gemId and gemNum,
		// however, must be present numeric strings, or parseInt throws.
		boolean selected = Boolean.valueOf(_data.get(position).get("selected"));
		int gemId = Integer.parseInt(_data.get(position).get("gemId"));
		int gemNum = Integer.parseInt(_data.get(position).get("gemNum"));
		
		// Level 0 leaves both labels blank, while the icon still resolves to the basic gem image.
		if (gemId != 0) {
			viewHolder.tvLevel.setText(String.format("%1$s级", gemId));
			viewHolder.tvLevelBorder.setText(String.format("%1$s级", gemId));
		} else {
			viewHolder.tvLevel.setText("");
			viewHolder.tvLevelBorder.setText("");
		}
		viewHolder.tvNum.setText(String.valueOf(gemNum));
		
		if (selected) {
			viewHolder.ivIcon.setImageResource(GemConstant.getGemDownResourceId(gemId));
		} else {
			viewHolder.ivIcon.setImageResource(GemConstant.getGemResourceId(gemId));
		}

		return convertView;
	}
	
	/**
	 * Caches the four child views so that recycled cells skip findViewById.
	 */
	class ViewHolder{
		ImageView ivIcon = null;
		TextView tvLevelBorder = null;
		TextView tvLevel = null;
		TextView tvNum = null;
	}
}
