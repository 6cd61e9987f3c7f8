/*
 * Binds arena battle record rows, each a map of string fields, to the arena_record layout for a
 * list view. getView inflates a new row or reuses one, caching its child views in a ViewHolder
 * tag. It then fills in the ranking, the elapsed time, the win and attack icons, the underlined
 * report label, the name line and an optional reward. Helper methods read the row's fields:
 * tvNameText builds colored HTML, analysisBattleTime turns the battle timestamp into a relative
 * phrase, and battleReportOnClickListener builds a click handler that opens that row's battle
 * report.
 */
package com.pelmebex.sanguo.view.arena;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;

import java.util.HashMap;
import java.util.List;

public class RecordAdapter extends BaseAdapter {
	/**
	 * Holds one color per kingdom id, indexed directly by ids 0 to 2 in tvNameText; any other id
	 * gets no color.
	 */
	public static final String[] KINDOM_COLOR = {"#4e5dd7", "#61a83c", "#d55439"};
	private List<HashMap<String, String>> _data = null;
	private LayoutInflater _inflater = null;
	
	public RecordAdapter(Context context, List<HashMap<String, String>> data) {
		_inflater = LayoutInflater.from(context);
		_data = data;
	}

	/**
	 * Holds the child views looked up once per inflated row; it is stored as the row's tag, so
	 * recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public ImageView ivIsWin = null;// 胜负图标
		public ImageView isAttack = null;// 攻守图标
		public TextView tvName = null;// 名字
		public TextView tvReport = null;// 战报
		public TextView tvReward = null;// 奖励
		public TextView tvRanking = null;// 排名
		public TextView tvTime = null;// 挑战或被挑战的时间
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
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// views are cached. Otherwise the cached holder is reused, and every field below must be
		// rewritten to replace the previous row's values.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.arena_record, null);
			viewHolder.ivIsWin = (ImageView) convertView.findViewById(R.id.arena_ivIsWin);
			viewHolder.isAttack = (ImageView) convertView.findViewById(R.id.arena_ivIsAttack);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.arena_tvName);
			viewHolder.tvReward = (TextView) convertView.findViewById(R.id.arena_tvReward);
			viewHolder.tvRanking = (TextView) convertView.findViewById(R.id.arena_tvRanking);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.arena_tvRankingTime);
			viewHolder.tvReport = (TextView) convertView.findViewById(R.id.arena_tvReport);
			viewHolder.tvReport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			viewHolder.tvReport.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			viewHolder.tvReport.getPaint().setFakeBoldText(true);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Boolean.valueOf yields true only for the text "true", ignoring case, so a missing or
		// different value shows the lost and defense icons.
		boolean isWin = Boolean.valueOf(_data.get(position).get("isWin")).booleanValue();
		boolean isAttack = Boolean.valueOf(_data.get(position).get("isAttack")).booleanValue();
		
		viewHolder.tvRanking.setText(_data.get(position).get("ranking"));	// 排名
		viewHolder.tvTime.setText(analysisBattleTime(position));	// 挑战时间
		viewHolder.ivIsWin.setImageResource(isWin ? R.drawable.arena_win : R.drawable.arena_lost);		// 胜负
		viewHolder.isAttack.setImageResource(isAttack ? R.drawable.arena_attack : R.drawable.arena_defense);	// 攻守
		// Reads the label's current text back and wraps it in underline markup.
		viewHolder.tvReport.setText(Html.fromHtml("<u>" + viewHolder.tvReport.getText() + "</u>"));	// 查看战报
		// A new listener is set on each bind, so a recycled row opens the report for its current
		// position.
		viewHolder.tvReport.setOnClickListener(battleReportOnClickListener(position));
		viewHolder.tvName.setText(tvNameText(position));
		
		String reward = _data.get(position).get("reward");
		// An empty or missing reward hides the view with INVISIBLE, which keeps its space in the
		// layout so the row does not shift. The text is also cleared so a reused row shows nothing
		// stale.
		if (reward != null && !"".equals(reward)) {
			viewHolder.tvReward.setText(reward);
			viewHolder.tvReward.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvReward.setText("");
			viewHolder.tvReward.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * For example, kindomId "1", name "A" and level "30" give the kingdom name in KINDOM_COLOR[1],
	 * followed by "A 30级".
	 */
	private Spanned tvNameText(int position) {
		// Byte.valueOf throws NumberFormatException if kindomId is missing or not numeric.
		byte kindomId = Byte.valueOf(_data.get(position).get("kindomId"));
		String name = _data.get(position).get("name");
		String level = _data.get(position).get("level");
		
		String text = "";		// 文字
		switch (kindomId) {
		case 0:
		case 1:
		case 2:
			text += "<font color=\"" + KINDOM_COLOR[kindomId] + "\">" + KindomDefine.getName(kindomId) + "</font>";
			break;
		// Ids outside 0 to 2 get four non-breaking spaces in place of a kingdom name.
		default:
			text += "&nbsp;&nbsp;&nbsp;&nbsp;";
			break;
		}
		text += "    " + String.format("%1$s %2$s级", name, level);
		
		return Html.fromHtml(text);
	}
	
	private View.OnClickListener battleReportOnClickListener(int position) {
		// The index is parsed at bind time, so a missing or non-numeric battleRankingIndex fails
		// inside getView rather than on click.
		final int battleRankingIndex = Integer.parseInt(_data.get(position).get("battleRankingIndex"));
		
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 拼出战报地址
				int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
				// Builds the report address from the connected server's report base URL, then
				// "/arena/", the current player's id and the record's index.
				String url = ServerInfo.connectedServerInfo.getBrUrl() + "/arena/" + playerId + "/" + battleRankingIndex;
				if (Log.enable) {Log.w("RecordAdapter", "url : " + url);};
				
				// 进入战报显示界面
				GameMain.getInstance().showWaitingPanel(-506);
				// After the waiting panel is shown, the report URL is posted to the main thread as
				// a message, and then the stage's child window is cleared.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509, url));
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		};
	}
	
	/**
	 * @Description: 分析挑战的时间。
	 * @param position
	 * @return String
	 */
	private String analysisBattleTime(int position) {
		// Treats both timestamps as seconds: the difference is scaled to milliseconds, then split
		// into whole days, leftover hours and leftover minutes. For a 3,700 second gap, temp is
		// 3,700,000, which gives day 0, hour 1 and min 1, so the result is "  1小时前".
		long battleTime = Long.valueOf(_data.get(position).get("battleTime"));
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		long temp = (currentServerTime - battleTime) * 1000;
		long day = (temp / (1000 * 60 * 60 * 24));
		long hour = ((temp / (1000 * 60 * 60)) - day * 24);
		long min = ((temp / (1000 * 60)) - day * 24 * 60 - hour * 60);

		String time = "";
		// Only one unit is shown, because each later check requires the larger units to be zero.
		if (day != 0) {
			time = String.format("  %s天前", day);
		}
		if (day == 0 && hour != 0) {
			time = String.format("  %s小时前", hour);
		}
		if (day == 0 && hour == 0 && min != 0) {
			time = String.format("  %s分钟前", min);
		}
		// This check runs after the minute check, so a gap of 0 to 5 whole minutes (for example,
		// 200 seconds gives min 3) shows "  刚刚" instead of a minute count.
		if (day == 0 && hour == 0 && min <= 5) {
			time = "  刚刚";
		}

		return time;
	};
}
