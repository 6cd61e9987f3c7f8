/*
 * Turns the row maps filled by KindomFightResultView into list rows, reading the keys kindomId,
 * name, level, winNum and reward. Row views are reused through a ViewHolder kept in each view's
 * tag, so each row layout is inflated and searched only once. A row whose name equals the player's
 * nickname shows all five fields in green. Other rows use KindomDefine's color for the kingdom
 * field and a fixed orange for the rest.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;

import java.util.HashMap;
import java.util.List;

/**
 * 群雄战战报适配器
 *
 */
public class KindomFightResultViewAdapter extends BaseAdapter {

	/**
	 * The adapter keeps this reference without copying it, so the owner's changes show up after
	 * notifyDataSetChanged.
	 */
	private List<HashMap<String, String>> _data = null;
	private LayoutInflater _inflater = null;
	private Context _context = null;
	
	public KindomFightResultViewAdapter(Context context,
			List<HashMap<String, String>> data){
		_inflater = LayoutInflater.from(context);
		_data = data;
		_context = context;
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
		// The row position doubles as its id.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled convertView already has its holder in its tag, so only a new view is inflated
		// and searched.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.kindomfight_result_item, null);
			
			holder.tvKindomName = (TextView)convertView.findViewById(R.id.kindomFightResultItem_tvKindomName);
			holder.tvName = (TextView) convertView.findViewById(R.id.kindomFightResultItem_tvName);
			holder.tvLevel = (TextView) convertView.findViewById(R.id.kindomFightResultItem_tvLevel);
			holder.tvWinNum = (TextView) convertView.findViewById(R.id.kindomFightResultItem_tvWinNum);
			holder.tvReward = (TextView) convertView.findViewById(R.id.kindomFightResultItem_tvReward);
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// arrayToList stores kindomId as a decimal string, and it is parsed back to a byte here.
		// Byte.parseByte throws NumberFormatException if the key is missing or the value falls
		// outside -128..127.
		byte kindomId = Byte.parseByte(_data.get(i).get("kindomId"));
		String name = _data.get(i).get("name");
		
		holder.tvKindomName.setText(KindomDefine.getName(kindomId));
		holder.tvName.setText(name);
		holder.tvLevel.setText(_data.get(i).get("level"));
		holder.tvWinNum.setText(_data.get(i).get("winNum"));
		holder.tvReward.setText(_data.get(i).get("reward"));
		
		//设置颜色
		if(name.equals(
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName())){
			// The player's own row is recognised by comparing the row name with the current
			// nickname.
			holder.tvKindomName.setTextColor(_context.getResources().getColor(R.drawable.green));
			holder.tvName.setTextColor(_context.getResources().getColor(R.drawable.green));
			holder.tvLevel.setTextColor(_context.getResources().getColor(R.drawable.green));
			holder.tvWinNum.setTextColor(_context.getResources().getColor(R.drawable.green));
			holder.tvReward.setTextColor(_context.getResources().getColor(R.drawable.green));
			
		} else {
			// Both branches set every field's color, because a reused row view would otherwise
			// keep the green of an earlier player row.
			holder.tvKindomName.setTextColor(KindomDefine.getColor(kindomId));
			holder.tvName.setTextColor(Color.parseColor("#fdab59"));
			holder.tvLevel.setTextColor(Color.parseColor("#fdab59"));
			holder.tvWinNum.setTextColor(Color.parseColor("#fdab59"));
			holder.tvReward.setTextColor(Color.parseColor("#fdab59"));
		}
		return convertView;
	}
	
	/**
	 * Caches the five text views of one row so that getView skips findViewById on reused views.
	 */
	public final class ViewHolder {
		public TextView tvKindomName = null;
		public TextView tvName = null;
		public TextView tvLevel = null;
		public TextView tvWinNum = null;
		public TextView tvReward = null;
	}

}
