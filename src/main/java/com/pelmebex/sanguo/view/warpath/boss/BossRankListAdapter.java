/*
 * Binds each boss-ranking row, a string map built by BossRankListView, into a recycled
 * boss_rankings_item row. The local player's row is drawn in a fixed green, and other rows color
 * the kingdom name by indexing kindomColor. Clicking a name sends protocol 407 with that nickname
 * and waits for 10403. Clicking a time posts -509 to the main thread with a report id made from
 * the server's base URL plus the row's "rid". The adapter keeps the list reference it is given.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;

import java.util.HashMap;
import java.util.List;

/**
 * BOSS排名listview自定义适配器
 */
public class BossRankListAdapter extends BaseAdapter {

	/** 排名列表 */
	private List<HashMap<String, String>> rankingList = null;
	/** 布局加载器 */
	private LayoutInflater inflater = null;

	/**
	 * Indexed by kingdom id, so valid indices are 0 to 3; index 3 (white) is used for rows with no
	 * kingdom, because getView maps -1 to 3.
	 */
	String[] kindomColor = { "#4e5dd7", "#61a83c", "#d55439", "#ffffff" };

	public BossRankListAdapter(Context context,
			List<HashMap<String, String>> platoonList) {
		inflater = LayoutInflater.from(context);
		this.rankingList = platoonList;
	}

	@Override
	public int getCount() {
		// Requires a non-null list; BossRankListView only builds this adapter from a freshly
		// filled list.
		return rankingList.size();
	}

	@Override
	public Object getItem(int position) {
		return rankingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView itemView = null;

		// View-holder pattern: the layout is inflated and its five TextViews are looked up only
		// when no recycled row is offered; the holder goes into the tag so reused rows skip
		// findViewById.
		if (convertView == null) {
			itemView = new ItemView();
			convertView = inflater.inflate(R.layout.boss_rankings_item, null);

			itemView.ranking = (TextView) convertView
					.findViewById(R.id.bossRankingsItem_ranking);
			itemView.name = (TextView) convertView
					.findViewById(R.id.bossRankingsItem_name);
			itemView.levelAndKindom = (TextView) convertView
					.findViewById(R.id.bossRankingsItem_levelAndKindom);
			itemView.reward = (TextView) convertView
					.findViewById(R.id.bossRankingsItem_reward);
			itemView.defeatedTime = (TextView) convertView
					.findViewById(R.id.bossRankingsItem_defeatedTime);

			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}

		// Comparing with the player's own nickname decides the highlighted style; nickName is
		// final so the name click listener below can capture it.
		final String nickName = rankingList.get(position).get("name");
		String myName = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getNickName();

		// 文本设置
		int ranking = Integer.parseInt((rankingList.get(position)
				.get("ranking"))) + 1;
		// The ranking parsed just above is zero-based, so a stored "0" displays as 1. kindomId -1
		// means the row has no kingdom.
		int kindomId = Integer.parseInt((rankingList.get(position)
				.get("kindomId")));
		String kindomName;
		if (kindomId == -1) {
			kindomName = "无";
		} else {
			kindomName = KindomDefine.getName((byte) kindomId);
		}

		// 无国家时使用白色
		if (kindomId == -1) {
			// This remap must come after the name lookup; otherwise KindomDefine.getName would
			// receive 3 instead of showing "无". Here the value is used only as the color index.
			kindomId = 3;
		}

		// The own row shows every field in #77d253 and does not use the per-kingdom color.
		if (nickName.equals(myName)) {
			itemView.ranking.setText(Html.fromHtml("<font color=\"#77d253\">"
					+ ranking + "</font>"));
			itemView.name.setText(Html.fromHtml("<u><font color=\"#77d253\">"
					+ rankingList.get(position).get("name")
					+ "</font></u>"));
			itemView.levelAndKindom
					.setText(Html
							.fromHtml("<font color=\"#77d253\">"
									+ rankingList.get(position).get(
											"level")
									+ "</font>/<font color=\"#77d253\">"
									+ kindomName + "</font>"));
			itemView.reward.setText(Html.fromHtml("<font color=\"#77d253\">"
					+ String.format("%1$s魂石 %2$s军功 ",
							rankingList.get(position).get("stone"),
							rankingList.get(position).get("jg")) + "</font>"));
			itemView.defeatedTime.setText(Html.fromHtml("<u>"
					+ rankingList.get(position).get("time") + "</u>"));
		} else {
			// Other rows show the ranking as plain text, the kingdom in its kindomColor entry, and
			// rewards in #fffbcc.
			itemView.ranking.setText("" + ranking);
			itemView.name.setText(Html.fromHtml("<u>"
					+ rankingList.get(position).get("name") + "</u>"));
			itemView.levelAndKindom.setText(Html.fromHtml(rankingList
					.get(position).get("level")
					+ "/"
					+ String.format("<font color=\"%1$s\">%2$s</font>",
							kindomColor[kindomId], kindomName)));
			itemView.reward.setText(Html.fromHtml("<font color=\"#fffbcc\">"
					+ String.format("%1$s魂石 %2$s军功 ",
							rankingList.get(position).get("stone"),
							rankingList.get(position).get("jg")) + "</font>"));
			itemView.defeatedTime.setText(Html.fromHtml("<u>"
					+ rankingList.get(position).get("time") + "</u>"));
		}
		// Listeners are set on every bind because rows are recycled; each call replaces the old
		// listener, so a click always acts on the row currently shown.
		itemView.name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(407, nickName), 10403);
			}
		});

		// rid is "boss/<bossId>/<ranking>", so a base URL plus e.g. "boss/5/0" gives the report
		// address for the first-ranked entry of boss 5.
		final String reportId = ServerInfo.connectedServerInfo.getBrUrl()
				+ rankingList.get(position).get("rid");
		itemView.defeatedTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignored while the player is in a team. Otherwise the child window is closed and
				// waiting panel -506 is shown before the report request is posted.
				if (!GameMain.getInstance()._isTeaming) {
					GameMain.getInstance().getGameStage()
							.setChildWindow(null, false);
					GameMain.getInstance().showWaitingPanel(-506);
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-509, reportId));

					if (Log.enable) {
						Log.i("BossRankListAdapter", "reportId=" + reportId);
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * 排名列表项视图
	 * 
	 */
	final class ItemView {

		public TextView ranking = null;
		public TextView name = null;
		public TextView levelAndKindom = null;
		public TextView reward = null;
		public TextView defeatedTime = null;
	}
}
