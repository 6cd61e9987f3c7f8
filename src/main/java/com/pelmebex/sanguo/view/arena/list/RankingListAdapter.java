/*
 * Turns a list of string maps, one per ranked arena player, into rows of the ranking list. getView
 * reuses recycled row views through a ViewHolder kept in the view's tag and fills ranking, name,
 * kingdom and level from the map. It reads the silver, gold and prestige reward for the row's
 * ranking from ArenaRewardRawMgr. The row whose pid equals the current player's id is tinted green
 * through HTML font markup, while other rows show plain text with the kingdom cell colored by
 * kindomId. Tapping a name sends protocol message 407 carrying that name through
 * sendMsgToServerCheckWaiting, passing 10403.
 */
package com.pelmebex.sanguo.view.arena.list;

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
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ArenaRewardRawMgr;
import com.pelmebex.sanguo.rawdata.common.ArenaRewardRaw;

import java.util.HashMap;
import java.util.List;

public class RankingListAdapter extends BaseAdapter {
	
	/**
	 * Caches a row's TextViews so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	public final class ViewHolder{
		public TextView tvRanking = null;
		public TextView tvName = null;
		public TextView tvKindom = null;
		public TextView tvLevel = null;
		public TextView tvRewardSilver= null;
		public TextView tvRewardGold = null;
		public TextView tvRewardWeiwang = null;
	}
	
	/**
	 * Each map must hold string values under "ranking", "name", "kindom", "kindomId", "level" and
	 * "pid". The list is stored as passed, not copied.
	 */
	private List<HashMap<String, String>> data = null;
	private LayoutInflater inflater = null;
	
	public RankingListAdapter(Context context, List<HashMap<String, String>> data){
		this.inflater = LayoutInflater.from(context);
		
		this.data = data;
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
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// A null convertView means no row is available for reuse, so one is inflated and its
		// holder attached as the tag. Otherwise the holder stored earlier is read back.
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.arena_rankinglist_item, null);
			holder.tvRanking = (TextView) convertView.findViewById(R.id.arenaRankingList_tvRanking);
			holder.tvName = (TextView) convertView.findViewById(R.id.arenaRankingList_tvName);
			holder.tvKindom = (TextView) convertView.findViewById(R.id.arenaRankingList_tvKindom);
			holder.tvLevel = (TextView) convertView.findViewById(R.id.arenaRankingList_tvLevel);
			holder.tvRewardSilver = (TextView) convertView.findViewById(R.id.arenaRankingList_tvRewardSilver);
			holder.tvRewardGold = (TextView) convertView.findViewById(R.id.arenaRankingList_tvRewardGold);
			holder.tvRewardWeiwang = (TextView) convertView.findViewById(R.id.arenaRankingList_tvRewardWeiwang);
			
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Integer.parseInt throws NumberFormatException if "pid" is absent, because get then
		// returns null, or if it is not numeric. The same holds for "ranking" and "kindomId".
		int pid = Integer.parseInt(data.get(position).get("pid"));
		int myPid = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		
		int ranking = Integer.parseInt(data.get(position).get("ranking"));

		// The reward table is zero-based by rank, so ranking 1 reads entry 0 and ranking 5 reads
		// entry 4.
		ArenaRewardRaw arenaRewardRaw = ArenaRewardRawMgr.getInstance().getData(ranking - 1);
		
		// the current player's own row is highlighted
		if(myPid == pid){
			holder.tvRanking.setText(Html.fromHtml("<font color=\"#77d253\">"+ data.get(position).get("ranking") +"</font>"));
			holder.tvName.setText(Html.fromHtml("<u><font color=\"#77d253\">"+ data.get(position).get("name") +"</font></u>"));
			holder.tvKindom.setText(Html.fromHtml("<font color=\"#77d253\">"+ data.get(position).get("kindom") +"</font>"));
			holder.tvLevel.setText(Html.fromHtml("<font color=\"#77d253\">"+ data.get(position).get("level") +"</font>"));
			holder.tvRewardSilver.setText(Html.fromHtml("<font color=\"#77d253\">"+ arenaRewardRaw.getSil() +"银币</font>"));
			holder.tvRewardGold.setText(Html.fromHtml("<font color=\"#77d253\">"+ arenaRewardRaw.getGold() +"金币</font>"));
			holder.tvRewardWeiwang.setText(Html.fromHtml("<font color=\"#77d253\">"+ arenaRewardRaw.getWeiwang() +"威望</font>"));
		}
		else{
			holder.tvRanking.setText(data.get(position).get("ranking"));
			holder.tvName.setText(Html.fromHtml("<u>"+ data.get(position).get("name") +"</u>"));
			holder.tvKindom.setText(data.get(position).get("kindom"));
			holder.tvLevel.setText(data.get(position).get("level"));
			
			int kindomId = Integer.parseInt(data.get(position).get("kindomId"));
			// Only ids 0, 1 and 2 set a color. Any other id leaves whatever text color the reused
			// row view already had.
			switch(kindomId){
			case 0:
				holder.tvKindom.setTextColor(Color.parseColor("#4e5dd7"));
				break;
			case 1:
				holder.tvKindom.setTextColor(Color.parseColor("#61a83c"));
				break;
			case 2:
				holder.tvKindom.setTextColor(Color.parseColor("#d55439"));
				break;
			}
			
			holder.tvRewardSilver.setText(arenaRewardRaw.getSil() +"银币");
			holder.tvRewardGold.setText(arenaRewardRaw.getGold() +"金币");
			holder.tvRewardWeiwang.setText(arenaRewardRaw.getWeiwang() +"威望");
		}
		
		// The name is captured as a final local for the listener. A new listener is set on every
		// bind, so a recycled row sends the name of the row it now shows.
		final String nickName=data.get(position).get("name");
		holder.tvName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, nickName),
						10403);
			}
		});
		
		return convertView;
	}

}
