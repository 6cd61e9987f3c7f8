/*
 * Shows the arena screen: six opponent slots, a battle log list, the player's rankings and
 * challenge count, a challenge cooldown and a countdown to reward settlement. A controller created
 * after inflation calls the update methods with model data and attaches click listeners through
 * the setters. While the view is attached it receives a time tick from GameMain and redraws both
 * countdowns. The cooldown target stored by updateDetail, the challenge count and the cooldown
 * left in milliseconds are kept in fields so that the tick, clearCD, resetChallengeNumber and
 * getCD can read and change them between updates.
 */
package com.pelmebex.sanguo.view.arena;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.arena.ArenaModelData;
import com.pelmebex.sanguo.model.arena.Enemy;
import com.pelmebex.sanguo.model.arena.Record;
import com.pelmebex.sanguo.view.GameViewBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ArenaView extends GameViewBase<IArenaView> implements IArenaView, TimeTickTask.TimeTickListener {

	private LinearLayout _layEnemies = null;
	
	private ListView _lvLog = null;
	
	private TextView _tvRankingList = null;
	
	private TextView _tvReward = null;
	
	private TextView _tvRewardTime = null;
	
	private TextView _tvNextChallengeDate = null;
	
	private TextView _tvChallengeNumber = null;
	
	private TextView _tvCurrentRanking = null;
	
	private TextView _tvLastRanking = null;
	
	private ImageView _ivClear = null;
	
	private ImageView _ivBuyChallengeNumber = null;
	
	/**
	 * Cooldown left in milliseconds as of the last tick; getCD reads it.
	 */
	private long cd = 0;
	
	/**
	 * Server time, in seconds, when the next challenge opens; zero or a past value means there is
	 * no cooldown.
	 */
	private long timestamp = 0;
	
	private int buyChallengeNumber = 0;
	
	/**
	 * Picks which text the tick shows once the cooldown is over.
	 */
	private int challengeNumber = 0;
	
	private int playerCurrentRanking;
	
	private RecordAdapter recordAdapter = null;
	
	/**
	 * The list the adapter was built over; updateLog refills it in place and then notifies the
	 * adapter, so it must stay the same list object.
	 */
	private List<HashMap<String, String>> recordData = new ArrayList<HashMap<String, String>>();
	
	private ArenaModelData _arenaModelData = null;
	
	/**
	 * Set when the reward countdown reaches exactly zero; read through getReset and cleared by
	 * reset.
	 */
	private boolean _reset = false;
	
	public ArenaView(Context context) {
		super(context);
	}
	
	public ArenaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ArenaView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		setupViews();
		
		// The controller is created only after setupViews, so every widget it reaches through the
		// setters already exists.
		this.setController(new ArenaViewController(this));
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// Pairs with the registration in onAttachedToWindow, so a detached view no longer receives
		// ticks.
		GameMain.getInstance().removeTimeTickListener(this);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		GameMain.getInstance().addTimeTickListener(this);
		
		// Weight 1 on each of the six slots makes them share the row's width equally.
		for (int i = 0; i < _layEnemies.getChildCount(); i++) {
			EnemyView v = (EnemyView) _layEnemies.getChildAt(i);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
			lp.weight = 1.0f;
		}
	}
	
	/**
	 * Fills slot i from enemy i. Slots past the array's end get an empty Enemy and become
	 * INVISIBLE, which keeps their space in the row. It needs updateDetail to have run first,
	 * because it reads the ranking from _arenaModelData.
	 */
	@Override
	public void updateEnemies(Enemy[] emenies) {
		for (int i = 0; i < _layEnemies.getChildCount(); i++) {
			EnemyView v = (EnemyView) _layEnemies.getChildAt(i);
			
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
			lp.weight = 1.0f;
			
			if (i < emenies.length) {
				Enemy e = emenies[i];
				v.setDetail(e, _arenaModelData.getCurrentRanking());
				v.setVisibility(VISIBLE);
			}
			else {
				v.setDetail(new Enemy(), _arenaModelData.getCurrentRanking());
				v.setVisibility(INVISIBLE);
			}
		}
	}
	
	@Override
	public void updateLog(Record[] records) {
		//冒泡排序
		for (int i = 0; i < records.length - 1; i++) {
			for (int j = records.length - 1; j > i; j--) {
				Long jBattleTime = records[j].getBattleTime(), j1BattleTime = records[j - 1].getBattleTime();
				Date jDate = Common.getDate(jBattleTime);
				Date j1Date = Common.getDate(j1BattleTime);
				if (jDate.after(j1Date)) {
					Record temp = records[j];
					records[j] = records[j - 1];
					records[j - 1] = temp;
				}
			}
		}
		recordData.clear();
		
		for (int i = 0; i < records.length; i++) {
			Record r = records[i];
			HashMap<String, String> item = new HashMap<String, String>();
			// put then into a record data.
			int ranking = r.getBeforeRanking() - r.getCurrentRanking();
			String rankingStr = null; 
			if (ranking == 0) {
				rankingStr = String.format("维持%s名", r.getCurrentRanking());
			} else if (ranking > 0) {
				rankingStr = String.format("升至%s名", r.getCurrentRanking());
			} else {
				rankingStr = String.format("降至%s名", r.getCurrentRanking());
			}
			// Only records the player attacked get a reward entry; other records have no "reward"
			// key.
			if(r.isAttack()) {
				item.put("reward", String.format("获得%s银", r.getBattleRewardSilver()));
			}
			item.put("ranking", rankingStr);
			item.put("name", r.getEnemyName());
			item.put("kindomId", String.valueOf(r.getEnemyKindomId()));
			item.put("level", String.valueOf(r.getEnemyLevel()));
			item.put("isWin", String.valueOf(r.isWin()));
			item.put("isAttack", String.valueOf(r.isAttack()));
			item.put("battleTime", String.valueOf(r.getBattleTime()));
			item.put("battleRankingIndex", String.valueOf(r.getBattleRankingIndex()));
			recordData.add(item);
		}
		
		recordAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void updateDetail(ArenaModelData arena) {
		_arenaModelData = arena;
		
		_tvRankingList.setText(Html.fromHtml("<u>查看英雄榜</u>"));
		// Keeps the cooldown target and counts in fields so the tick and the controller can use
		// them between updates.
		timestamp = arena.getNextChallengeDate();
		buyChallengeNumber = arena.getBuyChallengeNumber();
		challengeNumber = arena.getChallengeNumber();
		_tvNextChallengeDate.setText(Html.fromHtml("<font color=\"#fdc581\">下次挑战：</font>"));
		_tvChallengeNumber.setText(Html.fromHtml("<font color=\"#fdc581\">挑战次数：</font><font color=\"#d6a274\">" + String.format("%s次", arena.getChallengeNumber()) + "</font>"));
		if(arena.getChallengeNumber() == 0) {
			// A count of zero overwrites the line just set, showing the number in red instead.
			_tvChallengeNumber.setText(Html.fromHtml("<font color=\"#fdc581\">挑战次数：</font><font color=\"#ff0000\">" + String.format("%s次", arena.getChallengeNumber()) + "</font>"));
		}
		playerCurrentRanking = arena.getCurrentRanking();
		_tvCurrentRanking.setText(Html.fromHtml("<font color=\"#fdc581\">我的排名：</font><font color=\"#d6a274\">" + arena.getCurrentRanking() + "</font>"));
		_tvLastRanking.setText(Html.fromHtml("<font color=\"#fdc581\">上期排名：</font><font color=\"#d6a274\">" + arena.getLastRanking() + "</font>"));
		// A last ranking of exactly 301 replaces the number with fixed text.
		if(arena.getLastRanking() == 301) {
			_tvLastRanking.setText(Html.fromHtml("<font color=\"#fdc581\">上期排名：</font><font color=\"#d6a274\">300名以后</font>"));
		}
		if(arena.getChallengeNumber() == 0) {
			_ivBuyChallengeNumber.setVisibility(VISIBLE);
		} else {
			_ivBuyChallengeNumber.setVisibility(INVISIBLE);
		}
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		// The clear-cooldown button is shown here only when the server time equals the next
		// challenge time exactly. Later ticks then set its visibility again through setCountdown.
		if(currentServerTime - arena.getNextChallengeDate() == 0) {
			_ivClear.setVisibility(VISIBLE);
		} else {
			_ivClear.setVisibility(INVISIBLE);
		}
		
		byte season  = Common.getGameSeason(currentServerTime);
		int year = Common.getGameYear(currentServerTime);
		SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		Date serverDate = Common.getDate(currentServerTime);
		
		String serverDateText = sdf.format(serverDate);
		// Swaps everything from the first space onward for a fixed clock time, which gives today's
		// end time (22:00) and start time (05:00). If parsing fails, both stay null.
		String endTimeText = serverDateText.replace(serverDateText.substring(serverDateText.indexOf(" ")), " 22:00:00");
		String startTimeText = serverDateText.replace(serverDateText.substring(serverDateText.indexOf(" ")), " 05:00:00");
		Date endTime = null;
		Date startTime = null;
		try {
			endTime = sdf.parse(endTimeText);
			startTime = sdf.parse(startTimeText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Picks the year named on the reward link. With a value of -1, it names the next year when
		// the season is 3 and it is past 22:00, and the current year otherwise. With any other
		// value, it names the current year in season 3 outside 05:00–22:00, and the previous year
		// otherwise.
		if(arena.getIsGetReward() == -1) {
			if(season == 3 && serverDate.after(endTime)) {
				_tvReward.setText(Html.fromHtml("<u>" + String.format("领取%s年排名奖励", year+1) + "</u>"));
			} else {
				_tvReward.setText(Html.fromHtml("<u>" + String.format("领取%s年排名奖励", year) + "</u>"));
			}
		} else {
			if(season == 3 && (serverDate.after(endTime) || serverDate.before(startTime))) {
				_tvReward.setText(Html.fromHtml("<u>" + String.format("领取%s年排名奖励", year) + "</u>"));
			} else {
				_tvReward.setText(Html.fromHtml("<u>" + String.format("领取%s年排名奖励", year-1) + "</u>"));
			}
		}
		
		// The view starts GONE in setupViews and first appears once details arrive.
		setVisibility(VISIBLE);
	}

	@Override
	public void setRankingListOnClickListener(OnClickListener l) {
		_tvRankingList.setOnClickListener(l);
	}

	@Override
	public void setRewardOnClickListener(OnClickListener l) {
		_tvReward.setOnClickListener(l);
	}
	
	@Override
	public void setClearCdOnClickListener(OnClickListener l) {
		_ivClear.setOnClickListener(l);
	}
	
	@Override
	public void setBuyAttackNumOnClickListener(OnClickListener l) {
		_ivBuyChallengeNumber.setOnClickListener(l);
	}
	
	private void setupViews() {
		// Kept hidden until updateDetail has filled in the data.
		setVisibility(GONE);
		
		recordAdapter = new RecordAdapter(getContext(), recordData);
		_lvLog = (ListView) findViewById(R.id.arena_lvLog);
		_lvLog.setAdapter(recordAdapter);
		
		_layEnemies = (LinearLayout)findViewById(R.id.arena_layEnemies);
		
		// Exactly six opponent slots are created; updateEnemies fills or hides them.
		for (int i = 0; i < 6; i++) {
			EnemyView ev = (EnemyView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.arena_enemy, null);
			_layEnemies.addView(ev);
		}
		
		_tvRankingList = (TextView)findViewById(R.id.arena_tvRankingList);
		_tvRankingList.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		_tvRankingList.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG); 
		_tvRankingList.getPaint().setFakeBoldText(true);
		
		_tvReward = (TextView)findViewById(R.id.arena_tvReward);
		_tvReward.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		_tvReward.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG); 
		_tvReward.getPaint().setFakeBoldText(true);
		
		_tvRewardTime = (TextView)findViewById(R.id.arena_tvRewardTime);
		
		_tvNextChallengeDate = (TextView)findViewById(R.id.arena_tvNextChallengeDate);
		
		_tvChallengeNumber = (TextView)findViewById(R.id.arena_tvChallengeNumber);
		
		_tvCurrentRanking = (TextView)findViewById(R.id.arena_tvCurrentRanking);
		
		_tvLastRanking = (TextView)findViewById(R.id.arena_tvLastRanking);
		
		_ivClear = (ImageView)findViewById(R.id.arena_ivClear);
		
		_ivBuyChallengeNumber = (ImageView)findViewById(R.id.arena_ivBuyChallengeNumber);
		
		_tvNextChallengeDate.setText(Html.fromHtml("<font color=\"#fdc581\">下次挑战：</font>"));
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		setCountdown(currentServerTime);
		
		//領取排名獎勵時間
		try {
			Date serverDate = Common.getDate(currentServerTime);
			byte season  = Common.getGameSeason(currentServerTime);
			// Converted to seconds, the unit given to Common.getDate elsewhere here.
			long nowMms = serverDate.getTime()/1000;
			switch(season) {
			case 0:
				nowMms += 3*24*3600;
				break;
			case 1:
				nowMms += 2*24*3600;
				break;
			case 2:
				nowMms += 1*24*3600;
				break;
			case 3:
				String endStr = Common.getSimpleDateFormat("yyyy-MM-dd").format(Common.getDate(currentServerTime)) + " 22:00:00";
				Date endDate = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endStr);
				if(serverDate.after(endDate)) {
					nowMms += 4*24*3600;
				}
				break;
			}
			
			String nextDate = Common.getSimpleDateFormat("yyyy-MM-dd").format(Common.getDate(nowMms));
			SimpleDateFormat df = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			nextDate = nextDate + " 22:00:00";
			Date finishDate = df.parse(nextDate);
			long remainMillis = finishDate.getTime() - serverDate.getTime();
			
			// Splits the time left into parts and folds the days back into the hours. For example,
			// 90,000,000 ms gives 1 day and 1 hour, so hours become 25 and the text reads
			// "25:00:00". As another example, 3,725,000 ms reads "01:02:05".
			long day = remainMillis / 86400000;
			long hour = remainMillis / 3600000 - 24 * day;
			long min = remainMillis / 60000 - 24 * day * 60 - 60 * hour;
			long seconds = remainMillis / 1000 - 24 * day * 60 * 60 - 60 * hour * 60 - 60 * min;
			hour += 24*day;
			String text = "";
			text += hour>9?hour:("0" + hour);
			text += ":" + (min>9?min:("0" + min));
			text += ":" + (seconds>9?seconds:("0" + seconds));
			
			// Fires only on a tick where exactly zero milliseconds remain; it flags the reset and
			// sends the request to the server.
			if (remainMillis == 0) {
				_reset = true;
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2600), 12600);
			}
			
			// Under one hour left, the time is drawn in red.
			if(remainMillis > 60 * 60 * 1000) {
				_tvRewardTime.setText(Html.fromHtml("<font color=\"#fdc581\">奖励结算：" + text + "</font>"));
			} else {
				_tvRewardTime.setText(Html.fromHtml("<font color=\"#fdc581\">奖励结算：</font><font color=\"#ff0000\">" + text + "</font>"));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void setCountdown(long _currentServerTime) {
		// Both values are server seconds; the product is milliseconds. For example, with 125
		// seconds left, cd is 125,000, giving min 2 and s 5, and the text reads "02:05". Only
		// minutes and seconds are shown.
		cd = timestamp - _currentServerTime;
		cd *= 1000;
		if(cd > 0) {
			long day = cd / 86400000;
			long hour = cd / 3600000 - 24 * day;
			long min = cd / 60000 - 24 * day * 60 - 60 * hour;
			long s = cd / 1000 - 24 * day * 60 * 60 - 60 * hour * 60 - 60 * min;
			String text = "";
			text += min>9?min:("0"+min);
			text += s>9?(":"+s):(":0"+s);
			_tvNextChallengeDate.setText(Html.fromHtml("<font color=\"#fdc581\">下次挑战：</font><font color=\"#ff0000\">" + text + "</font>"));
			_ivClear.setVisibility(View.VISIBLE);
			// Once no time is left, hours and days included, the cooldown is cleared, so later
			// ticks take the else branch.
			if(day <= 0 && hour <= 0 && min <= 0 && s <= 0) {
				timestamp = 0;
			}
		} else {
			// After the cooldown, the text depends on whether any challenges remain.
			if(challengeNumber != 0) {
				_tvNextChallengeDate.setText(Html.fromHtml("<font color=\"#fdc581\">下次挑战：</font><font color=\"#77d253\">可挑战</font>"));
			} else {
				_tvNextChallengeDate.setText(Html.fromHtml("<font color=\"#fdc581\">下次挑战：</font><font color=\"#ff0000\">您已没有挑战次数了</font>"));
			}
			_ivClear.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void clearCD() {
		// With the target at zero, the next tick gives cd ≤ 0 and shows the no-cooldown state.
		timestamp = 0;
	}
	
	@Override
	public void resetChallengeNumber() {
		// Sets the count to one and hides the buy button, matching the state updateDetail gives
		// for a nonzero count.
		challengeNumber = 1;
		_tvChallengeNumber.setText("挑战次数：1次");
		_ivBuyChallengeNumber.setVisibility(View.INVISIBLE);
		ImageView view = _ivClear;
	}
	
	@Override
	public int getBuyChallengeNumber() {
		return buyChallengeNumber;
	}
	
	/**
	 * Returns the minutes within the hour, plus one if any seconds remain. For example, a cd of
	 * 125,000 ms gives min 2 and s 5, so the method returns 3. A cd of 120,000 ms returns 2.
	 */
	@Override
	public int getCD() {
		long day = cd/ 86400000;
		long hour = cd / 3600000 - 24 * day;
		long min = cd / 60000 - 24 * day * 60 - 60 * hour;
		long s = cd / 1000 - 24 * day * 60 * 60 - 60 * hour * 60 - 60 * min;
		if(s > 0) {
			min++;
		}
		return (int)min;
	}
	
	@Override
	public int getPlayerCurrentRanking() {
		return playerCurrentRanking;
	}
	
	@Override
	public boolean getReset() {
		return _reset;
	}
	
	@Override
	public void reset() {
		_reset = false;
	}
	
}
