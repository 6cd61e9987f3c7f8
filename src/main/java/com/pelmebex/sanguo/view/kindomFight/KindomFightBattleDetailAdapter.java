/*
 * Supplies the rows of a battle-detail ListView, each built from a map holding battleId,
 * multiFightBattleId, atkKindomName and defKindomName. getView reuses a ViewHolder and starts a
 * thread per bind to fetch the battle report JSON from ServerInfo.getBattleReportURL. The thread
 * parses the report into DuelData with Gson and posts a summary sentence back to the row. The
 * row's link builds a second report URL from the connected server, sends it as message -509 and
 * closes the stage's popup and child windows. Downloads go through one synchronized method that
 * shares the buffer and stream.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.DuelData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class KindomFightBattleDetailAdapter extends BaseAdapter {

	private Context _context = null;
	private List<HashMap<String, String>> _data = null;
	private Gson _gson;

	/**
	 * One buffer and one output stream are shared by every load (so loads run one at a time);
	 * the stream is reset in the finally block so the next report does not append to the
	 * previous one.
	 */
	private byte[] _fileBuffer = new byte[1024];
	private ByteArrayOutputStream _os = new ByteArrayOutputStream();

	public KindomFightBattleDetailAdapter(Context context,
			List<HashMap<String, String>> data) {
		_context = context;
		_data = data;
		GsonBuilder builder = new GsonBuilder();
		// Fields marked transient or static are skipped, so they are never filled from the report
		// JSON; serializeNulls only affects output.
		_gson = builder.excludeFieldsWithModifiers(Modifier.TRANSIENT)
				.excludeFieldsWithModifiers(Modifier.STATIC).serializeNulls()
				.create();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = GameMain.getInstance().getActivity()
					.getLayoutInflater()
					.inflate(R.layout.kindomfight_battledetail_item, null);
			viewHolder = new ViewHolder();

			viewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.kindomFightBattleDetailItem_tvContent);
			viewHolder.tvLink = (TextView) convertView
					.findViewById(R.id.kindomFightBattleDetailItem_tvLink);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Adding the link's text to a String uses its plain toString, dropping earlier spans, so
		// rebinding a recycled row rebuilds the underline rather than nesting it.
		viewHolder.tvLink.setText(Html.fromHtml("<u>"
				+ viewHolder.tvLink.getText() + "</u>"));
		String battleId = _data.get(position).get("battleId");
		final String multiFightBattleId = _data.get(position).get(
				"multiFightBattleId");
		String atkKindomName = _data.get(position).get("atkKindomName");
		String defKindomName = _data.get(position).get("defKindomName");
		String url = ServerInfo.getBattleReportURL(multiFightBattleId,
				battleId);
		if (Log.enable)
			Log.w("loadMultiFightData", "url : " + url);
		// The report is loaded on a thread of its own and the row's text set on the UI thread,
		// unless the row has been bound to another report meanwhile.
		viewHolder.tvContent.setTag(url);
		new Thread(){
		@Override
		public void run() {
		String jsonStr = null;
		// An IOException (the server not reached, or no such report) is only printed, leaving
		// jsonStr null; Gson returns null for it, and the row keeps its text.
		try {
			jsonStr = loadFileToStringFromFileServer(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
		DuelData dd = _gson.fromJson(jsonStr, DuelData.class);
		viewHolder.tvContent.post(new Runnable(){
		@Override
		public void run() {
		if (!url.equals(viewHolder.tvContent.getTag()) || dd == null) return;
		// A duel result of 1 gives the sentence naming the attacker's kingdom and army first; any
		// other value gives the defender's sentence, with the defender named first.
		if (dd.duelResult() == 1) {
			viewHolder.tvContent.setText(String
					.format("%1$s国的%2$s打%3$s国的%4$s成功了！获得了N连胜",
							atkKindomName,
							dd.getAttackerArmyData().getName(),
							defKindomName, dd.getDefenderArmyData().getName()));
		} else {
			viewHolder.tvContent
					.setText(String
							.format("%1$s国的%2$s防守住了%3$s国%4$s的进攻，取得了N连胜",
									defKindomName, dd.getDefenderArmyData()
											.getName(), atkKindomName, dd
											.getAttackerArmyData().getName()));
		}
		}
		});
		}
		}.start();
		// A final copy of battleId for use inside the click listener.
		final String battleIdFinal = battleId;
		viewHolder.tvLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This URL is built by hand from the connected server's report base, "br_kfteam/",
				// the multi-fight id, "d/" and the battle id. It is separate from the one used to
				// load the row text.
				String url = ServerInfo.connectedServerInfo.getBrUrl()
						+ "br_kfteam/" + multiFightBattleId + "d/"
						+ battleIdFinal;
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-509, url));
				// Both windows are cleared after the message is queued, so the stage is left with
				// neither while the report is handled on the main thread.
				GameMain.getInstance().getGameStage().setPopupWindow(null, true);
				GameMain.getInstance().getGameStage().setChildWindow(null, true);
			}
		});
		return convertView;
	}

	/**
	 * Synchronized on the adapter, so row threads download one after another and never share
	 * _fileBuffer or _os at the same time. The stream is read until read returns 0 or less. Bytes
	 * are turned into text with the platform default charset.
	 */
	private synchronized String loadFileToStringFromFileServer(String filepath)
			throws IOException {
		String urlStr = filepath;
		InputStream is = null;
		try {
			URL url = new URL(urlStr);
			is = url.openStream();
			int len = 0;

			while ((len = is.read(_fileBuffer)) > 0) {
				_os.write(_fileBuffer, 0, len);
			}
			// The string is taken before the finally block resets _os, so the reset does not touch
			// the returned value.
			String jsonStr = _os.toString();
			return jsonStr;
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrown after printing so the caller's catch sees the failure; the finally block
			// still closes the stream and resets the buffer.
			throw e;
		} finally {
			try {
				if (is != null)
					is.close();
				_os.reset();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Holds a row's two text views on the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView tvContent = null;
		TextView tvLink = null;
	}
}
