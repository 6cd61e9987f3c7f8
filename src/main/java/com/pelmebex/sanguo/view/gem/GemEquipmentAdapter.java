/*
 * Shows equipment as a list of styled buttons, one per row, from maps holding an optional
 * "equipment" object and an optional "selected" flag. Row views are built in code as a
 * RelativeLayout wrapping one Button, sized and styled once by screen configuration, and reused
 * through a ViewHolder in the tag. Each bind sets the name and color from the equipment's raw data
 * and picks the pressed or normal background from the selection. It adds an hourglass icon when
 * the equipment has a draw deadline.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;

import java.util.HashMap;
import java.util.List;

public class GemEquipmentAdapter extends BaseAdapter{
	
	private List<HashMap<String, Object>> _data = null;
	private Context _context = null;

	public GemEquipmentAdapter(List<HashMap<String, Object>> data, Context context){
		this._data=data;
		this._context =context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = new RelativeLayout(_context);
			// The button is the row's only child. Its size and text style are fixed here and not
			// recomputed when the row is reused.
			Button btn = new Button(_context);
			((RelativeLayout) convertView).addView(btn);
			viewHolder._tvEquipmentName = btn;
			int _width;
			int _height;
			// Sizes are in pixels except in high-definition mode, which converts 110 x 40 dp.
			// Screens not over 800x480 get 98 x 40 px.
			if (ClientConfig.isOver800x480()) {
				_width = 163;
				_height = 60;
				if (ClientConfig.isHighDefinitionMode()) {
					_width = ClientConfig.dip2px(110);
					_height = ClientConfig.dip2px(40);
				}
			} else {
				_width = 98;
				_height = 40;
			}

			RelativeLayout.LayoutParams paramsFrame = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			paramsFrame.setMargins(0, 0, 0, 0);
			// Keeping the button unfocusable and unclickable lets the list itself receive row
			// clicks.
			viewHolder._tvEquipmentName.setFocusable(false);
			viewHolder._tvEquipmentName.setClickable(false);
			viewHolder._tvEquipmentName.setWidth(_width);
			viewHolder._tvEquipmentName.setHeight(_height);
			viewHolder._tvEquipmentName.setLayoutParams(paramsFrame);
			viewHolder._tvEquipmentName.setGravity(Gravity.CENTER);
			viewHolder._tvEquipmentName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					18);
			if(ClientConfig.isHighDefinitionMode()) {
				viewHolder._tvEquipmentName.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						13);
			}
			// These text sizes apply in order, so type 1 ends at 12 px even in high-definition
			// mode.
			if (Common.getTypes() == 1) {
				viewHolder._tvEquipmentName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						12);
			}
			viewHolder._tvEquipmentName.setTextColor(_context.getResources().getColor(R.drawable.yellowT2));
			viewHolder._tvEquipmentName.setShadowLayer(3, 0, 0, _context.getResources().getColor((R.drawable.black)));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		boolean selected = false;
		Equipment e = null;

		// A missing flag leaves the row unselected, and any value is compared by its string form.
		if (_data.get(position).get("selected") != null) {
			selected = Boolean.valueOf(_data.get(position).get("selected").toString());
		}

		if (_data.get(position).get("equipment") != null) {
			e = (Equipment) _data.get(position).get("equipment");
			viewHolder._tvEquipmentName.setText(e.getBtnName());
			// The text color from the raw data replaces the default yellow set when the row was
			// created.
			viewHolder._tvEquipmentName.setTextColor(EquipmentRawDataMgr.getInstance().getData(e.getRawId()).getEquipmentColor());
		}

		if (selected) {
			viewHolder._tvEquipmentName.setBackgroundResource(R.drawable.btn_1_down);
		} else {
			viewHolder._tvEquipmentName.setBackgroundResource(R.drawable.btn_1_normal);
		}
		
		// This runs after the background is set, since a background drawable's own padding can
		// replace the view's padding.
		viewHolder._tvEquipmentName.setPadding(15, 0, 15, 0);
		// e is checked for null here. A row without an "equipment" entry is treated as having no
		// deadline.
		if(e != null && e.getDrawDeadLine()>0){
			Drawable d = _context.getResources().getDrawable(R.drawable.warehouse_hourglass);
			// setCompoundDrawables draws nothing without bounds, so the icon is given its minimum
			// size here.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			viewHolder._tvEquipmentName.setCompoundDrawables(null,null,d,null);
			viewHolder._tvEquipmentName.setCompoundDrawablePadding(10);
		}else{
			// Clearing is needed because a recycled row may still carry the icon from an earlier
			// item.
			viewHolder._tvEquipmentName.setCompoundDrawables(null,null,null,null);
			viewHolder._tvEquipmentName.setCompoundDrawablePadding(0);
		}

		return convertView;
	}
	
	class ViewHolder {
		Button _tvEquipmentName;
	}
}
