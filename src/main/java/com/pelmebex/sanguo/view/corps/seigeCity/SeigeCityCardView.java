/*
 * Shows the player's legion status for one siege city and the controls that go with it: tax
 * collection, entering the battle, and choosing the level limit. updateSeigeCard takes a result
 * code and a SeigeCity and works out the attacking legions, the occupier and the enemy list. It
 * then fills the labels and buttons for the current time window: preparation from 12:00 to 19:59,
 * the first fight from 20:00 to 20:14, the second fight from 20:15 to 20:34, and a fallback for
 * any other time or for gameSeason 3. The view registers itself with GameMain as a tick listener.
 * onTimeTick refreshes the clock fields, rebuilds the card through updateSeigeCard when the war
 * phase changes, updates the countdown, and unregisters once the windows are over; detaching from
 * the window also unregisters. Every request sent to the server carries cityId, which only a
 * successful update sets.
 */
package com.pelmebex.sanguo.view.corps.seigeCity;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.seige.SeigeCity;
import com.pelmebex.sanguo.rawdata.SeigeCityRawMgr;
import com.pelmebex.sanguo.rawdata.common.SeigeCityRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.active.ActiveConstant;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Serves as its own ISeigeCityCardView for the controller and receives periodic ticks from
 * GameMain while registered.
 */
public class SeigeCityCardView extends GameViewBase<ISeigeCityCardView>
		implements ISeigeCityCardView, TimeTickTask.TimeTickListener {
	// 布局中的元素
	private boolean isShow = false;
	private TextView _applyStr = null; // "当前已占领城池"
	private TextView _applyCity = null; // 具体占领城池的名字 “无”
	private TextView _applyPlayerStr = null; // “剩余征税次数”
	private TextView _applyPlayer = null; // 0或者无
	private TextView _snatchCorps = null; // 正在争夺该城池的军团
	private TextView _harvestTimes = null; // 征收次数
	private TextView _teamTime = null; // 参战时间
	private TextView _city = null; // 城池名字
	private TextView _leftCorps = null; // 左侧军团名字
	private TextView _rightCorps = null; // 右侧军团名字
	private TextView _counting = null; // 倒计时
	private TextView _requestlevel = null;
	private TextView _VS = null; // VS
	private SeigeCity seigeCity = null;
	/**
	 * Raw id of the city from the last update with resultCode 0, otherwise 0; the level, tax and
	 * enter requests all send it.
	 */
	private int cityId = 0;

	private AutoCompleteTextView _levelRequireList = null; // 等级选择框
	private ImageView _ivdrop = null; // 倒三角
	private Button _harvestBtn = null; // 征税按钮
	private Button _enter = null; // 入场

	String timeStr;
	/**
	 * Computed as untilFifteen or untilThirtyFive minus currentSecond, so it counts down to minute
	 * 15 or minute 35 of the hour.
	 */
	long countTime = 0L; // 倒计时剩余毫秒数 20:00-20:15 和20:20-20:35
	/**
	 * 15 minutes in milliseconds, 900000; untilThirtyFive below is 2100000.
	 */
	long untilFifteen;
	long untilThirtyFive;
	/**
	 * Example: at 20:07:30 this is 7*60000 + 30000 = 450000, so the first window has 900000 -
	 * 450000 = 450000 ms (7:30) left.
	 */
	long currentSecond;// 当前小时内已过的毫秒数
	byte gameSeason;// 当前季节
	int gameHour;// 当前小时
	int gameMinite;// 当前分钟
	long currentServerTime = 0l;// 当前服务器时间
	/**
	 * Both attacker names come from getAttackLegionNames indices 0 and 1 and are "" when
	 * resultCode is non-zero; the code treats "" as an empty attacker slot.
	 */
	String firstLegin;// 第一个攻城军团
	String secondLegin;
	/**
	 * Kept together with seigeCity so onTimeTick can rebuild the card through updateSeigeCard
	 * without fresh data.
	 */
	int resultCode;
	/** 自己的军团名字 */
	private String legionName;

	/**
	 * Level strings "0" to "100"; a drop-down position indexes this list directly in the item
	 * click handler.
	 */
	ArrayList<String> array = new ArrayList<String>();
	private LevelArray adapter = null;

	public SeigeCityCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Unregisters the tick listener so a detached card stops receiving ticks.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	/**
	 * Binds the views, installs the controller, reads the starting clock and the own legion name
	 * from GameModel, and wires the drop-down. legionName is read only here, and updateSeigeCard
	 * calls equals on it.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();

		// 初始化等级下拉框中的数据
		for (int i = 0; i <= 10; i++) {
			array.add(i * 10 + "");
		}

		// 布局中的元素
		_applyStr = (TextView) findViewById(R.id.seigeCard_applyStr); // "当前已占领城池"
		_applyCity = (TextView) findViewById(R.id.seigeCard_applyCity); // 具体占领城池的名字
																		// “无”
		_applyPlayerStr = (TextView) findViewById(R.id.seigeCard_applyPlayerStr); // “剩余征税次数”
		_applyPlayer = (TextView) findViewById(R.id.seigeCard_applyPlayer); // 征税人次数
		_snatchCorps = (TextView) findViewById(R.id.seigeCard_snatchCorps); // 正在争夺该城池的军团
		_harvestTimes = (TextView) findViewById(R.id.seigeCard_harvestTimes); // 征收次数
		_teamTime = (TextView) findViewById(R.id.seigeCard_teamTime); // 参战时间
		_city = (TextView) findViewById(R.id.seigeCard_city); // 城池名字
		_leftCorps = (TextView) findViewById(R.id.seigeCard_leftCorps); // 左侧军团名字
		_rightCorps = (TextView) findViewById(R.id.seigeCard_rightCorps); // 右侧军团名字
		_counting = (TextView) findViewById(R.id.seigeCard_counting); // 倒计时
		_requestlevel = (TextView) findViewById(R.id.seigeCard_requestlevel); // 要求等级
		_VS = (TextView) findViewById(R.id.seigeCard_VS); // VS

		_levelRequireList = (AutoCompleteTextView) findViewById(R.id.seigeCard_levelRequireList); // 等级选择框
		_ivdrop = (ImageView) findViewById(R.id.seigeCard_ivdrop); // 倒三角
		_harvestBtn = (Button) findViewById(R.id.seigeCard_harvestBtn); // 征税按钮
		_enter = (Button) findViewById(R.id.seigeCard_enter);// 入场按钮

		setController(new SeigeCityCardViewController(this));

		countTime = 0;
		untilFifteen = 15 * 60 * 1000L;
		untilThirtyFive = 35 * 60 * 1000L;
		currentSecond = currentServerTime * 1000L;
		gameSeason = Common.getGameSeason(GameModel.getInstance()
				.getModelDataRoot().getGameInfoModelData().getCurrentServerTime());
		// Hour and minute come from the string Common.getGameHour returns, split at the colon:
		// part 0 is the hour and part 1 the minute.
		gameHour = Integer.parseInt(Common.getGameHour().split(":")[0]);
		gameMinite = Integer.parseInt(Common.getGameHour().split(":")[1]);
		currentServerTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		legionName = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLegionName();

		adapter = new LevelArray(getContext(), R.layout.npc_legion_level, array);
		_levelRequireList.setAdapter(adapter);
		_levelRequireList.setDropDownBackgroundResource(R.drawable.team_in_level); // 设置列表-背景样式
		_levelRequireList.setDrawingCacheBackgroundColor(R.drawable.black);
		// The arrow starts unclickable; updateSeigeCard makes it clickable only in a fight window,
		// for a member whose legion office is 0.
		_ivdrop.setClickable(false);
		// 给下拉框设置点击事件
		_ivdrop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShow) {
					_levelRequireList.dismissDropDown();
					isShow = false;
				} else {
					_levelRequireList.showDropDown();
					isShow = true;
				}
			}

		});
		// 给下拉框 item设置点击事件 恢复成默认的下拉框数据
		_levelRequireList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Shows the chosen level on the label, clears the text field, and parses the level
				// string back to an int. It then sends protocol 2808 with cityId and that level,
				// expecting the reply under 12808.
				_levelRequireList.showDropDown(); // 显示下拉框
				_requestlevel.setText(array.get(position));
				_levelRequireList.setText(""); // 还原item
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								2808,
								cityId, Integer.parseInt(array.get(position))),
						12808);
			}
		});
	}

	/**
	 * Rebuilds the whole card. With resultCode 0 the city's names, raw data and id are used; with
	 * any other value the attacker names become "" and cityId becomes 0.
	 */
	@Override
	public void updateSeigeCard(int resultCode, SeigeCity seigeCity) {
		this.seigeCity = seigeCity;
		this.resultCode = resultCode;
		// The clock is refreshed before any branch so the time window matches the moment of the
		// update, and the view registers for ticks on every update.
		refreshGameTime();
		GameMain.getInstance().addTimeTickListener(SeigeCityCardView.this);
		firstLegin = resultCode == 0 ? seigeCity.getAttackLegionNames()[0] : "";
		secondLegin = resultCode == 0 ? seigeCity.getAttackLegionNames()[1]
				: "";
		cityId = resultCode == 0 ? seigeCity.getRawId() : 0;

		/** 攻城数据 */
		SeigeCityRaw seigeCityRaw = null;
		if (resultCode == 0) {
			seigeCityRaw = SeigeCityRawMgr.getInstance().getSeigeCityRaw(
					seigeCity.getRawId());
		}
		/** 占领军团名 */
		String occupyLegion = seigeCity == null ? "" : "".equals(seigeCity
				.getOccupyingLegionName()) ? "" : seigeCity
				.getOccupyingLegionName();

		// True only with resultCode 0 and the own legion being the occupier or one of the two
		// attackers.
		boolean canJoinWar = (resultCode == 0 && (legionName.equals(firstLegin)
				|| legionName.equals(secondLegin) || legionName
				.equals(occupyLegion))) ? true : false; // 玩家所在军团是否参战

		/** 参战军团显示 */
		String enemyLegion = "";
		if (resultCode == 0) {
			if (legionName.equals(occupyLegion)) {
				if (!"".equals(firstLegin) && !legionName.equals(firstLegin)) {
					enemyLegion = firstLegin;
				}
				if (!"".equals(secondLegin) && !legionName.equals(secondLegin)) {
					enemyLegion += "，" + secondLegin;
				}
			} else if (legionName.equals(firstLegin)) {
				if (!"".equals(occupyLegion)
						&& !legionName.equals(occupyLegion)) {
					enemyLegion = occupyLegion;
				}
				if (!"".equals(secondLegin) && !legionName.equals(secondLegin)) {
					if ("".equals(enemyLegion)) {
						enemyLegion += secondLegin;
					} else {
						enemyLegion += "，" + secondLegin;
					}
				}
			} else if (legionName.equals(secondLegin)) {
				if (!"".equals(occupyLegion)
						&& !legionName.equals(occupyLegion)) {
					enemyLegion = occupyLegion;
				}
				if (!"".equals(firstLegin) && !legionName.equals(firstLegin)) {
					if ("".equals(enemyLegion)) {
						enemyLegion += firstLegin;
					} else {
						enemyLegion += "，" + firstLegin;
					}
				}
			} else {
				enemyLegion = "无";
			}
		}
		// The arrow and the tax button are reset on every rebuild; later branches enable them
		// again where needed.
		_ivdrop.setClickable(false);
		// 征税按钮
		_harvestBtn.setVisibility(View.INVISIBLE);
		// 占领城池的军团显示征税按钮
		if (resultCode == 0) {
			// The counts are captured as finals, so a later click checks the values from this
			// update, not the current ones.
			final int TaxNum = seigeCity.getTaxNum();
			final int TaxMaxNum = seigeCity.getTaxMaxNum();
			if (legionName.equals(seigeCity.getOccupyingLegionName())) {
				_harvestBtn.setVisibility(View.VISIBLE);
				_harvestBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// gameHour and gameMinite are refreshed here, so the 20:00-20:35
						// tax block uses the time of the click.
						refreshGameTime();
						// The block covers minutes 0 through 35 inclusive, one minute more than
						// the war branches, which end at minute 34.
						if (gameHour == 20
								&& ((gameMinite >= 0) && (gameMinite <= 35))) {
							ToastMgr.getInstance().showToast("20:00-20:35军团战期间无法征税");
						} else {
							// The checks run in order: time block, no remaining tax count, a
							// negative max count (the toast asks for six hours in the legion
							// before the siege), and only then the request 2807 with cityId, reply
							// 12807.
							if (TaxNum == 0) {
								ToastMgr.getInstance().showToast("今日征税次数已用完");
							} else if (TaxMaxNum < 0) {
								ToastMgr.getInstance().showToast("攻城战前加入军团满6小时才可征税");
							} else {
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(
												2807,
												cityId),
										12807);
							}
						}
					}
				});
			}
		}

		// 此时还未允许进入攻城（提前预备阶段：12:00——20:00）
		if (gameSeason != 3 && gameHour >= 12 && gameHour < 20) {
			_enter.setVisibility(View.GONE);
			if (canJoinWar) { // 玩家所在军团参战了
				if (legionName.equals(occupyLegion)) { // 玩家所在军团跟占领军团是一个军团
					_applyStr.setText("当前已占领城池：");
					_applyCity.setText(seigeCityRaw.getName());
					_applyPlayerStr.setText("剩余征税次数：");
					// A negative tax count is shown as 0; otherwise getTaxNumStr may append the
					// tax bonus note.
					_applyPlayer
							.setText(""
									+ (seigeCity.getTaxNum() < 0 ? 0
											: getTaxNumStr(seigeCity
													.getTaxNum())) + "");
					_snatchCorps.setText("".equals(enemyLegion) ? "无"
							: enemyLegion);
					_city.setText("");
					_leftCorps.setText("");
					_rightCorps.setText("");
					_teamTime.setText("20:00-20:15");
					if (!"无".equals(enemyLegion)) {
						_VS.setText("战斗将在20:00开始，请等待组队时间入场");
					} else {
						_VS.setText("您军团尚未遭到其他军团的攻打");
					}

				} else { // 不是一个军团
					_applyStr.setText("已成功报名城池：");
					_applyCity.setText(seigeCityRaw.getName());
					_applyPlayerStr.setText("报名人：");
					// The first attacker's applicant is at index 0 of getApplyName; any other
					// participant here is shown index 1.
					_applyPlayer
							.setText(firstLegin.equals(legionName) ? seigeCity
									.getApplyName()[0] : seigeCity
									.getApplyName()[1]);
					_snatchCorps.setText("".equals(enemyLegion) ? "无"
							: enemyLegion);
					_city.setText("");
					_leftCorps.setText("");
					_rightCorps.setText("");
					_VS.setText("战斗将在20:00开始，请等待组队时间入场");
					// Each attacker gets its own slot: the first 20:00-20:15, the second
					// 20:20-20:35.
					if (legionName.equals(firstLegin)) {
						_teamTime.setText("20:00-20:15");
					}
					if (legionName.equals(secondLegin)) {
						_teamTime.setText("20:20-20:35");
					}
				}
			} else { // 玩家所在军团未参战
				_applyStr.setText("当前已占领城池：");
				_applyCity.setText("无");
				_applyPlayerStr.setText("剩余征税次数：");
				_applyPlayer.setText("无");
				_snatchCorps.setText("无");
				_city.setText("");
				_leftCorps.setText("");
				_rightCorps.setText("");
				_leftCorps.setText("");
				_rightCorps.setText("");
				_counting.setText("");
				_VS.setText("军团攻城战尚未开始");
				_enter.setVisibility(View.GONE);
			}
		} else if (gameSeason != 3 && gameHour == 20 && gameMinite < 35) { // 现在已经是攻城时间（区间）
																			// 20:00——20:35
			if (canJoinWar) { // 军团报名了并且还在攻城时间
				if (legionName.equals(occupyLegion)) { // 玩家所在军团跟占领军团是一个军团
					_applyStr.setText("当前已占领城池：");
					_applyCity.setText(seigeCityRaw.getName());
					_applyPlayerStr.setText("剩余征税次数：");
					_applyPlayer
							.setText(""
									+ (seigeCity.getTaxNum() < 0 ? 0
											: getTaxNumStr(seigeCity
													.getTaxNum())) + "");
				} else { // 不是一个军团
					_applyStr.setText("已成功报名城池：");
					_applyCity.setText(seigeCityRaw.getName());
					_applyPlayerStr.setText("报名人：");
					// Unlike the preparation branch, a legion that is neither attacker gets "无"
					// here instead of index 1.
					_applyPlayer
							.setText(firstLegin.equals(legionName) ? seigeCity
									.getApplyName()[0]
									: secondLegin.equals(legionName) ? seigeCity
											.getApplyName()[1] : "无");
				}
				_snatchCorps.setText("".equals(enemyLegion) ? "无"
						: enemyLegion);
				_city.setText(seigeCityRaw.getName());
				// 20:00-20:15 ==== » ==== 20:20-20:35 的状态是一样
				if (gameMinite < 15) { // 如果20:00-20:15
					if (!"".equals(firstLegin)) {// 如果有第一个攻城军团
						// currentSecond starts from a value set at inflation and is kept current
						// by onTimeTick, which also writes the countdown text.
						countTime = untilFifteen - currentSecond;
						if (countTime > 0) {
							GameMain.getInstance().addTimeTickListener(
									SeigeCityCardView.this);
						} else {
							GameMain.getInstance().removeTimeTickListener(
									SeigeCityCardView.this); // 移除监听
						}
						timeStr = Common.ReciprocalTime(countTime);
						// When the city has no occupier, the left side shows the NPC corps name
						// from the raw data.
						_leftCorps.setText("".equals(seigeCity
								.getOccupyingLegionName()) ? seigeCityRaw
								.getNpcCropsName() : seigeCity
								.getOccupyingLegionName());
						_rightCorps.setText(firstLegin);
						_VS.setText("VS");
						_enter.setVisibility(View.VISIBLE);
						// Locals are copied to finals so the click listener can capture them.
						final String s = occupyLegion;
						final SeigeCityRaw raw = seigeCityRaw;
						_enter.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The occupier and the first attacker go on to the formation
								// check; the second attacker gets a toast to wait for 20:20; any
								// other legion gets no response.
								if (legionName.equals(s)
										|| legionName.equals(firstLegin)) {
									checkGenOnLine(raw.getId());
								} else if (legionName.equals(secondLegin)) {
									ToastMgr.getInstance().showToast(
											"下一场战斗将于20:20开始，请耐心等候");
								}
							}
						});
						if (legionName.equals(firstLegin)
								|| legionName.equals(occupyLegion)) {
							_enter.setVisibility(View.VISIBLE);
							_teamTime.setText("20:00-20:15");
						}
						// Only a member whose legion office is 0 can open the level drop-down.
						if (GameModel.getInstance().getModelDataRoot()
								.getLegionModelData().getSelfMemberInfo()
								.getLegionOffice() == 0) {
							_ivdrop.setClickable(true);
						} else {
							_ivdrop.setClickable(false);
						}

					} else { // 没有第一个攻城军团
						// With no first attacker, the occupier is told nobody attacks it, and
						// everyone else is told the fight is over.
						if (legionName.equals(occupyLegion)) {
							_leftCorps.setText("");
							_rightCorps.setText("");
							_VS.setText("您军团占领的城池未遭到其他军团的攻打");
							_harvestBtn.setVisibility(View.GONE);
							_enter.setVisibility(View.GONE);
						} else {
							_leftCorps.setText("");
							_rightCorps.setText("");
							_VS.setText("战斗已结束，请等待结果");
							_enter.setVisibility(View.GONE);
						}
					}
				} else { // 如果是20:15-20:35
					if (gameMinite >= 15 && gameMinite < 35) {
						if (!"".equals(secondLegin)) {
							// Counts down to 20:35, although entry opens only at minute 20 (see
							// the click check below).
							countTime = untilThirtyFive - currentSecond;
							if (countTime > 0) {
								GameMain.getInstance().addTimeTickListener(
										SeigeCityCardView.this);
							} else {
								GameMain.getInstance().removeTimeTickListener(
										SeigeCityCardView.this); // 移除监听
							}
							_leftCorps
									.setText("".equals(seigeCity
											.getOccupyingLegionName()) ? seigeCityRaw
											.getNpcCropsName()
											: seigeCity
													.getOccupyingLegionName());
							_rightCorps.setText(secondLegin);
							_VS.setText("VS");
							_harvestBtn.setVisibility(View.GONE);
							_enter.setVisibility(View.VISIBLE);
							final String s = occupyLegion;
							final SeigeCityRaw raw = seigeCityRaw;
							_enter.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (legionName.equals(s)
											|| legionName.equals(secondLegin)) {
										// gameMinite is the field that ticks keep updating, so a
										// click before 20:20 only shows the waiting toast.
										if (gameMinite >= 20) {
											checkGenOnLine(raw.getId());
										} else {
											ToastMgr.getInstance().showToast(
													"下一场战斗将于20:20开始，请耐心等候");
										}
									} else {
										ToastMgr.getInstance().showToast(
												"战斗已结束");
									}

								}
							});
							// Only the occupier or the second attacker keeps the enter button and
							// gets the level control; other legions lose the button.
							if (legionName.equals(secondLegin)
									|| legionName.equals(occupyLegion)) {
								_enter.setVisibility(View.VISIBLE);
								_teamTime.setText("20:20-20:35");
								if (GameModel.getInstance().getModelDataRoot()
										.getLegionModelData()
										.getSelfMemberInfo().getLegionOffice() == 0) {
									_ivdrop.setClickable(true);
								}
							} else {
								_enter.setVisibility(View.GONE);
							}

						} else {
							if (legionName.equals(occupyLegion)) {
								_leftCorps.setText("");
								_rightCorps.setText("");
								_VS.setText("您军团占领的城池未遭到其他军团的攻打");
								_enter.setVisibility(View.GONE);
							} else {
								_leftCorps.setText("");
								_rightCorps.setText("");
								_VS.setText("战斗已结束，请等待结果");
								_enter.setVisibility(View.GONE);
							}
						}
					}
				}
			} else {
				_applyStr.setText("当前已占领城池：");
				_applyCity.setText("无");
				_applyPlayerStr.setText("剩余征税次数：");
				_applyPlayer.setText("无");
				_snatchCorps.setText("无");
				_city.setText("");
				_leftCorps.setText("");
				_rightCorps.setText("");
				_leftCorps.setText("");
				_rightCorps.setText("");
				_counting.setText("");
				_VS.setText("您的军团尚未报名攻打一个城池");
				_enter.setVisibility(View.GONE);
			}
		} else {
			if (legionName.equals(occupyLegion)) { // 玩家所在军团跟占领军团是一个军团
				_applyStr.setText("当前已占领城池：");
				_applyCity.setText(seigeCityRaw.getName());
				_applyPlayerStr.setText("剩余征税次数：");
				_applyPlayer
						.setText(""
								+ (seigeCity.getTaxNum() < 0 ? 0
										: getTaxNumStr(seigeCity.getTaxNum()))
								+ "");
			} else {
				_applyStr.setText("当前已占领城池：");
				_applyCity.setText("无");
				_applyPlayerStr.setText("剩余征税次数：");
				_applyPlayer.setText("无");
			}
			_snatchCorps.setText("无");
			_city.setText("");
			_leftCorps.setText("");
			_rightCorps.setText("");
			_leftCorps.setText("");
			_rightCorps.setText("");
			_counting.setText("");
			_VS.setText("军团攻城战尚未开始");
			_enter.setVisibility(View.GONE);
		}
		// The level label shows the occupier's limit, the first attacker's getAllLevelLimit()[0],
		// and index 1 for every other legion; it shows "0" when resultCode is non-zero.
		if (resultCode == 0) {
			_requestlevel.setText(""
					+ (legionName.equals(occupyLegion) ? seigeCity.getLevelLimit()
							: legionName.equals(firstLegin) ? seigeCity
									.getAllLevelLimit()[0] : seigeCity
									.getAllLevelLimit()[1]));
		} else {
			_requestlevel.setText("0");
		}
	}

	/**
	 * 获取经过修改过的次数
	 * @param taxNum
	 * @return
	 */
	private String getTaxNumStr(int taxNum) {
		// srp is formatted to two decimals with US symbols so the dot separator always suits
		// Float.parseFloat. Example: srp 0.1 becomes "0.10" and then 0.1 > 0, so the bonus note
		// from Common.getPercent is appended after the count. A value that rounds to 0.00 gives
		// the plain count.
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		float srp = Float.parseFloat(df.format(GameSetting.getInstance()
				.getSrp()));
		return (srp > 0) ? (taxNum + String.format("   (征税金额已加%s)",Common.getPercent(srp) ))
				.toString() : (taxNum + "");
	}

	/**
	 * Called before any branch choice in updateSeigeCard, in the tax click handler, and on each
	 * tick; these fields drive every window test.
	 */
	private void refreshGameTime() {
		gameSeason = Common.getGameSeason(GameModel.getInstance()
				.getModelDataRoot().getGameInfoModelData().getCurrentServerTime());
		gameHour = Integer.parseInt(Common.getGameHour().split(":")[0]);
		gameMinite = Integer.parseInt(Common.getGameHour().split(":")[1]);
	}

	/**
	 * Maps the clock fields to a phase: 1 for hours 12-19, 2 for 20:00-20:14, 3 for 20:15-20:34,
	 * and 0 for any other time or season 3. Example: 20:14 gives 2 and 20:15 gives 3, so
	 * onTimeTick rebuilds the card at that minute.
	 */
	private int getWarPhase() {
		if (gameSeason == 3) {
			return 0;
		}
		if (gameHour >= 12 && gameHour < 20) {
			return 1;
		}
		if (gameHour == 20 && gameMinite < 35) {
			return gameMinite < 15 ? 2 : 3;
		}
		return 0;
	}

	/**
	 * Exposes the city id from the last update; it is 0 until an update with resultCode 0.
	 */
	public int getCityId() {
		return cityId;
	}

	/**
	 * 检查阵上是否有武将，有则请求进入攻城战场
	 */
	public void checkGenOnLine(final int cityId) {
		// 战斗将领
		int[][] formationList = GameModel.getInstance().getModelDataRoot()
				.getFormationModelData().getFormationList();
		int defId = GameModel.getInstance().getModelDataRoot()
				.getFormationModelData().getDefaultFormationId();

		boolean hasBattleGeneral = false;
		if (Log.enable)
			Log.i("aa", "aa的长度" + formationList.length);
		if (Log.enable)
			Log.i("aa", "aa的长度" + formationList[defId].length);
		for (int i = 0; i < formationList[defId].length; i++) {
			if (formationList[defId][i] != -1) {
				hasBattleGeneral = true;
			}
		}
		// 阵上没有武将，弹出一个dialog 提示布阵
		if (!hasBattleGeneral) {
			final MsgDialog msgDialog = MsgDialog.getInstance();
			msgDialog.setCancel("取消");
			msgDialog.setMessage("您的阵上没有武将，请先布阵");
			msgDialog.setConfirm("布阵").setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Index 18 is passed to ActiveConstant.sendMsgByIndex before the
							// dialog closes.
							ActiveConstant
									.sendMsgByIndex(18);
							msgDialog.close();
						}
					});
			msgDialog.showAuto();
		} else {
			Message msg = ProtocolDefine.makeProtocolMsg(
					2802, cityId);
			GameMain.getInstance().sendMsgToServer(msg,
					12802);
		}
	}

	/**
	 * 收到时钟回调后，计算当前剩余的时间，更新倒计时显示
	 */
	@Override
	public void onTimeTick(long currentServerTime) {
		Log.i("seigeCard", "timeTick进来了");
		long time = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		SimpleDateFormat format = Common.getSimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		Date date = Common.getDate(time);
		String str = format.format(date);
		Integer.parseInt(str.substring(11, 13));
		int systemMinute = Integer.parseInt(str.substring(14, 16));
		int systemSecond = Integer.parseInt(str.substring(17, 19));
		untilFifteen = 15 * 60 * 1000l;
		untilThirtyFive = 35 * 60 * 1000l;
		currentSecond = (systemMinute * 60 * 1000) + (systemSecond * 1000);

		// gameSeason, gameHour and gameMinite are read again on every tick; when the window
		// phase changes the card is rebuilt through updateSeigeCard.
		int lastPhase = getWarPhase();
		refreshGameTime();
		if (getWarPhase() != lastPhase) {
			updateSeigeCard(resultCode, seigeCity);
		}
		if (gameSeason != 3 && gameHour == 20 && gameMinite < 35) {// 现在已经是攻城时间（区间）
																	// 20:00——20:35
			// 20:00-20:15
			if (gameMinite < 15) {
				if (!"".equals(firstLegin)) {// 如果有第一个攻城军团
					countTime = untilFifteen - currentSecond;
					if (countTime > 0) {
						timeStr = Common.ReciprocalTime(countTime);
						// Drops the first three characters of the ReciprocalTime text; at zero or
						// below, the label shows "00:00" and the listener is removed.
						_counting.setText(timeStr
								.substring(3, timeStr.length()));
					} else {
						GameMain.getInstance()
								.removeTimeTickListener(SeigeCityCardView.this); // 移除监听
						_counting.setText("00:00");
					}
				} else if ("".equals(secondLegin)) {
					GameMain.getInstance()
							.removeTimeTickListener(SeigeCityCardView.this); // 移除监听
				}
			} else {
				if (!"".equals(secondLegin)) {
					countTime = untilThirtyFive - currentSecond;
					if (countTime > 0) {
						timeStr = Common.ReciprocalTime(countTime);
						_counting.setText(timeStr
								.substring(3, timeStr.length()));
					} else {
						GameMain.getInstance()
								.removeTimeTickListener(SeigeCityCardView.this); // 移除监听
						_counting.setText("00:00");
					}
				} else {
					GameMain.getInstance()
							.removeTimeTickListener(SeigeCityCardView.this); // 移除监听
				}
			}
		} else if (gameSeason == 3 || gameHour >= 20) {
			GameMain.getInstance().removeTimeTickListener(
					SeigeCityCardView.this); // 移除监听
		}
	}

	@Override
	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 等级下拉框的适配器
	 */
	private class LevelArray extends ArrayAdapter<String> {
		ArrayList<String> arrayList = null;

		/**
		 * @param context
		 * @param textViewResourceId
		 * @param objects 下拉框传入的array数据
		 */
		public LevelArray(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
			arrayList = (ArrayList<String>) objects;
		}

		@Override
		public int getCount() {
			return super.getCount();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled row is reused; otherwise one is inflated from npc_legion_level. Either
			// way its npc_tvlevel_adapt text is set to the level string.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.npc_legion_level, null);
			}

			TextView levelTV = (TextView) convertView
					.findViewById(R.id.npc_tvlevel_adapt);

			levelTV.setText(arrayList.get(position));

			return convertView;
		}
	}

}
