/*
 * Runs the activity screen: a list of activity rows the player qualifies for, a total activity
 * progress bar and seven reward chest views. setupViews builds the row list and looks up the views
 * once, when the layout is inflated. The controller then feeds server data in through two calls.
 * updateQuestList fills each row's completion count, sums the progress and reorders the rows.
 * updateGiftList first refreshes each chest's required activity and message, then marks claimed
 * chests and lights claimable ones. Because chests are compared with the bar's progress,
 * updateQuestList must run before updateGiftList.
 */
package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ActiveRawDataMgr;
import com.pelmebex.sanguo.rawdata.ActiveRewardRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ActiveRaw;
import com.pelmebex.sanguo.rawdata.common.ActiveRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveView extends GameViewBase<IActiveView> implements IActiveView {
	/**
	 * 活动列表
	 */
	private ListView _lvQuest = null;
	/**
	 * 活动数据
	 */
	private List<HashMap<String, String>> _data = null;

	/**
	 * 活动列表Adapter
	 */
	private ActiveAdapter _adapter = null;

	/**
	 * 活动进度
	 */
	private ActiveProgress _barExp = null;

	/**
	 * 奖励信息视图
	 */
	private ActiveGiftView activeGiftView = null;

	/**
	 * 奖励信息视图
	 */
	private ActiveGiftView _activeGiftWhite = null;
	private ActiveGiftView _activeGiftBlue = null;
	private ActiveGiftView _activeGiftGreen = null;
	private ActiveGiftView _activeGiftYellow = null;
	private ActiveGiftView _activeGiftRed = null;
	private ActiveGiftView _activeGiftPurple = null;
	private ActiveGiftView _activeGiftGem = null;

	/**
	 * Chest views in a fixed order; position i here is matched to reward row i in
	 * refreshActiveRewardInfo and to status i in updateGiftList, so the add order in setupViews
	 * must follow the reward data order.
	 */
	private List<ActiveGiftView> _activeGifts = null;

	/**
	 * Bonus rate read from GameSetting.getArp() on each refresh and passed to getParamsAddReward
	 * for every chest message.
	 */
	private float activeBgParam;

	public ActiveView(Context context) {
		super(context);
	}

	public ActiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActiveView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * setupViews runs before the controller is created, so _data, the adapter, the progress bar
	 * and the chest list already exist when server replies reach the update methods.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
		setController(new ActiveViewController(this));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void updateQuestList(JSONArray newValue) {
		// Totals are rebuilt from zero on each call, so repeated server updates replace rather
		// than add to the bar values.
		int maxProgress = 0;
		int progress = 0;
		for (int i = 0; i < _data.size(); i++) {
			HashMap<String, String> item = _data.get(i);
			int index = Integer.parseInt(item.get("index"));
			// optInt returns 0 when the server array is shorter than index, so such a row counts
			// as not started.
			int completeNum = newValue.optInt(index);
			item.put("completeNum", String.valueOf(completeNum));

			ActiveRaw raw = ActiveRawDataMgr.getInstance().getData(index);
			// Each row adds maxComplete × perActive to the maximum and perActive × completeNum to
			// progress; e.g. perActive 5, maxComplete 4, completeNum 2 adds 20 and 10.
			maxProgress += raw.getMaxComplete() * raw.getPerActive();
			progress += raw.getPerActive() * completeNum;
		}

		// 排序算法
		for (int i = 0; i < _data.size(); i++) {
			// Bubble pass from the end that swaps only when an unfinished row sits directly after
			// a finished one. Unfinished rows thus move ahead of finished ones, while rows within
			// each group keep their relative order. It relies on the "completeNum" entries written
			// in the loop above.
			for (int j = _data.size() - 1; j > i; j--) {
				HashMap<String, String> jitem = _data.get(j);
				HashMap<String, String> j1item = _data.get(j - 1);
				ActiveRaw jRaw = ActiveRawDataMgr.getInstance()
						.getData(Integer.parseInt(jitem.get("index")));
				ActiveRaw j1Raw = ActiveRawDataMgr.getInstance()
						.getData(Integer.parseInt(j1item.get("index")));
				int jCompleteNum = Integer.parseInt(jitem.get("completeNum"));
				int j1CompleteNum = Integer.parseInt(j1item.get("completeNum"));

				if (jCompleteNum < jRaw.getMaxComplete()
						&& j1CompleteNum >= j1Raw.getMaxComplete()) {
					HashMap<String, String> temp = _data.get(j);
					_data.set(j, _data.get(j - 1));
					_data.set(j - 1, temp);
				}
			}
		}

		// Max is set before progress so the new progress is judged against the new maximum.
		_barExp.setMax(maxProgress);
		_barExp.setProgress(progress);
		_adapter.notifyDataSetChanged();
	}

	@Override
	public void updateGiftList(JSONArray newValue, double rate) {
		// Rebuilds each chest's required activity first, because the light test below compares
		// progress with getActive().
		refreshActiveRewardInfo();
		for (int i = 0; i < newValue.length(); i++) {
			try {
				activeGiftView = _activeGifts.get(i);

				// A status of 1 marks the chest as disabled with the disabled background; any
				// other value leaves the current enabled state and background unchanged.
				int status = newValue.getInt(i);

				if (status == 1) {
					activeGiftView.setGiftEnable(false);
					activeGiftView.setGiftBackground(R.drawable.active_gift_disable);
				}

				// The light shows only for a chest that is not in status 1 and whose required
				// activity is already reached by the bar's progress.
				activeGiftView.setLightVisibility(status != 1 && _barExp.getProgress() >= activeGiftView.getActive());
				activeGiftView.setProgress(_barExp.getProgress());
				activeGiftView.setIndex(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setupViews() {
		// Rows hold only "index" here; updateQuestList adds "completeNum" later.
		_data = new ArrayList<HashMap<String, String>>();
		short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		byte season = Common.getGameSeason(currentServerTime);
		for (int i = 0; i < ActiveRawDataMgr.getInstance().getSize(); i++) {
			// In season 3, row 10 of the activity data is left out entirely.
			if (season == 3 && i == 10) {
				continue;
			}
			ActiveRaw raw = ActiveRawDataMgr.getInstance().getData(i);
			// A row is listed when the player level reaches its required level. A lower-level row
			// is still listed if its link name matches that one string and the game step is at
			// least 2000.
			if (level >= raw.getRequireLevel()) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("index", String.valueOf(i));
				_data.add(item);
			}else if(raw.getLinkName().equals("进行投资")){
				int currentStep=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
				if(currentStep>=2000){
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("index", String.valueOf(i));
					_data.add(item);
				}
			}
		}

		// The adapter and _data share the same list, so the in-place updates and swaps in
		// updateQuestList appear after notifyDataSetChanged.
		_adapter = new ActiveAdapter(_data, getContext());

		_lvQuest = (ListView) findViewById(R.id.active_lvQuest);
		_lvQuest.setAdapter(_adapter);

		_barExp = (ActiveProgress) findViewById(R.id.active_barExp);

		View view = findViewById(R.id.active_layHeader);
		TextView tvCondition = (TextView) view.findViewById(R.id.active_tvCondition);
		TextView tvPerActive = (TextView) view.findViewById(R.id.active_tvPerActive);
		TextView tvProgress = (TextView) view.findViewById(R.id.active_tvProgress);
		TextView tvLink = (TextView) view.findViewById(R.id.active_tvLink);

		tvCondition.setText("项目内容");
		tvPerActive.setText("单次活跃度");
		tvProgress.setText("次数");
		tvLink.setText("快速进入");

		tvCondition.setTextColor(Color.parseColor("#fdc581"));
		tvPerActive.setTextColor(Color.parseColor("#fdc581"));
		tvProgress.setTextColor(Color.parseColor("#fdc581"));
		tvLink.setTextColor(Color.parseColor("#fdc581"));

		// 活动奖励视图
		_activeGiftWhite = (ActiveGiftView) findViewById(R.id.active_giftWhite);
		_activeGiftBlue = (ActiveGiftView) findViewById(R.id.active_giftBlue);
		_activeGiftGreen = (ActiveGiftView) findViewById(R.id.active_giftGreen);
		_activeGiftYellow = (ActiveGiftView) findViewById(R.id.active_giftYellow);
		_activeGiftRed = (ActiveGiftView) findViewById(R.id.active_giftRed);
		_activeGiftPurple = (ActiveGiftView) findViewById(R.id.active_giftPurple);
		_activeGiftGem = (ActiveGiftView) findViewById(R.id.active_giftGem);

		_activeGiftWhite.setGiftBackground(R.drawable.active_gift_white);
		_activeGiftBlue.setGiftBackground(R.drawable.active_gift_blue);
		_activeGiftGreen.setGiftBackground(R.drawable.active_gift_green);
		_activeGiftYellow.setGiftBackground(R.drawable.active_gift_yellow);
		_activeGiftRed.setGiftBackground(R.drawable.active_gift_red);
		_activeGiftPurple.setGiftBackground(R.drawable.active_gift_purple);
		_activeGiftGem.setGiftBackground(R.drawable.active_gift_purple);

		// Gem uses the purple background, the same drawable as the purple chest.
		_activeGifts = new ArrayList<ActiveGiftView>();
		_activeGifts.add(_activeGiftWhite);
		_activeGifts.add(_activeGiftBlue);
		_activeGifts.add(_activeGiftGreen);
		_activeGifts.add(_activeGiftYellow);
		_activeGifts.add(_activeGiftRed);
		_activeGifts.add(_activeGiftPurple);
		_activeGifts.add(_activeGiftGem);
	}

	/**
	 * 描述：获取活动加成后的奖励数值.
	 * @param value
	 * @param rate
	 * @return String
	 */
	public String getParamsAddReward(int value, float rate) {
		String str = String.valueOf(value);
		if (rate > 0) {
			// The bonus is rounded up and shown next to the base; e.g. value 7, rate 0.5 gives "7
			// + 4". A rate of 0 or less returns the plain number.
			str = String.format("%1$s + %2$s", value, (int) Math.ceil(value * rate));
		}
		return str;
	}

	/**
	 * 描述：刷新活动总界面的简要说明.
	 */
	@Override
	public void refreshActiveRewardInfo() {
		activeBgParam = GameSetting.getInstance().getArp();
		short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();

		// Reward rows are reloaded from the assets file on every refresh.
		JSONArray rewards = AssetsFileLoader.getInstance().loadJSONArray("common/active/activeReward.json");
		for (int i = 0; i < rewards.length(); i++) {
			try {
				JSONObject activeRewardRaw = (JSONObject) rewards.get(i);
				String rewardType = activeRewardRaw.getString("rewardType");
				String msg = "";

				// Row 3 holds a three-number array instead of a single value. sl is level² / a × b
				// + c in integer arithmetic. For example level 15 with [10, 5, 100] gives 225 / 10
				// = 22, 22 × 5 = 110, and 110 + 100 = 210.
				if (i == 3) {
					JSONArray rewardValues = (activeRewardRaw.getJSONArray("rewardValue"));
					int sl = (level * level / rewardValues.getInt(0) * rewardValues.getInt(1) + rewardValues.getInt(2));
					int slValue = new BigDecimal(sl).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
					msg = String.format("可领取%1$s%2$s，但活跃度不足", "<font color=\"#ffff00\">" + getParamsAddReward(slValue, activeBgParam) + "</font>", "<font color=\"#ffff00\">银币</font>");
				} else {
					int rewardValue = activeRewardRaw.getInt("rewardValue");

					// "jg" and "ww" scale the value by player level; "jl", "gl" and "hs" use it as
					// is. Any other type leaves msg empty.
					if ("jg".equals(rewardType)) {
						int jqValue = new BigDecimal(rewardValue * level).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
						msg = String.format("可领取%1$s%2$s，但活跃度不足", "<font color=\"#ffff00\">" + getParamsAddReward(jqValue, activeBgParam) + "</font>", "<font color=\"#ffff00\">军功</font>");
					} else if ("jl".equals(rewardType)) {
						int jlValue = new BigDecimal(rewardValue).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
						msg = String.format("可领取%1$s%2$s，但活跃度不足", "<font color=\"#ffff00\">" + getParamsAddReward(jlValue, activeBgParam) + "</font>", "<font color=\"#ffff00\">军令</font>");
					} else if ("ww".equals(rewardType)) {
						int wwValue = new BigDecimal(rewardValue * level).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
						msg = String.format("可领取%1$s%2$s，但活跃度不足", "<font color=\"#ffff00\">" + getParamsAddReward(wwValue, activeBgParam) + "</font>", "<font color=\"#ffff00\">威望</font>");
					} else if ("gl".equals(rewardType)) {
						int glValue = new BigDecimal(rewardValue).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
						msg = String.format("可领取%1$s%2$s，但活跃度不足", "<font color=\"#ffff00\">" + getParamsAddReward(glValue, activeBgParam) + "</font>", "<font color=\"#ffff00\">金币</font>");
					} else if ("hs".equals(rewardType)) {
						int hsValue = new BigDecimal(rewardValue).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
						msg = String.format("可领取%1$s%2$s，但活跃度不足", "<font color=\"#ffff00\">" + getParamsAddReward(hsValue, activeBgParam) + "</font>", "<font color=\"#ffff00\">魂石</font>");
					}
				}

				// Required activity comes from the reward data manager at the same position i, not
				// from the JSON row.
				ActiveRewardRaw raw = ActiveRewardRawDataMgr.getInstance().getData(i);
				activeGiftView = _activeGifts.get(i);
				activeGiftView.setActive(raw.getRequireActive());
				activeGiftView.setAlertMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
