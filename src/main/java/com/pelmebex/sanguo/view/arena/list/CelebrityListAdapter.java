/*
 * Binds hall-of-fame rows, one per session with its top three, to the arena_celebritylist_item
 * layout. Each row's map, filled by CelebrityListView, holds a session number plus a name and
 * kingdom id for each of three places, with -1 marking an empty place. getView reuses or inflates
 * a row and shows the names underlined beside their kingdom names and colors. It also sets click
 * handlers that send protocol 407 with the chosen name to the server and wait for reply 10403.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.world.KindomDefine;

import java.util.HashMap;
import java.util.List;

public class CelebrityListAdapter extends BaseAdapter {
	private List<HashMap<String, String>> data = null;
	private LayoutInflater inflater = null;
	
	public CelebrityListAdapter(Context context, List<HashMap<String, String>> data) {
		inflater = LayoutInflater.from(context);
		this.data = data;
	}
	
	/**
	 * Caches the seven text views of one inflated row; it is stored as the row's tag.
	 */
	public final class ViewHolder {
		public TextView tvNumber = null;
		public TextView tvFirstName = null;
		public TextView tvFirstKindomName = null;
		public TextView tvSecondName = null;
		public TextView tvSecondKindomName = null;
		public TextView tvThirdName = null;
		public TextView tvThirdKindomName = null;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Paint setup runs only when a row is first inflated, because recycled rows keep their
		// paint.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.arena_celebritylist_item, null);
			viewHolder.tvNumber = (TextView)convertView.findViewById(R.id.arenaCelebrity_tvNumber);
			viewHolder.tvFirstName = (TextView)convertView.findViewById(R.id.arenaCelebrity_tvFirstName);
			viewHolder.tvFirstKindomName = (TextView)convertView.findViewById(R.id.arenaCelebrity_tvFirstKindomName);
			viewHolder.tvSecondName = (TextView)convertView.findViewById(R.id.arenaCelebrity_tvSecondName);
			viewHolder.tvSecondKindomName = (TextView)convertView.findViewById(R.id.arenaCelebrity_tvSecondKindomName);
			viewHolder.tvThirdName = (TextView)convertView.findViewById(R.id.arenaCelebrity_tvThirdName);
			viewHolder.tvThirdKindomName = (TextView)convertView.findViewById(R.id.arenaCelebrity_tvThirdKindomName);
			
			viewHolder.tvFirstName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			viewHolder.tvFirstName.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			viewHolder.tvFirstName.getPaint().setFakeBoldText(true);
			
			viewHolder.tvSecondName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			viewHolder.tvSecondName.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			viewHolder.tvSecondName.getPaint().setFakeBoldText(true);
			
			viewHolder.tvThirdName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			viewHolder.tvThirdName.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			viewHolder.tvThirdName.getPaint().setFakeBoldText(true);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Byte.parseByte throws NumberFormatException on a missing or non-numeric id;
		// CelebrityListView always writes these keys, using "-1" for empty places.
		byte firstKindomId = Byte.parseByte(data.get(position).get("firstKindomId"));
		byte secondKindomId = Byte.parseByte(data.get(position).get("secondKindomId"));
		byte thirdKindomId = Byte.parseByte(data.get(position).get("thirdKindomId"));
		
		// These are copied into final locals so the anonymous listeners below capture this row's
		// names.
		final String firstNickName = data.get(position).get("firstName");
		final String secondNickName = data.get(position).get("secondName");
		final String thirdNickName = data.get(position).get("thirdName");
		
		// The number is the 1-based session number, giving for example "3届群英会三甲：".
		viewHolder.tvNumber.setText(String.format("%s届群英会三甲：", data.get(position).get("number")));
		
		viewHolder.tvFirstName.setText(Html.fromHtml("<u>" + data.get(position).get("firstName") + "</u>"));
		// Id -1 marks an empty place and shows no kingdom name; the color is still set from the id
		// in both cases.
		viewHolder.tvFirstKindomName.setText(firstKindomId != -1 ? KindomDefine.getName(firstKindomId) : "");
		viewHolder.tvFirstKindomName.setTextColor(KindomDefine.getColor(firstKindomId));
		
		viewHolder.tvSecondName.setText(Html.fromHtml("<u>" + data.get(position).get("secondName") + "</u>"));
		viewHolder.tvSecondKindomName.setText(secondKindomId != -1 ? KindomDefine.getName(secondKindomId) : "");
		viewHolder.tvSecondKindomName.setTextColor(KindomDefine.getColor(secondKindomId));
		
		viewHolder.tvThirdName.setText(Html.fromHtml("<u>" + data.get(position).get("thirdName") + "</u>"));
		viewHolder.tvThirdKindomName.setText(thirdKindomId != -1 ? KindomDefine.getName(thirdKindomId) : "");
		viewHolder.tvThirdKindomName.setTextColor(KindomDefine.getColor(thirdKindomId));
		
		// Listeners are replaced on every bind, so a recycled row sends the names for its current
		// position.
		viewHolder.tvFirstName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(407, firstNickName),
					10403);
			}
		});
		
		viewHolder.tvSecondName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(407, secondNickName),
					10403);
			}
		});
		
		viewHolder.tvThirdName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(407, thirdNickName),
					10403);
			}
		});
		
		return convertView;
	}
}
