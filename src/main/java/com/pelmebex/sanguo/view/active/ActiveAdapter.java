/*
 * Binds a list of string maps to rows of the active_item layout, where each map holds an "index"
 * into ActiveRawDataMgr and an optional "completeNum". getView reuses inflated rows through a
 * ViewHolder kept in the row's tag and looks up the ActiveRaw for the row. A finished row is
 * painted green and its link grey and inert. Any other row shows plain text and a link that passes
 * the index to ActiveConstant.sendMsgByIndex.
 */
package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.ActiveRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ActiveRaw;

import java.util.HashMap;
import java.util.List;

public class ActiveAdapter extends BaseAdapter {
	
	/**
	 * One map per row; "index" must hold a decimal integer, since getView parses it with
	 * Integer.parseInt.
	 */
	private List<HashMap<String, String>> _data;
	private LayoutInflater _inflater;
	
	public ActiveAdapter(List<HashMap<String, String>> data, Context context) {
		_data = data;
		_inflater = LayoutInflater.from(context);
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
		
		// A null convertView means a fresh row: inflate it and cache the four TextView lookups in
		// a holder. A recycled row reuses its holder from the tag, so findViewById runs once per
		// inflated row.
		ViewHolder viewHolder = null;
		
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.active_item, null);
			viewHolder._tvCondition = (TextView)convertView.findViewById(R.id.active_tvCondition);
			viewHolder._tvPerActive = (TextView)convertView.findViewById(R.id.active_tvPerActive);
			viewHolder._tvProgress = (TextView)convertView.findViewById(R.id.active_tvProgress);
			viewHolder._tvLink = (TextView)convertView.findViewById(R.id.active_tvLink);
			
			// add underline
			viewHolder._tvLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
			// add AntiAlias
			viewHolder._tvLink.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			viewHolder._tvLink.getPaint().setFakeBoldText(true);
			
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// The same index selects the ActiveRaw to display and, in the clickable branch, the action
		// run by sendMsgByIndex.
		int index = Integer.parseInt(_data.get(position).get("index"));
		
		// A missing "completeNum" counts as zero; for a raw with a maximum of 3, the row shows
		// "0/3" and stays clickable.
		int complete = 0;
		if(_data.get(position).get("completeNum") != null){
			complete = Integer.parseInt(_data.get(position).get("completeNum"));
		}
		
		ActiveRaw raw = ActiveRawDataMgr.getInstance().getData(index);
		// Done means at or above the maximum, so 5 completions against a maximum of 3 still takes
		// this branch and shows "5/3".
		if(complete >= raw.getMaxComplete()){
			viewHolder._tvCondition.setText(Html.fromHtml("<font color=\"#77d253\">" + raw.getCondition() + "</font>"));
			viewHolder._tvPerActive.setText(Html.fromHtml("<font color=\"#77d253\">" + raw.getPerActive() + "</font>"));
			viewHolder._tvProgress.setText(Html.fromHtml("<font color=\"#77d253\">" + complete + "/" + raw.getMaxComplete() + "</font>"));
			viewHolder._tvLink.setText(Html.fromHtml("<font color=\"#747474\"><u>" + raw.getLinkName() + "</u></font>"));
			// The no-op listener replaces whatever listener a recycled row still carries, so a
			// finished row cannot fire the action left by an earlier row.
			viewHolder._tvLink.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {}
			});
		}else{
			viewHolder._tvCondition.setText(raw.getCondition());
			viewHolder._tvPerActive.setText("" + raw.getPerActive());
			viewHolder._tvProgress.setText(complete + "/" + raw.getMaxComplete());
			viewHolder._tvLink.setText(Html.fromHtml("<u>" + raw.getLinkName() + "</u>"));
			viewHolder._tvLink.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ActiveConstant.sendMsgByIndex(index);
				}
			});
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's views so rebinding a recycled row only sets text and listeners.
	 */
	public final class ViewHolder{
		public TextView _tvCondition = null;
		public TextView _tvPerActive = null;
		public TextView _tvProgress = null;
		public TextView _tvLink = null;
	}
}
