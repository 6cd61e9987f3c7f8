/*
 * Drives the general-training tab. It shows the active generals as a row of buttons, the selected
 * general's stats, and either the start-training panel or the panel for a running training task.
 * User actions are turned into protocol messages sent through GameMain, and each reply path
 * reloads cached model data through setNewData before redrawing. The cached fields are filled by
 * setNewData(-1) in onFinishInflate, before the general list and cost labels are drawn and before
 * a TrainController is attached. showTrainInfo must run for a general with a task before showTimer
 * can count down, because it sets task, timerNum and tfTimerNum, which each showTimer tick reads
 * against server time.
 */
package com.pelmebex.sanguo.view.general.train;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.general.TrainModelData;
import com.pelmebex.sanguo.model.general.TrainTask;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.rawdata.GeneralExpRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainView extends GeneralTabViewBase<ITrainView> implements
		ITrainView {

	LinearLayout generalArea = null;

	ImageView genPhoto = null;

	TextView genName = null;

	FlickerText genLevel = null;

	TextView genSoldierName = null;

	TextView genSkillName = null;

	TextView genLeadership = null;

	TextView genCourage = null;

	TextView genIntelligence = null;

	TextView soldierNum = null;

	TextView soldierLevel = null;

	TextView genRebornLevel = null;

	TextView trainPlace = null;

	TextView trainPlaceCost = null;

	TextView tfTime = null;

	TextView tfTimeLabel = null;

	TextView trainTime = null;

	FlickerText currentJunGong = null;

	FlickerText trainExperience = null;

	ImageView trainProgress = null;

	ImageView trainProgressBg = null;

	TextView trainMode = null;

	// 使用金币
	TextView tvUseGold;

	// 批量突飞
	LinearLayout llParent;;

	// 是否批量突飞
	CheckBox cbBatch;

	ImageButton btnClearCD = null;

	Button btnUseToken = null;

	Button btnUseGold = null;

	Button btnBuyPlace = null;

	Button btnChangeMode = null;

	RadioGroup trainTimeOption = null;

	RadioGroup trainModeOption = null;

	RadioButton firstRadio = null;

	TextView trainModeTitle = null;

	RelativeLayout trainAfterArea = null;

	RelativeLayout trainBeforeArea = null;

	RelativeLayout trainOption = null;

	/**
	 * Cached model roots, fetched once in onFinishInflate; setNewData reads lists and counts from
	 * these same objects.
	 */
	GeneralModelData genModelData = null;

	TrainModelData trainModelData = null;

	GeneralHeadImageMgr headImage = null;

	private AnimationDrawable animationDrawable = null;

	private ImageView ivGeneralPhoto_animImg = null;

	/**
	 * Active generals as of the last setNewData with dType -1 or 0; getGen and the button row both
	 * read this list.
	 */
	List<General> genlist = new ArrayList<General>();

	/**
	 * Running training tasks as of the last setNewData with dType -1 or 1; a general is in
	 * training exactly when getTrainTask finds its raw id here.
	 */
	List<TrainTask> trainList = new ArrayList<TrainTask>();

	/**
	 * Raw id of the general on screen; -1 means none is chosen yet, and showGeneralList then falls
	 * back to the first general in genlist.
	 */
	int genShowId = -1;

	int tuFeiLingNum = 0;

	int trainPositionNumMax = 0;

	int mainBuildLevel = 0; // 当前主城等级

	int mainBuildId = 0; // 主城的ID

	int trainBuildLevel = 0; // 当前校场等级

	int trainBuildId = 7; // 校场的ID

	int trainType = 0; // 当前的训练类型

	/**
	 * Experience needed per level, indexed by the general's current level; filled only when
	 * setNewData runs with dType -1.
	 */
	int levelExperienceCosts[] = null;

	// 购买训练位所需金币价格(从0级到9级)
	int[] buyPlaceCost = new int[] { 0, 50, 100, 200, 500, 1000, 2000, 5000,
			10000, 10000 };

	// 每个vip等级可拥有的最大训练位数
	int[] trainPositionMaxBylevel = new int[] { 3, 4, 4, 5, 5, 6, 7, 8, 8, 9,
			9, 9, 9, 9 };

	/**
	 * Cooldown for the token/gold boost; showTrainInfo enables or disables the boost buttons from
	 * isLocked(), and its finish time feeds tfTimerNum.
	 */
	CdInfo hardTrainCdInfo = null;

	int playerVipLevel = 0;

	/**
	 * Raw id of the general whose experience was drawn last, so a redraw of the same general can
	 * flash the changed value.
	 */
	private int currentGenId = 0;

	// 是否批量突飞
	private boolean isBatchToken = false;

	/**
	 * Button of the selected general; its tag "general_<rawId>" is what the click handlers parse
	 * back into an id.
	 */
	Button lastGen = null; // 上一个选中武将

	/**
	 * Training task of the shown general, or null when it is not training; showTimer does nothing
	 * while this is null.
	 */
	TrainTask task = null;

	/**
	 * trainTypeNames and trainTypeCost are parallel arrays indexed by train type, so type 2 pairs
	 * "高级模式" with "4".
	 */
	String[] trainTypeNames = new String[] { "正常模式", "加强模式", "高级模式", "白金模式",
			"金钻模式", "至尊模式" };
	String[] trainTypeCost = new String[] { "0", "2", "4", "8", "25", "100" };

	/**
	 * Both timers hold absolute finish times in the same units as the serverTime passed to
	 * showTimer; the remaining time is their difference.
	 */
	private long timerNum = 0; // 训练计时器

	private long tfTimerNum = 0; // 突飞冷却计时器

	private String JunGongStr = "";

	/**
	 * Gold needed to clear the boost cooldown, recomputed on every showTimer tick while the
	 * cooldown runs and quoted by doClearCDTime.
	 */
	private int clearCDCost = 0; // 清除CD需要的费用

	private SimpleDateFormat dateFormat = new SimpleDateFormat("D天HH:mm:ss",
			Locale.US);

	LegionScience _legionScience = null; // 军团科技

	public TrainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The progress background width is read here only for the log line below.
		int iw = trainProgressBg.getWidth();
		ShowGirlUtil.getAllAttrContent(GameModel.getInstance()
				.getModelDataRoot().getShowGirlModelData().getFormation());
		ShowGirlUtil.getActiveGroup(GameModel.getInstance().getModelDataRoot()
				.getShowGirlModelData().getFormation());

		Log.v("train", "imageView width:" + iw);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		generalArea = (LinearLayout) findViewById(R.id.train_llGeneralArea);
		genPhoto = (ImageView) findViewById(R.id.train_ivGeneralPhoto);
		genName = (TextView) findViewById(R.id.train_tvGeneralName);
		genLevel = (FlickerText) findViewById(R.id.train_tvGeneralLevel);
		genSoldierName = (TextView) findViewById(R.id.train_tvSoldierName);
		genSkillName = (TextView) findViewById(R.id.train_tvSkillName);
		genLeadership = (TextView) findViewById(R.id.train_tvGeneralLeadership);
		genCourage = (TextView) findViewById(R.id.train_tvGeneralCourage);
		genIntelligence = (TextView) findViewById(R.id.train_tvGeneralIntelligence);
		soldierNum = (TextView) findViewById(R.id.train_tvSoldierNum);
		soldierLevel = (TextView) findViewById(R.id.train_tvSoldierLevel);
		tvUseGold = (TextView) findViewById(R.id.train_tvUseGold);
		llParent = (LinearLayout) findViewById(R.id.train_llParent);
		cbBatch = (CheckBox) findViewById(R.id.train_cbBatch);

		// 主角达到60级后 才会显示突飞是否批量操作
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getLevel() >= 60) {
			llParent.setVisibility(VISIBLE);
		}
		// 获取突飞选中状态
		isBatchToken = cbBatch.isChecked();
		// 突飞批量操作选中改变值
		cbBatch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						isBatchToken = isChecked;
					}
				});
		genRebornLevel = (TextView) findViewById(R.id.train_tvRebornLevel);

		trainPlace = (TextView) findViewById(R.id.train_tvTrainPlace);
		trainPlaceCost = (TextView) findViewById(R.id.train_tvTrainPlaceCost);
		tfTime = (TextView) findViewById(R.id.train_tvTFTime);
		tfTimeLabel = (TextView) findViewById(R.id.train_tvTFTimeLabel);
		trainTime = (TextView) findViewById(R.id.train_tvTrianTime);
		currentJunGong = (FlickerText) findViewById(R.id.train_tvCurrentJunGong);
		trainTimeOption = (RadioGroup) findViewById(R.id.train_rgTrainTimeOption);

		// 默认选中第一个训练时间选项
		firstRadio = (RadioButton) trainTimeOption.getChildAt(0);
		firstRadio.setChecked(true);

		// 为每个训练时间选项设置id、内边距和点击监听
		for (int i = 0; i < trainTimeOption.getChildCount(); i++) {
			RadioButton rb = (RadioButton) trainTimeOption.getChildAt(i);
			// Each duration button's id is set to its index so setRadioButtonChecked can match the
			// clicked view's id against child positions and doStartTrain can send the index as the
			// time type.
			rb.setId(i);
			rb
					.setPadding(50,
							0,
							10,
							0);
			rb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setRadioButtonChecked(v.getId());
				}
			});
		}

		trainMode = (TextView) findViewById(R.id.train_tvTrainMode);
		trainModeTitle = (TextView) findViewById(R.id.train_tvTrainModeOptionTitle);
		trainExperience = (FlickerText) findViewById(R.id.train_tvGeneralExperience);
		trainProgress = (ImageView) findViewById(R.id.train_ivTrainProgress);
		trainProgressBg = (ImageView) findViewById(R.id.train_ivTrainProgressBg);
		btnClearCD = (ImageButton) findViewById(R.id.train_ibClearCD);
		btnUseToken = (Button) findViewById(R.id.train_btnUseTFtoken);
		btnUseGold = (Button) findViewById(R.id.train_btnUseGold);
		btnBuyPlace = (Button) findViewById(R.id.train_btnBuyPlace);
		btnBuyPlace.setText("购买训练位");
		btnChangeMode = (Button) findViewById(R.id.train_btnDoChangeMode);

		trainBeforeArea = (RelativeLayout) findViewById(R.id.train_rlTrainBefore);
		trainAfterArea = (RelativeLayout) findViewById(R.id.train_rlTrainAfter);
		trainOption = (RelativeLayout) findViewById(R.id.train_rlTrainOption);
		trainModeOption = (RadioGroup) findViewById(R.id.train_rgTrainModeOption);

		ivGeneralPhoto_animImg = (ImageView) findViewById(R.id.train_ivGeneralPhoto_animImg);

		// 装入数据
		genModelData = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData();
		trainModelData = GameModel.getInstance().getModelDataRoot()
				.getTrainModelData();
		headImage = GeneralHeadImageMgr.getInstance();
		// Order matters: data must be loaded before showGeneralList and showTrainCost, which read
		// genlist, trainList and mainBuildLevel.
		setNewData(-1); // 装入（重装）所有数据
		showGeneralList(); // 显示武将列表
		showTrainCost();

		setController(new TrainController(this));
	}

	/**
	 * 设置训练时间RadioButton选中并设置其他的非选中
	 * 
	 * @param id
	 *            选中项的id
	 */
	private void setRadioButtonChecked(int id) {
		for (int j = 0; j < trainTimeOption.getChildCount(); j++) {
			RadioButton rb = (RadioButton) trainTimeOption.getChildAt(j);
			if (id == j) {
				rb.setChecked(true);
			} else {
				rb.setChecked(false);
			}
		}
	}

	/**
	 * The set*OnClickListener methods let an outside controller attach handlers to the buttons;
	 * this view keeps no listener of its own for them.
	 */
	@Override
	public void setBuyPlaceOnClickListener(OnClickListener l) {
		btnBuyPlace.setOnClickListener(l);

	}

	@Override
	public void setClearCDTiimeOnClickListener(OnClickListener l) {
		findViewById(R.id.train_ibClearCD).setOnClickListener(l);

	}

	@Override
	public void setUseGoldOnClickListener(OnClickListener l) {
		this.btnUseGold.setOnClickListener(l);
	}

	@Override
	public void setUseTokenOnClickListener(OnClickListener l) {
		this.btnUseToken.setOnClickListener(l);
	}

	@Override
	public void setEndTrianOnClickListener(OnClickListener l) {
		findViewById(R.id.train_btnEndTrain).setOnClickListener(l);
	}

	@Override
	public void setStartTrianOnClickListener(OnClickListener l) {
		findViewById(R.id.train_btnStartTrain).setOnClickListener(l);
	}

	@Override
	public void setChangeTrainModeOnClickListener(OnClickListener l) {
		findViewById(R.id.train_btnChangeTrainMode).setOnClickListener(l);
	}

	@Override
	public void setDoChangeModeOnClickListener(OnClickListener l) {
		this.btnChangeMode.setOnClickListener(l);

	}

	// 显示各种训练时间需要的费用
	private void showTrainCost() {
		LinearLayout trainCostArea = (LinearLayout) findViewById(R.id.train_rgTrainCostOption);
		for (int i = 0; i < trainCostArea.getChildCount(); i++) {
			TextView tv = (TextView) trainCostArea.getChildAt(i);
			if (i == 0) {
				tv.setText("免费");
			} else if (i == 3) {
				// Option 3 and its label are shown only from VIP 3; INVISIBLE keeps their space so
				// the other columns stay aligned.
				if (playerVipLevel >= 3) {
					tv.setVisibility(View.VISIBLE);
					trainTimeOption.getChildAt(i).setVisibility(View.VISIBLE);
				} else {
					tv.setVisibility(View.INVISIBLE);
					trainTimeOption.getChildAt(i).setVisibility(View.INVISIBLE);
				}
				tv.setText("10金币");
			} else if (i == 1) {
				tv.setText(String.format("%s银币", (int) (0.2 * mainBuildLevel
						* mainBuildLevel)));
			} else if (i == 2) {
				tv.setText(String.format("%s银币", (int) (0.3 * mainBuildLevel
						* mainBuildLevel)));
			}
		}
	}

	@Override
	public void doStartTrain() {

		// The checked duration's child index becomes the time type sent with the general id; it is
		// 0 if nothing is checked.
		int timeType = 0;
		for (int i = 0; i < trainTimeOption.getChildCount(); i++) {
			RadioButton rb = (RadioButton) trainTimeOption.getChildAt(i);
			if (rb.isChecked()) {
				timeType = i;
				break;
			}
		}
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(816, genShowId, timeType), 10821);

	}

	@Override
	public void showBuyPlaceMsg() {
		final MsgShowGirlDialog msg = new MsgShowGirlDialog(getContext());
		msg
				.setMessage("主公，校场<font color='#ff4115'>训练位已达上限</font>了，<font color='#ff4115'>VIP等级提升后可增加训练位</font>，要去充值界面<font color='#ff4115'>查看相应VIP权限</font>么？");
		msg.setCancel("暂不查看");
		msg.setConfirm("查看权限").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				msg.close();
				VIPViewCreator.showPGcard(1);
			}
		});
		msg.show();
	}

	/**
	 * Checks the VIP cap before asking the player to buy another place; over the cap, it shows a
	 * hint instead of a purchase dialog.
	 */
	@Override
	public void doBuyPlace() {
		int playerLev = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel();
		int vipLev = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();
		int curTrainMax = GameModel.getInstance().getModelDataRoot()
				.getTrainModelData().getTrainPositionNumMax();

		if (Log.enable)
			Log.i("TrainGuide", "当前VIP等级:+" + playerLev + ",可以有的训练位："
					+ trainPositionMaxBylevel[vipLev] + "当前已有的训练位："
					+ curTrainMax);
		// Example: VIP 2 allows 4 places; with 4 already owned and player level above 30, the loop
		// skips index 2 (4 is not above 4) and stops at index 3 (5), so the toast names VIP 3 and
		// place 5. If no later VIP level allows more, the toast repeats the current VIP level and
		// count.
		if (curTrainMax >= trainPositionMaxBylevel[vipLev]) {
			if (playerLev > 30) {
				int nextCanBuyVipLev = vipLev;
				int nextLevPositionMax = curTrainMax;
				for (int i = nextCanBuyVipLev; i < trainPositionMaxBylevel.length; i++) {
					if (trainPositionMaxBylevel[i] > curTrainMax) {
						nextLevPositionMax = trainPositionMaxBylevel[i];
						nextCanBuyVipLev = i;
						break;
					}
				}
				ToastMgr
						.getInstance()
						.showToast(
								String
										.format(
												"<font color='#ff4115'>VIP%1$s级</font>可开启<font color='#ff4115'>第%2$s个训练位</font>",
												nextCanBuyVipLev,
												nextLevPositionMax));
			} else
				this.showBuyPlaceMsg();
			return;
		}
		// The price is looked up by the cached trainPositionNumMax, which setNewData refreshes
		// with dType -1 or 2.
		String askMsg = String.format("购买训练空位需要花费%s金币。",
				buyPlaceCost[trainPositionNumMax]);
		MsgDialog dialog = MsgDialog.getInstance();
		dialog.OpenConfirm(askMsg, ProtocolDefine.makeProtocolMsg(820), 10827);
	}

	@Override
	public void doClearCDTime() {
		// When the stored "202" preference is false the clear-cooldown request goes straight to
		// the server; otherwise a confirm dialog first shows the price computed by the last
		// showTimer tick.
		boolean needWarning = PreferenceManager.getInstance().getBoolean(
				"202", true);
		if (!needWarning) {
			GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(1901, 10), 11902);
		} else {
			String askMsg = String.format("清除CD需要花费<font color=\"#ffff00\">%s</font>金币。",
					clearCDCost);
			MsgDialog dialog = MsgDialog.getInstance();
			dialog.OpenConfirm(askMsg, ProtocolDefine.makeProtocolMsg(1901, 10),
					11902);
		}
	}

	/**
	 * doUserGold and doUserToken send the same request for the shown general, differing only in
	 * the boolean that picks gold over tokens.
	 */
	@Override
	public void doUserGold() {
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(819, genShowId, true,
						isBatchToken), 10826);
	}

	@Override
	public void doUserToken() {
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(819, genShowId, false,
						isBatchToken), 10826);
	}

	/**
	 * Players at level 30 or below get the show-girl dialog on their first three end-training
	 * attempts; the count lives in preferences under a key built from server id and player id, so
	 * it is kept per server and per character.
	 */
	@Override
	public void doEndTrain() {
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getLevel() <= 30) {
			int playerId = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getPlayerId();
			String key = ServerInfo.connectedServerInfo.getId()
					+ "_showgirl_end_traim_"
					+ playerId;
			SharedPreferences sp = PreferenceManager.getInstance();
			int showedTime = sp.getInt(key, 0);
			if (showedTime < 3) {
				SharedPreferences.Editor ed = sp.edit();
				// The count is raised and committed before the dialog opens, so a dismissed dialog
				// still uses up one of the three.
				ed.putInt(key, ++showedTime);
				ed.commit();
				this.openEndTrainGirlMsg();
				return;
			}
		}

		this.openEndTrainMsg();

	}

	private void openEndTrainGirlMsg() {
		final MsgShowGirlDialog msg = new MsgShowGirlDialog(this.getContext());
		msg
				.setMessage("武将保持训练才能获得经验，<font color =\"#ff4115\">结束训练不会获得经验</font>，但可空出训练位训练其他人，结束该武将训练吗？");
		// In this dialog the cancel slot carries "结束训练" and sends the end request, while the
		// confirm slot only closes the dialog.
		msg.setCancel("结束训练").setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				msg.close();
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(818, genShowId, false),
						10825);
			}
		});
		msg.setConfirm("继续训练").setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.close();
			}
		});

		msg.show();
	}

	private void openEndTrainMsg() {

		String askMsg = "结束训练将空出1个训练位，可训练其他武将。确定结束当前训练吗？";
		MsgDialog dialog = MsgDialog.getInstance();

		dialog.OpenConfirm(askMsg, ProtocolDefine.makeProtocolMsg(818,
				genShowId, false), 10825);

	}

	/**
	 * Opens the mode picker for the shown general's task and marks its current type in the title.
	 */
	@Override
	public void doChangeTrainMode() {

		trainOption.setVisibility(View.VISIBLE);

		int task_type = -1;
		if (task != null) {
			task_type = task.getType();

			if (Log.enable)
				Log.e("geneal", "task_type" + task_type);
			trainsMode(task_type);
			trainModeTitle.setText(trainTypeNames[task_type]);
		}

		// 每个RadioButton对应的VIP限制等级（从普通训练到至尊训练）
		int[] mustVipLevel = { 0, 0, 2, 3, 5, 8 };
		Boolean is_checked = false;
		for (int i = 0; i < trainModeOption.getChildCount(); i++) {

			RadioButton rb = (RadioButton) trainModeOption.getChildAt(i);
			rb.setId(i);
			rb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			// Modes below the current type are disabled. The first mode at or above it is checked,
			// and modes whose VIP need is not met are hidden but still enabled. With no task,
			// task_type is -1, so every mode is enabled and the first is checked.
			if (i >= task_type) {
				if (!is_checked) {
					rb.setChecked(true);
					is_checked = true;
				}

				if (playerVipLevel >= mustVipLevel[i]) {
					rb.setVisibility(View.VISIBLE);
				} else {
					rb.setVisibility(View.INVISIBLE);
				}
				rb.setEnabled(true);
			} else {
				rb.setEnabled(false);
			}
		}

		// 训练模式弹窗取消按钮的监听
		findViewById(R.id.train_ibCloseChangeMode).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						trainOption.setVisibility(View.GONE);
					}
				});

	}

	/**
	 * Sends the checked mode index and also stores it in the trainType field, which changeModeTip
	 * reads to describe the chosen mode.
	 */
	@Override
	public void doChangeMode() {
		int trainType = 0;
		for (int i = 0; i < trainModeOption.getChildCount(); i++) {
			RadioButton rb = (RadioButton) trainModeOption.getChildAt(i);
			if (rb.isChecked()) {
				trainType = i;
				this.trainType = i;
				break;
			}
		}
		this.btnChangeMode.setVisibility(View.INVISIBLE);
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(817, genShowId, trainType),
				10824);
		trainOption.setVisibility(View.GONE);

	}

	@Override
	public ArrayList<String> changeModeTip() {
		ArrayList<String> al = new ArrayList<String>();
		al.add(trainTypeNames[trainType]);
		al.add(trainTypeCost[trainType]);
		return al;
	}

	// 选中比当前更高的训练模式时才显示更换模式按钮
	public void trainsMode(final int curCheckRadio) {
		trainModeOption
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						for (int i = 0; i < trainModeOption.getChildCount(); i++) {
							if (Log.enable)
								Log.e("geneal", "count:"
										+ trainModeOption.getChildCount());
							if (trainModeOption.getChildAt(i).getId() == checkedId) {
								if (i > curCheckRadio) {
									btnChangeMode.setVisibility(View.VISIBLE);
								} else {
									btnChangeMode.setVisibility(View.INVISIBLE);
								}
							}
						}
					}
				});
	}

	/**
	 * Reloads only the cached slices named by dType: -1 loads everything, including the experience
	 * table and VIP level, 0 generals and the boost cooldown, 1 training tasks and building
	 * levels, 2 token count and place maximum.
	 */
	@Override
	public void setNewData(int dType) {
		if (dType == -1) {
			this.levelExperienceCosts = GeneralExpRawDataMgr.getInstance()
					.getData(0);

			this.playerVipLevel = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getVipLevel();
		}
		if (dType == -1 || dType == 0) {
			genlist = genModelData.getActiveGeneralList();
			this.hardTrainCdInfo = GameModel.getInstance().getModelDataRoot()
					.getCdModelData().getCdInfo((byte) 1, 0);
		}
		if (dType == -1 || dType == 1) {
			trainList = trainModelData.getTrainTaskList();
			mainBuildLevel = GameModel.getInstance().getModelDataRoot()
					.getMainCastleModelData().getBuildingLevelById(mainBuildId);
			trainBuildLevel = GameModel.getInstance().getModelDataRoot()
					.getMainCastleModelData().getBuildingLevelById(
							trainBuildId);
		}
		if (dType == -1 || dType == 2) {
			tuFeiLingNum = trainModelData.getTuFeiLingNum();
			trainPositionNumMax = trainModelData.getTrainPositionNumMax();

		}
	}

	/**
	 * Rebuilds the general button row from genlist, then shows the selected general, or the first
	 * one when none is chosen; an empty list leaves the view as it was.
	 */
	@Override
	public void showGeneralList() {
		if (genlist.size() == 0) {
			return;
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Boolean is_train = false;
		this.generalArea.removeAllViews();
		int width;
		int height;
		// 修正高清和标清模式的列表宽度，高度和字体
		if (ClientConfig.isOver800x480()) {
			width = 163;
			height = 60;
			if (ClientConfig.isHighDefinitionMode()) {
				width = ClientConfig.dip2px(110f);
				height = ClientConfig.dip2px(40f);
			}
		} else {
			width = 98;
			height = 40;
		}
		lp.width = width;
		lp.height = height;
		int fontsize = 22;
		if (ClientConfig.isHighDefinitionMode()) {
			fontsize = 14;
		}
		int margins = ClientConfig.dip2px(3);
		lp.setMargins(margins, margins, margins, 0);
		for (final General gen : genlist) {

			Button item = new Button(this.getContext(), null, R.style.btn_1);
			item.setTag("general_" + gen.getRawId());
			item.setLayoutParams(lp);
			if (Log.enable)
				Log.i("trainFixing", "lp.width=" + lp.width + "，lp.height="
						+ lp.height);
			item.setGravity(Gravity.CENTER);
			item.setText(gen.getGeneralRaw().getName());
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig
					.getTextSize(fontsize));
			if (ClientConfig.isHighDefinitionMode())
				item.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClientConfig
						.getTextSize(fontsize));
			item.setTextColor(this.getContext().getResources().getColor(
					R.drawable.yellowT2));
			item.setShadowLayer(3, 0, 0, this.getContext().getResources()
					.getColor(R.drawable.black));
			// Training generals use the btn_5 backgrounds and idle ones btn_1; the "_down"
			// variants mark the selected button.
			is_train = this.getTrainTask(gen.getRawId()) != null;

			if (lastGen == null)
				lastGen = item;

			// lastGen points to a button from before removeAllViews, so matching by tag rebinds it
			// to the new button for the same general and keeps the highlight after a rebuild. On
			// the very first build it is set to the first item.
			if (lastGen != null && lastGen.getTag().equals(item.getTag())) {
				lastGen = item;
				if (is_train) {
					item.setBackgroundResource(R.drawable.btn_5_down);
				} else {
					item.setBackgroundResource(R.drawable.btn_1_down);
				}
			} else {
				if (is_train) {
					item.setBackgroundResource(R.drawable.btn_5);
				} else {
					item.setBackgroundResource(R.drawable.btn_1);
				}
			}

			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int genId = Integer.parseInt(v.getTag().toString().replace(
							"general_", ""));
					showGeneralInfo(genId);
					Boolean is_train = false;

					// Before moving the selection, the previous button is reset to its plain
					// background, chosen again by whether that general is training.
					if (lastGen != null && !lastGen.getTag().equals(v.getTag())) {
						int oldId = Integer.parseInt(lastGen.getTag()
								.toString().replace("general_", ""));
						is_train = getTrainTask(oldId) != null;

						if (is_train) {
							lastGen.setBackgroundResource(R.drawable.btn_5);
						} else {
							lastGen.setBackgroundResource(R.drawable.btn_1);
						}
					}
					lastGen = (Button) v;

					is_train = getTrainTask(genId) != null;

					if (is_train) {
						lastGen.setBackgroundResource(R.drawable.btn_5_down);
					} else {
						lastGen.setBackgroundResource(R.drawable.btn_1_down);
					}
				}
			});
			this.generalArea.addView(item);
		}

		// genShowId is set before showGeneralInfo so that a first build selects the first general;
		// later rebuilds keep the current selection.
		if (genShowId == -1) {
			genShowId = this.genlist.get(0).getRawId();
		}
		this.showGeneralInfo(genShowId);
		GuideManager.getInstance().triggerGuidEvent(20002);

	}

	@Override
	public void showGeneralInfo(int genId) {
		showGeneralInfo(genId, false);
	}

	/**
	 * A genId of -1 means redisplay the current general; any other value becomes the new
	 * selection. If nothing is selected yet, the call defers to showGeneralList, which picks the
	 * first general and calls back here.
	 */
	@Override
	public void showGeneralInfo(int genId, Boolean isFlash) {
		if (genId == -1)
			genId = genShowId;
		else
			genShowId = genId;

		if (genId == -1 && genlist.size() > 0) {
			this.showGeneralList();
			return;
		}

		General gen = this.getGen(genId);
		if (gen == null) {
			return;
		}

		this.genPhoto.setImageBitmap(headImage.getData(gen.getGeneralRaw()
				.getHeadId()));
		final General tips_gen = gen;
		this.genPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-707, tips_gen));
			}
		});
		genName.setText(gen.getGeneralRaw().getName());

		// With isFlash the level text flickers and the head animation is restarted from the start,
		// because it is stopped first when already running.
		if (isFlash) {
			this.genLevel.setFlicker(String.valueOf(gen.getLevel()));
			int headPhotoAnim = R.drawable.better_eqimg_anim;
			ivGeneralPhoto_animImg.setBackgroundResource(headPhotoAnim);
			animationDrawable = (AnimationDrawable) ivGeneralPhoto_animImg
					.getBackground();
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
			animationDrawable.start();
		} else {
			this.genLevel.setFlicker(String.valueOf(gen.getLevel()), false);
		}

		this.genSoldierName.setText(gen.getGeneralRaw().getSoldierRaw()
				.getName());
		this.genSkillName.setText(gen.getGeneralRaw().getSkillName());
		// The added attribute array is read as leadership at 0, courage at 1 and intelligence at
		// 2, each added to the general's base value.
		short[] attrs = gen.getAddAttribute();
		this.genLeadership.setText(String.valueOf(gen.getGeneralRaw()
				.getLeadership()
				+ attrs[0]));
		this.genIntelligence.setText(String.valueOf(gen.getGeneralRaw()
				.getIntelligence()
				+ attrs[2]));
		this.genCourage.setText(String.valueOf(gen.getGeneralRaw().getCourage()
				+ attrs[1]));
		this.soldierNum.setText(gen.getSoldierNum() + "/"
				+ gen.getSoldierNumMax());
		this.soldierLevel.setText(gen.getSoldierLevelName());
		this.genRebornLevel.setText(String.format("武将%s级", gen.getRebornLevel()));

		showTrainInfo(gen);
	}

	private General getGen(int genId) {
		for (General gen : genlist) {
			if (genId == gen.getRawId()) {
				return gen;
			}
		}
		return null;
	}

	/**
	 * Same -1 convention as showGeneralInfo, but it redraws only the training panel.
	 */
	@Override
	public void showTrainInfo(int genId) {

		if (genId == -1)
			genId = genShowId;
		else
			genShowId = genId;
		General gen = getGen(genId);

		if (gen == null) {
			return;
		}
		this.showTrainInfo(gen);
	}

	private TrainTask getTrainTask(int genId) {
		for (TrainTask tt : trainList) {
			if (tt.getGeneralId() == genId) {
				return tt;
			}
		}
		return null;
	}

	/**
	 * Shows place usage, then either the start panel or the running-task panel; this is also where
	 * task, timerNum and tfTimerNum are set for showTimer.
	 */
	private void showTrainInfo(General gen) {
		if (gen == null)
			return;

		// 更新可购买训练位详情
		int trainNum = 0;
		if (trainList != null) {
			trainNum = trainList.size();
		}
		this.trainPlace.setText(trainNum + "/" + trainPositionNumMax);
		// At 9 or more places the buy button is hidden; the cost label is still filled below from
		// buyPlaceCost[trainPositionNumMax].
		if (trainPositionNumMax >= 9) {
			this.btnBuyPlace.setVisibility(View.INVISIBLE);
			this.trainPlaceCost.setVisibility(View.INVISIBLE);
		} else {
			this.btnBuyPlace.setVisibility(View.VISIBLE);
		}
		this.trainPlaceCost.setText(String.format("%s金币",
				buyPlaceCost[trainPositionNumMax]));

		task = getTrainTask(gen.getRawId());
		if (task == null) {
			this.trainBeforeArea.setVisibility(View.VISIBLE);
			this.trainAfterArea.setVisibility(View.GONE);

		} else {
			this.trainBeforeArea.setVisibility(View.GONE);
			this.trainAfterArea.setVisibility(View.VISIBLE);

			timerNum = task.getFinishTime();
			// When the level is beyond the experience table, nextExp stays equal to the current
			// experience, so the bar below is drawn full.
			int nextExp = gen.getExperience();
			int theExp = gen.getExperience();
			if (levelExperienceCosts != null
					&& gen.getLevel() < levelExperienceCosts.length) {
				nextExp = levelExperienceCosts[gen.getLevel()];
			}
			if (Log.enable)
				Log.v("train", "" + gen.getExperience() + "," + theExp + ","
						+ nextExp);

			// Redrawing the same general flashes the experience text to signal a change; switching
			// generals sets it plainly.
			if (gen.getRawId() == currentGenId) {
				trainExperience.setFlickerOK(theExp + "/" + nextExp);
			} else {
				trainExperience.setText(theExp + "/" + nextExp);
			}
			currentGenId = gen.getRawId();

			int maxWidth = 250;
			if (!ClientConfig.isOver800x480()) {
				maxWidth = 159;
			}
			if (ClientConfig.isHighDefinitionMode()) {
				maxWidth = ClientConfig.dip2px(166f);
			}
			// Bar width is proportional to progress: with maxWidth 250, experience 300 and 1000
			// needed, width is 250*300/1000 = 75. Values past nextExp are clamped to maxWidth.
			int theWidth = maxWidth * theExp / nextExp;

			if (theWidth > maxWidth)
				theWidth = maxWidth;

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					theWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (ClientConfig.isHighDefinitionMode()) {
				lp.height = ClientConfig.dip2px(17f);
			}
			trainProgress.setLayoutParams(lp);
			this.trainMode.setText(trainTypeNames[task.getType()]);
			this.currentJunGong.setFlicker(""
					+ GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData().getJungong());

			JunGongStr = getJunGongStr(gen);

			// While the boost cooldown runs, the token button is disabled and the timer text turns
			// red. Below VIP 10 the gold button is hidden, and from VIP 10 it is shown but
			// disabled.
			if (this.hardTrainCdInfo.isLocked()) {
				if (playerVipLevel >= 10) {
					this.btnUseGold.setVisibility(View.VISIBLE);
					this.btnUseGold.setVisibility(View.VISIBLE);
					btnUseGold.setEnabled(false);
					this.btnUseGold.setBackgroundResource(R.drawable.btn_3_disable);
					btnUseGold.setTextColor(getResources().getColor(
							R.drawable.color_over));
				} else {
					this.btnUseGold.setVisibility(View.GONE);
					this.btnUseGold.setVisibility(View.GONE);
				}

				btnUseToken.setEnabled(false);
				this.btnUseToken.setTextColor(getResources().getColor(
						R.drawable.color_over));
				this.btnUseToken.setBackgroundResource(R.drawable.btn_3_disable);
				this.tfTime.setTextColor(this.getContext().getResources()
						.getColor(R.drawable.red));

			} else {
				btnUseToken.setEnabled(true);
				if (playerVipLevel >= 10) {
					this.btnUseGold.setVisibility(View.VISIBLE);
					this.btnUseGold.setEnabled(true);
					this.btnUseGold.setBackgroundResource(R.drawable.btn_3);
					btnUseGold.setTextColor(getResources().getColor(
							R.drawable.bt3_font_style));
					this.btnUseGold.setVisibility(View.VISIBLE);
					this.tvUseGold.setVisibility(View.VISIBLE);
				} else {
					this.btnUseGold.setVisibility(View.GONE);
					this.btnUseGold.setVisibility(View.INVISIBLE);
					this.tvUseGold.setVisibility(View.INVISIBLE);
				}

				this.btnUseToken.setBackgroundResource(R.drawable.btn_3);
				this.btnUseToken.setTextColor(getResources().getColor(
						R.drawable.bt3_font_style));
				this.tfTime.setTextColor(this.getContext().getResources()
						.getColor(R.drawable.white));
			}

			tfTimerNum = this.hardTrainCdInfo.getFinishTime();
		}
	}

	/**
	 * Formats a second count as hours:minutes:seconds with two-digit fields; hours may run past
	 * two digits. Example: 3725 gives "01", remainder 125 gives "02", remainder 5 gives "05", so
	 * "01:02:05".
	 */
	private String dateStr(long date) {
		String str = "";

		if (date / 3600L > 9L) {
			str = String.valueOf(date / 3600L);
		} else if (date / 3600L >= 1L) {
			str = "0" + date / 3600L;
		} else {
			str = "00";
		}
		str += ":";
		long l = date % 3600L;
		if (l / 60L > 9L) {
			str = str + String.valueOf(l / 60L);
		} else if (l / 60L >= 1L) {
			str = str + "0" + l / 60L;
		} else {
			str = str + "00";
		}
		str += ":";
		long l1 = l % 60L;
		if (l1 > 9L) {
			str = str + String.valueOf(l1);
		} else if (l1 >= 1L) {
			str = str + "0" + l1;
		} else {
			str = str + "00";
		}
		return str;
	}

	/**
	 * Called with the current server time. Once the training finish time has passed, it clears
	 * task and asks the server to end the task, and later ticks return early until showTrainInfo
	 * sets a new task.
	 */
	@Override
	public void showTimer(long serverTime) {
		if (task == null) {
			return;
		}

		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT")); // 设置时区为0

		// 训练计时
		long tmp = timerNum - serverTime;
		if (tmp < 0) {
			if (Log.enable)
				Log.v("trainView", "auto end train" + tmp);
			task = null;

			stopTrainInfo();

		} else {
			// On each tick where the remaining time is a multiple of 60, updateTrainInfo checks
			// whether the general's data needs reloading.
			if (tmp % 60 == 0) {
				if (Log.enable)
					Log.v("trainView", "auto update train" + tmp);
				updateTrainInfo();
			}

			String finishTime = dateStr(tmp);
			trainTime.setText(finishTime);
			// 突飞计时
			tmp = tfTimerNum - serverTime;
			tfTime.setVisibility(View.VISIBLE);
			tfTimeLabel.setVisibility(View.VISIBLE);
			// Once the boost cooldown is over, the cooldown slot shows the cost-and-gain text
			// built by getJunGongStr, and the clear button is hidden.
			if (tmp < 1) {
				tfTime.setText(this.JunGongStr);
				this.btnClearCD.setVisibility(View.INVISIBLE);
			} else {
				// 每300秒（不足按300秒计）花费1金币
				clearCDCost = (int) tmp / 300;
				if (tmp % 300L != 0L) {
					clearCDCost++;
				}
				this.btnClearCD.setVisibility(View.VISIBLE);
				finishTime = dateStr(tmp);

				tfTime.setText(finishTime);
			}
			if (Log.enable)
				Log.v("trainView", "time = " + tfTimerNum + "," + serverTime
						+ "," + tmp);
		}
	}

	/**
	 * Sends the end-training request with the flag set to true, the opposite of the flag sent by
	 * the user's end-training dialogs.
	 */
	private void stopTrainInfo() {
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(818, genShowId, true), 0);

	}

	/**
	 * While the shown general's level is below mainBuildLevel, the general and training data are
	 * reloaded and the list is rebuilt, which redraws the training panel.
	 */
	private void updateTrainInfo() {
		General gen = getGen(genShowId);
		if (gen == null)
			return;

		if (gen.getLevel() < mainBuildLevel) {
			this.setNewData(0);
			this.setNewData(1);
			this.showGeneralList();
		}
	}

	/**
	 * Builds the boost description from train.json. The cost is read at the player's level minus 1
	 * and the experience gain at the training building's level minus 1, so both levels must be at
	 * least 1 and within the arrays.
	 */
	private String getJunGongStr(General gen) {
		gen.getLevel();

		JSONObject obj = AssetsFileLoader.getInstance()
				.loadJSONFile("common/train_effect_pararm/train.json");
		JSONArray jaJgNum = obj.optJSONArray("jungong_cost");

		// 得到消耗军功值
		int[] jgNumArray = GameModel.getGson().fromJson(jaJgNum.toString(),
				int[].class);
		int mainCityLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel();
		int jgNum = jgNumArray[mainCityLevel - 1];

		JSONArray jaExpNum = obj.optJSONArray("exp_add");

		// 得到可加的经验值
		int[] expNumArray = GameModel.getGson().fromJson(jaExpNum.toString(),
				int[].class);
		int expNum = expNumArray[trainBuildLevel - 1];

		// 获取军功加成技能时，将该特效显示出来
		String str = "";
		// When the setting is positive, a multiplier text made from the setting plus 1 is appended
		// after the experience figure.
		if (GameSetting.getInstance().getTrainExpEffectParam() > 0) {
			str = "x"
					+ Common.getPercent(GameSetting.getInstance()
							.getTrainExpEffectParam() + 1);
		}

		// If legion science index 7 has a level, the gain is scaled: level 50 gives expAdd 1.05,
		// so a base of 100 becomes (int)((100 + 1.05) * 1.05) = 106.
		if (_legionScience != null) {
			short[] levels = _legionScience.getLevels();
			if (levels[7] != -1) {
				double expAdd = 1.0 + levels[7] * 0.001;
				expNum = (int) ((expNum + expAdd) * expAdd);
			}
		}

		String tfTimeStr = String.format("用%1$s军功加%2$s%3$s经验", jgNum, expNum, str);

		return tfTimeStr;
	}

	/**
	 * The stored science is used only the next time showTrainInfo builds the boost text.
	 */
	@Override
	public void updateLegionScience(LegionScience newValue) {
		this._legionScience = newValue;

	}

	/**
	 * 获得当前界面显示的武将的ID
	 */
	@Override
	public int getShowId() {
		return this.genShowId;
	}

	/**
	 * 响应获取开始训练按钮的坐标
	 */
	@Override
	public void respStartTrainBtnCoords() {
		// getLocationOnScreen fills the button's top-left screen position; x goes to arg1 and y to
		// arg2 of a message posted to the main thread.
		int[] coords = new int[2];
		findViewById(R.id.train_btnStartTrain).getLocationOnScreen(coords);
		Message respCoords = MessageFactory.creatMessage(-4711);
		respCoords.arg1 = coords[0];
		respCoords.arg2 = coords[1];
		if (Log.enable)
			Log.i("BetterView", "开始训练按钮的中心坐标：（" + coords[0] + "," + coords[1]
					+ "）");
		GameMain.getInstance().sendMsgToMainThread(respCoords);
	}

	/**
	 * 响应获取突飞猛进按钮的坐标
	 */
	@Override
	public void respTufeiBtnCoords() {
		int[] coords = new int[2];
		btnUseToken.getLocationOnScreen(coords);
		Message respCoords = MessageFactory.creatMessage(-4713);
		respCoords.arg1 = coords[0];
		respCoords.arg2 = coords[1];
		if (Log.enable)
			Log.i("BetterView", "突飞猛进按钮的中心坐标：（" + coords[0] + "," + coords[1]
					+ "）");
		GameMain.getInstance().sendMsgToMainThread(respCoords);
	}

	@Override
	public int getGeneralTrainNum() {
		// Counts the tasks in the cached list from the last setNewData with dType -1 or 1, not a
		// fresh read from the model.
		return this.trainList.size();
	}

	/**
	 * 是否批量突飞
	 */
	@Override
	public boolean isBatchToken() {
		return isBatchToken;
	}
}
