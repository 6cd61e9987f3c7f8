/*
 * Renders each entry of the ranking list from a map of string fields. Each row shows rank, name,
 * kingdom flag and ticket count, reusing inflated rows through a tagged `ViewHolder`. The rank is
 * taken from the row position rather than from the data, so the list must already be in ranking
 * order.
 */
package com.pelmebex.sanguo.view.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;

import java.util.HashMap;
import java.util.List;

public class TopAdapter extends BaseAdapter{

	private LayoutInflater _inflater = null;
	/**
	 * The constructor keeps the caller's list itself; `TopView` fills that same list and then
	 * calls `notifyDataSetChanged`.
	 */
	private List<HashMap<String, String>> _data = null;
	public TopAdapter(Context context, List<HashMap<String, String>> data){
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

	/**
	 * `Integer.parseInt` throws if businessManId or businessManKindomId is missing or not numeric.
	 */
	@Override
	public View getView(int i, View convertview, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertview == null){
			convertview = _inflater.inflate(R.layout.business_top_player, null);
			viewHolder = new ViewHolder();
			viewHolder._tvRanking = (TextView)convertview.findViewById(R.id.businessTop_tvRanking);
			viewHolder._tvName = (TextView)convertview.findViewById(R.id.businessTop_tvName);
			viewHolder._ivKindom = (ImageView)convertview.findViewById(R.id.businessTop_ivKindom);
			viewHolder._tvTicketNum = (TextView)convertview.findViewById(R.id.businessTop_tvTicketNum);
			
			convertview.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertview.getTag();
		}
		int businessManId = Integer.parseInt(_data.get(i).get("businessManId"));
		int businessManKindomId = Integer.parseInt(_data.get(i).get("businessManKindomId"));
		String businessManName = _data.get(i).get("businessManName");
		String businessManTicket = _data.get(i).get("businessManTicket");
		
		// The first row shows "1", the tenth shows "10".
		viewHolder._tvRanking.setText(String.valueOf(i+1));
		viewHolder._tvName.setText(businessManName);
		
		// Kingdom ids 0, 1 and 2 pick a flag. Any other id sets nothing, so a recycled row keeps
		// the flag of its earlier entry.
		if(businessManKindomId==0){
			viewHolder._ivKindom.setBackgroundResource(R.drawable.wei_flag);
		}else if(businessManKindomId==1){
			viewHolder._ivKindom.setBackgroundResource(R.drawable.shu_flag);
		}else if(businessManKindomId==2){
			viewHolder._ivKindom.setBackgroundResource(R.drawable.wu_flag);
		}
		viewHolder._tvTicketNum.setText(String.valueOf(businessManTicket));
		return convertview;
	}

	/**
	 * Cached child views of one ranking row, stored as the row's tag.
	 */
	public final class ViewHolder {
		public TextView _tvRanking = null;
		public TextView _tvName = null;
		public ImageView _ivKindom = null;
		public TextView _tvTicketNum = null;

	}

}
