/*
 * Boss ranking screen: a top section for the local player and a ListView of all ranked entries.
 * The controller created in onFinishInflate calls initBossInfo with the boss config map first,
 * then setBossRankings and setMyRanking with parsed server data. Both of those read bossData keys
 * "dropItemId", "level" and "rewardJunGong", so initBossInfo must run first. Each ranked player
 * becomes a string map under the keys BossRankListAdapter reads.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * BOSS排名视图
 */
public class BossRankListView extends GameViewBase<IBossRankListView>
		implements IBossRankListView {

	/** 我的排名 */
	private TextView myRanking = null;
	/** 我的名字 */
	private TextView myName = null;
	/** 我的等级和国家 */
	private TextView myLevelAndKindom = null;
	/** 我的奖励 */
	private TextView myReward = null;
	/** 我攻打boss的时间 */
	private TextView myreportTime = null;
	/** 排名列表 */
	private ListView rankingList = null;

	/** boss Id */
	int bossId;
	/** 存放boss数据的hashMap **/
	HashMap<String, String> bossData = new HashMap<String, String>();

	public BossRankListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.myRanking = (TextView) this
				.findViewById(R.id.bossRanking_myRanking);
		this.myName = (TextView) this.findViewById(R.id.bossRanking_myName);
		this.myLevelAndKindom = (TextView) this
				.findViewById(R.id.bossRanking_myLevelAndKindom);
		this.myReward = (TextView) this.findViewById(R.id.bossRanking_myReward);
		this.myreportTime = (TextView) this
				.findViewById(R.id.bossRanking_myreportTime);

		this.rankingList = (ListView) this
				.findViewById(R.id.bossRanking_rankingList);

		// The controller is created after all views are looked up, because its message handlers
		// write into them.
		this.setController(new BossRankListViewController(this));
	}

	/**
	 * 设置排行榜列表
	 */
	@Override
	public void setBossRankings(BossRankingsPlayer[] data) {
		// A null array leaves the current adapter and rows untouched.
		if (data != null) {
			List<HashMap<String, String>> platoonList = new ArrayList<HashMap<String, String>>();

			for (int i = 0; i < data.length; i++) {
				BossRankingsPlayer rp = data[i];
				int stone = rp.getStone();
				// When the server sends zero or less for stone, it is computed locally. The base
				// is bossData "dropItemId", adjusted by BossUtils.calculateLevelGapStone for the
				// boss level and then scaled by rank. A missing or non-numeric key makes parseInt
				// throw.
				int sureGetJunGong = rp.getJungong();
				// 服务器没有下发魂石和军功时，由客户端自行计算
				if (stone <= 0) {

					// 获取基础值
					int baseDropStone = Integer.parseInt(bossData
							.get("dropItemId"));
					// 等级差计算出来魂石产量
					int levelGapStone = BossUtils.calculateLevelGapStone(
							Integer.parseInt(bossData.get("level")),
							baseDropStone);
					// 根据排名计算魂石
					stone = BossUtils.calculateStone(levelGapStone,
							rp.getRanking(), false);
				}

				// Jungong falls back the same way, from bossData "rewardJunGong" scaled by the
				// rank multiplier.
				if (sureGetJunGong <= 0) {

					// 获取基础值
					int baseJunGong = Integer.parseInt(bossData
							.get("rewardJunGong"));
					sureGetJunGong = BossUtils.calculateJungong(
							rp.getRanking(), baseJunGong, false);
				}

				// These keys must match exactly the ones BossRankListAdapter.getView reads;
				// everything is stored as a string.
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("ranking", "" + rp.getRanking());
				item.put("kindomId", "" + rp.getCountry());
				item.put("name", rp.getName());
				item.put("level", "" + rp.getLevel());
				item.put("stone", "" + stone);
				item.put("jg", "" + sureGetJunGong);
				// The time is formatted here, so the adapter displays the string as is.
				item.put("time", "" + dateFormat(rp.getTime()));

				if (Log.enable) {
					Log.i("bossTime", "rp.getTime()=" + rp.getTime()
							+ ",dateFormat(rp.getTime())="
							+ dateFormat(rp.getTime()));
				}

				// For example, bossId 5 and ranking 0 give "boss/5/0"; the adapter prefixes the
				// server's report base URL.
				item.put("rid", "boss/" + bossId + "/" + rp.getRanking());

				platoonList.add(item);
			}

			BossRankListAdapter adapter = new BossRankListAdapter(this
					.getContext(), platoonList);

			// Each call installs a new adapter, replacing the previous list entirely.
			rankingList.setAdapter(adapter);
		}
	}

	/**
	 * 将时间转换成字符串
	 */
	public String dateFormat(long reportTime) {
		// The server time is in seconds and is multiplied by 1000 for Date, then formatted in the
		// device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String formatDate = format.format(new Date(reportTime * 1000));
		return formatDate;
	}

	/**
	 * 显示自己的排名，没有下发自己的排名信息时显示—
	 */
	@Override
	public void setMyRanking(BossRankingMyself myself) {
		// Null when the ranking response has no third element; every field shows a dash except the
		// name, which comes from the local player data.
		if (myself == null) {
			myRanking.setText("—");
			myName.setText(GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getNickName());
			myLevelAndKindom.setText("—");
			myReward.setText("—");
			myreportTime.setText("—");
		} else {
			// 获取基础值
			int baseDropStone = Integer.parseInt(bossData.get("dropItemId"));
			// 等级差计算出来魂石产量
			int levelGapStone = BossUtils.calculateLevelGapStone(Integer
					.parseInt(bossData.get("level")), baseDropStone);
			// 根据排名计算魂石
			int stone = BossUtils.calculateStone(levelGapStone, myself
					.getRanking(), false);

			// 获取基础值
			int baseJunGong = Integer.parseInt(bossData.get("rewardJunGong"));
			// Unlike list rows, the own rewards are always computed locally; the jg and hs values
			// parsed into BossRankingMyself are not read here.
			int sureGetJunGong = BossUtils.calculateJungong(
					myself.getRanking(), baseJunGong, false);

			// The ranking is zero-based, shown plus one.
			myRanking.setText("" + (myself.getRanking() + 1));
			myName.setText(GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getNickName());
			// Only the level comes from the server entry; the kingdom name uses the local player's
			// kingdom id.
			myLevelAndKindom.setText(myself.getLevle()
					+ "/"
					+ KindomDefine.getName(GameModel.getInstance()
							.getModelDataRoot().getPlayerInfoData()
							.getKindomId()));
			myReward.setText(String.format("%1$s魂石 %2$s军功 ", stone, sureGetJunGong));
			myreportTime.setText(dateFormat(myself.getTime()));
		}
	}

	/**
	 * 初始化数据
	 * @param bossInfo void
	 */
	@Override
	public void initBossInfo(HashMap<String, String> bossInfo) {
		// The "id" value must be numeric; the whole map is kept for the later reward calculations.
		bossId = Integer.parseInt(bossInfo.get("id"));
		bossData = bossInfo;
	}

	/**
	 * 获取boss Id
	 * @return
	 */
	@Override
	public int getBossId() {
		return bossId;
	}

}
