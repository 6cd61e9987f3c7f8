/*
 * Binds a list of string maps, one per past exam, to rows that show a year line and three names
 * with their kingdoms. Each map must hold the keys num, name1 to name3 and kindomId1 to kindomId3,
 * as built by HistoryView.update. Rows reuse inflated views through a ViewHolder kept as the view
 * tag. Clicking any name sends protocol request 407 carrying the clicked text.
 */
package com.pelmebex.sanguo.view.exam;

import android.content.Context;
import android.graphics.Color;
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

/**
 * 历史记录Adapter
 */
public class HistoryAdapter extends BaseAdapter{
	private LayoutInflater _inflater;
	private List<HashMap<String,String>> _data = null;     //List集合
	/**
	 * Indexed by kingdom id, so only ids 0 to 2 have a color; a higher id with a non-empty name
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] KINDOM_COLOR = new String[] {"#4e5dd7","#61a83c","#d55439"};   //三个国家颜色

	/**
	 * 名字单击事件：查看该玩家
	 */
	View.OnClickListener nameOnClicklistener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			TextView textView = (TextView)view;
			String nickName = textView.getText().toString();
			GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, nickName),
					10403);
		}
	};

	/**
	 * Keeps the given list itself rather than a copy; HistoryView builds a new list and adapter
	 * for each update.
	 */
	HistoryAdapter(Context context, List<HashMap<String,String>> data) {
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
		// Row ids are just positions, since the maps carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row to recycle: inflate one, look up its children once and
		// cache them in the tag; later calls reuse the cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.exam_history_item, null);
			holder._tvNum = (TextView) convertView.findViewById(R.id.examHistoryItem_tvNum);
			holder._tvName1 = (TextView) convertView.findViewById(R.id.examHistoryItem_tvName1);
			holder._tvName2 = (TextView) convertView.findViewById(R.id.examHistoryItem_tvName2);
			holder._tvName3 = (TextView) convertView.findViewById(R.id.examHistoryItem_tvName3);
			
			holder._tvKindomName1 = (TextView) convertView.findViewById(R.id.examHistoryItem_tvKindomName1);
			holder._tvKindomName2 = (TextView) convertView.findViewById(R.id.examHistoryItem_tvKindomName2);
			holder._tvKindomName3 = (TextView) convertView.findViewById(R.id.examHistoryItem_tvKindomName3);

			// 设置名字单击事件
			holder._tvName1.setOnClickListener(nameOnClicklistener);
			holder._tvName2.setOnClickListener(nameOnClicklistener);
			holder._tvName3.setOnClickListener(nameOnClicklistener);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Ids are parsed as bytes; a missing key passes null to parseByte, which throws
		// NumberFormatException.
		byte kindomId1 = Byte.parseByte(_data.get(position).get("kindomId1"));
		byte kindomId2 = Byte.parseByte(_data.get(position).get("kindomId2"));
		byte kindomId3 = Byte.parseByte(_data.get(position).get("kindomId3"));

		// A color is set only for a non-empty name, so an empty slot skips the KINDOM_COLOR
		// lookup.
		if (!"".equals((_data.get(position).get("name1")))){
			holder._tvKindomName1.setTextColor(Color.parseColor(KINDOM_COLOR[kindomId1]));
		}
		if (!"".equals(_data.get(position).get("name2"))){
			holder._tvKindomName2.setTextColor(Color.parseColor(KINDOM_COLOR[kindomId2]));
		}
		if (!"".equals(_data.get(position).get("name3"))){
			holder._tvKindomName3.setTextColor(Color.parseColor(KINDOM_COLOR[kindomId3]));
		}
		// num already holds the game year converted in HistoryView.update.
		holder._tvNum.setText(String.format("%1$s年科举殿试三甲", _data.get(position).get("num")));
		// 设置内容
		holder._tvName1.setText(Html.fromHtml("<u>"+_data.get(position).get("name1")+"</u>"));
		holder._tvName2.setText(Html.fromHtml("<u>"+_data.get(position).get("name2")+"</u>"));
		holder._tvName3.setText(Html.fromHtml("<u>"+_data.get(position).get("name3")+"</u>"));
		holder._tvKindomName1.setText(KindomDefine.getName(kindomId1));
		holder._tvKindomName2.setText(KindomDefine.getName(kindomId2));
		holder._tvKindomName3.setText(KindomDefine.getName(kindomId3));
		return convertView;
	}

	/**
	 * Caches the seven text views of one row, so getView skips findViewById when it reuses the
	 * row.
	 */
	public final class ViewHolder {
		public TextView _tvNum = null;
		public TextView _tvName1 = null;
		public TextView _tvName2 = null;
		public TextView _tvName3 = null;
		public TextView _tvKindomName1 = null;
		public TextView _tvKindomName2 = null;
		public TextView _tvKindomName3 = null;
	}
}
