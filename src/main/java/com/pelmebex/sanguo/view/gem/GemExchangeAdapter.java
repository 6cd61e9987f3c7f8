/*
 * Shows exchangeable items as styled buttons, one per row, from maps holding "equipmentName",
 * "equipmentColor" and an optional "selected" flag. Rows are built in code as a RelativeLayout
 * around one Button, styled once by screen configuration, and reused through a ViewHolder in the
 * tag. Each bind sets only the background, the text and the text color.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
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

import java.util.HashMap;
import java.util.List;

class GemExchangeAdapter extends BaseAdapter{
	Context _context = null;
	List<HashMap<String, Object>> _data = null;
	public GemExchangeAdapter(Context context, List<HashMap<String, Object>> data){
		this._context = context;
		this._data = data; 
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
			Button btn = new Button(_context);
			((RelativeLayout) convertView).addView(btn);
			viewHolder._tvEquipmentName = btn;
			int _width;
			int _height;
			// Sizes match the equipment list: 163 x 60 px above 800x480, 110 x 40 dp in
			// high-definition mode, and 98 x 40 px otherwise.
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
			// Keeping the button unfocusable and unclickable lets the list receive row clicks.
			viewHolder._tvEquipmentName.setFocusable(false);
			viewHolder._tvEquipmentName.setClickable(false);
			viewHolder._tvEquipmentName.setWidth(_width);
			viewHolder._tvEquipmentName.setHeight(_height);
			viewHolder._tvEquipmentName.setLayoutParams(paramsFrame);
			viewHolder._tvEquipmentName.setGravity(Gravity.CENTER);
			viewHolder._tvEquipmentName.setTextSize(TypedValue.COMPLEX_UNIT_PX,18);
			
			// High-definition text is 14 sp here. A Common.getTypes() value of 1 then overrides it
			// with 12 px.
			if(ClientConfig.isHighDefinitionMode()) {
				viewHolder._tvEquipmentName.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			}

			if (Common.getTypes() == 1) {
				viewHolder._tvEquipmentName.setTextSize(TypedValue.COMPLEX_UNIT_PX,12);
			}
			viewHolder._tvEquipmentName.setTextColor(_context.getResources().getColor(R.drawable.yellowT2));
			viewHolder._tvEquipmentName.setShadowLayer(3, 0, 0, _context.getResources().getColor((R.drawable.black)));
			viewHolder._tvEquipmentName.setPadding(15, 0, 15, 0);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		boolean selected = false;

		if (_data.get(position).get("selected") != null) {
			// A missing flag leaves the row unselected, and any value is compared by its string
			// form.
			selected = Boolean.valueOf(_data.get(position).get("selected").toString());
		}

		// Both keys are required, since a missing entry throws on toString. The color must also be
		// a decimal integer string.
		String equipmentName = _data.get(position).get("equipmentName").toString();
		int equipmentColor = Integer.parseInt(_data.get(position).get("equipmentColor").toString());

		if (selected) {
			viewHolder._tvEquipmentName.setBackgroundResource(R.drawable.btn_1_down);
		} else {
			viewHolder._tvEquipmentName.setBackgroundResource(R.drawable.btn_1_normal);
		}

		viewHolder._tvEquipmentName.setText(equipmentName);
		// The parsed integer is used directly as a packed color value, replacing the yellow set
		// when the row was created.
		viewHolder._tvEquipmentName.setTextColor(equipmentColor);

		return convertView;
	}
	
	class ViewHolder {
		Button _tvEquipmentName;
	}
}
