/*
 * Drives the detail panel for one siege city. updateSeigeCityPanel stores the SeigeCity and reads
 * the player's legion membership. It then fills the labels through showTV and sets the enter and
 * attack buttons through changeBtn, which runs initEnterBtn first. Every hour and minute check
 * formats the model's current server time in GMT+8 and splits it into hour, minute and second; the
 * battle rules key on hour 20, with a first window for minutes 0 to 14 and a second for minutes 15
 * to 34. An attacker level of -1 marks an empty slot, where index 0 is the first battle and index
 * 1 the second. The view registers as a time-tick listener so onTimeTick can show a countdown, and
 * the tick, button and click logic all read the stored city without null checks, so
 * updateSeigeCityPanel must run first.
 */
package com.pelmebex.sanguo.view.seige;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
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
import com.pelmebex.sanguo.model.legion.MemberInfo;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.model.seige.SeigeCity;
import com.pelmebex.sanguo.rawdata.SeigeCityRawMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class SeigeView extends GameViewBase<ISeigeView> implements ISeigeView,
		IOnKeyBackDown, TimeTickTask.TimeTickListener {

	// for testing only
	public static boolean ISDEBUG = false;

	/**
	 * View references stay null until onFinishInflate binds them, so the listener setters and the
	 * panel updates must not run before inflation finishes.
	 */
	private TextView seige_city_name = null;
	private ImageButton seige_btn_help = null;
	private ImageButton seige_btn_close = null;
	private ImageView seige_city_img = null;
	private TextView seige_city_occupy = null;
	private TextView seige_city_output = null;
	private TextView seige_city_open = null;
	private TextView seige_city_state = null;
	private TextView crops_attacking = null;
	private TextView seige_attacking_first = null;
	private TextView seige_attacking_second = null;
	private ImageButton seige_btn_harvest = null;
	private ImageButton seige_btn_attack = null;
	private ImageButton seige_btn_enter = null;
	/**
	 * City currently shown, set only by updateSeigeCityPanel. onTimeTick, changeBtn, initEnterBtn,
	 * initAttackBtn, showTV and the harvest click handlers dereference it directly.
	 */
	private SeigeCity commonSeigeCity = null;
	/**
	 * Last countdown text from Common.ReciprocalTime; only the part after its first three
	 * characters is displayed.
	 */
	private String timeStr = null;
	/**
	 * Indexed by Common.getGameSeason(time). initAttackBtn blocks the sign-up dialog when the
	 * result is the fourth entry, "冬".
	 */
	private String[] gameSeason = { "春", "夏", "秋", "冬" };
	/**
	 * Refreshed on every updateSeigeCityPanel. null is treated as having no right to attack or
	 * harvest: initAttackBtn shows a toast and stops, and showTV takes the non-occupier branch.
	 */
	private MemberInfo selfMemberInfo = null;

	/**
	 * The matrix becomes zero-saturation in onFinishInflate, and the derived filter is the single
	 * grayscale filter reused whenever the harvest button is grayed out.
	 */
	ColorMatrix colorMatrix = new ColorMatrix();
	ColorMatrixColorFilter colorMatrixFilter = null;

	private boolean DEBUG = false;

	/**
	 * The constructors only forward to GameViewBase; child views are looked up later, in
	 * onFinishInflate.
	 */
	public SeigeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public SeigeView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public SeigeView(Context context) {
		super(context);

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops ticks from reaching a detached view; the next updateSeigeCityPanel registers it
		// again through countDown.
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		seige_city_name = (TextView) findViewById(R.id.seige_city_name);
		seige_btn_help = (ImageButton) findViewById(R.id.seige_btn_help);
		seige_btn_close = (ImageButton) findViewById(R.id.seige_btn_close);
		seige_city_img = (ImageView) findViewById(R.id.seige_city_img);
		seige_city_occupy = (TextView) findViewById(R.id.seige_city_occupy);
		seige_city_output = (TextView) findViewById(R.id.seige_city_output);
		seige_city_open = (TextView) findViewById(R.id.seige_city_open);
		seige_city_state = (TextView) findViewById(R.id.seige_city_state);
		crops_attacking = (TextView) findViewById(R.id.crops_attacking);
		seige_attacking_first = (TextView) findViewById(R.id.seige_attacking_first);
		seige_attacking_second = (TextView) findViewById(R.id.seige_attacking_second);
		seige_btn_harvest = (ImageButton) findViewById(R.id.seige_btn_harvest);
		seige_btn_attack = (ImageButton) findViewById(R.id.seige_btn_attack);
		seige_btn_enter = (ImageButton) findViewById(R.id.seige_btn_enter);
		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);

		// The controller is created only after every view field is bound, so any listener setter
		// it calls finds non-null buttons.
		setController(new SeigeViewController(this));
	}

	public void updateSeigeCityPanel(SeigeCity seigeCity) {

		// Stored before anything else because countDown, showTV and changeBtn below all read
		// commonSeigeCity.
		this.commonSeigeCity = seigeCity;

		// Registration happens before the labels are filled, so the state line is written by the
		// first tick rather than here.
		countDown();

		// Must be read before showTV, which branches on whether this member info is null.
		selfMemberInfo = GameModel.getInstance().getModelDataRoot()
				.getLegionModelData().getSelfMemberInfo();

		showTV();

		seige_city_name.setText(SeigeCityRawMgr.getInstance()
				.getSeigeCityRaw(seigeCity.getRawId()).getName());
		// An empty occupying legion name shows the NPC crops name from the city's raw data
		// instead.
		seige_city_occupy
				.setText("".equals(seigeCity.getOccupyingLegionName()) ? SeigeCityRawMgr
						.getInstance().getSeigeCityRaw(seigeCity.getRawId())
						.getNpcCropsName() : seigeCity.getOccupyingLegionName());
		seige_city_output.setText("" + seigeCity.getSeigeCityRaw().getOutput());
		// The required game step minus 1000 is what getCompletedMapName receives; for example,
		// 1005 becomes 5. initAttackBtn and onTimeTick use the same offset.
		seige_city_open.setText(String.format("打败%s",
				GameStepDefine.getCompletedMapName(seigeCity.getSeigeCityRaw().getNeedGameStep() - 1000)));

		changeBtn();

		// 输出当前时间 时分秒
		if (Log.enable) {
			Log.i("seigeDebug", "当前服务器时间：" + getServerTime()[0] + "时"
					+ getServerTime()[1] + "分" + getServerTime()[2] + "秒");
		}

		if (Log.enable) {
			Log.i("seige_count_time", "selfMemberInfo是否为空 "
					+ (selfMemberInfo == null));
		}
		if (Log.enable) {
			Log.i("seige_count_time", "commonSeigeCity是否为空 "
					+ (commonSeigeCity == null));
		}
		if (Log.enable) {
			Log.i("seige_count_time",
					"收到城市对象的内容:" + commonSeigeCity.toString());
		}
		if (Log.enable) {
			Log.i("seige_count_time",
					"城市名称"
							+ SeigeCityRawMgr.getInstance()
									.getSeigeCityRaw(
											commonSeigeCity.getRawId())
									.getName());
		}
		if (Log.enable) {
			Log.i("seige_count_time",
					"是否已成功报名一个城市" + commonSeigeCity.getHas());
		}
	}

	@Override
	public boolean onKeyBackDown() {
		// Always returns false; the view has no back-key handling of its own.
		return false;
	}

	/**
	 * Formats the server time with the fixed pattern yyyy-MM-dd HH:mm:ss in GMT+8 and cuts hour,
	 * minute and second from character offsets 11, 14 and 17. For a time part of 20:14:30 it
	 * returns {20, 14, 30}. Changing the pattern would shift those offsets.
	 */
	private int[] getServerTime() {

		long time = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		if (Log.enable) {
			Log.i("serverTime", "服务器时间" + time);
		}

		SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));

		Date date = Common.getDate(time);
		String mTime = sdf.format(date);// 输出的时间内容
		int syHour = Integer.parseInt(mTime.substring(11, 13));
		int syMinute = Integer.parseInt(mTime.substring(14, 16));
		int syScond = Integer.parseInt(mTime.substring(17, 19));
		int[] serverTime = { syHour, syMinute, syScond };
		return serverTime;
	}

	/**
	 * The millis argument is not read; each tick recomputes from the model's server time. It sets
	 * restTime to the milliseconds left until the current window's deadline, picks the attacker of
	 * that window as the left name, and then writes either the countdown or a fixed notice to
	 * seige_city_state.
	 */
	public void onTimeTick(long millis) {
		long time = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();// 获取服务器时间

		SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));

		Date date = Common.getDate(time);
		String mTime = sdf.format(date);// 输出的服务器时间内容

		int syHour = Integer.parseInt(mTime.substring(11, 13));
		int syMinute = Integer.parseInt(mTime.substring(14, 16));
		int syScond = Integer.parseInt(mTime.substring(17, 19));

		String mLeftZhenBing = "";
		String mRightZhenBing = "";

		if (Log.enable)
			Log.i("seige_count_time", syHour + "时" + syMinute + "分" + syScond
					+ "秒");
		if (Log.enable)
			Log.i("seige_count_time",
					"服务器时间:"
							+ GameModel.getInstance().getModelDataRoot()
									.getGameInfoModelData()
									.getCurrentServerTime());
		if (Log.enable)
			Log.i("seige_count_time", "服务器时间:" + mTime + "字符长度"
					+ mTime.length());
		if (Log.enable)
			Log.i("seige_count_time",
					"当前服务器时分秒" + mTime.substring(11, 13) + "时"
							+ mTime.substring(14, 16) + "分"
							+ mTime.substring(17, 19) + " 秒");

		// DELTA_TIME is 0, so subtracting it leaves restTime unchanged. The deadlines are offsets
		// into hour 20: 15 minutes is 900000 ms and 35 minutes is 2100000 ms.
		final long DELTA_TIME = 0;
		final long FIRST_BATTLE = 15 * 60 * 1000; // 第一场组队截止到20点15分
		final long SECOND_BATTLE = 35 * 60 * 1000; // 第二场组队截止到20点35分

		long restTime = 0;
		// Milliseconds elapsed in the current hour, ignoring the sub-second part. At 20:10:30 this
		// is 10*60000 + 30*1000 = 630000, so restTime becomes 900000 - 630000 = 270000 ms. The
		// maximum, 3599000, fits in an int.
		long restMillies = syMinute * 60 * 1000 + syScond * 1000;

		if (syHour == 20) {

			if (syMinute < 15) {
				restTime = FIRST_BATTLE - restMillies - DELTA_TIME;
				mLeftZhenBing = commonSeigeCity.getAttackLegionNames()[0];
				if (Log.enable)
					Log.i("seige_text",
							"占领军团为空？"
									+ (commonSeigeCity.getOccupyingLegionName() == null));
				// An empty occupying name means no legion holds the city, so the right side shows
				// the map name derived from the required game step.
				if (!"".equals(commonSeigeCity.getOccupyingLegionName())) {
					mRightZhenBing = commonSeigeCity.getOccupyingLegionName();

				} else {
					mRightZhenBing = GameStepDefine
							.getCompletedMapName(commonSeigeCity
									.getSeigeCityRaw().getNeedGameStep() - 1000);
				}
			}

			// Minutes 35 to 59 of hour 20 match neither window, so restTime keeps its initial 0
			// and the else branch below ends the countdown.
			if (syMinute >= 15 && syMinute < 35) {
				restTime = SECOND_BATTLE - restMillies - DELTA_TIME;
				mLeftZhenBing = commonSeigeCity.getAttackLegionNames()[1];
				if (Log.enable)
					Log.i("seige_text",
							"占领军团为空？"
									+ (commonSeigeCity.getOccupyingLegionName() == null));
				if (!"".equals(commonSeigeCity.getOccupyingLegionName())) {
					mRightZhenBing = commonSeigeCity.getOccupyingLegionName();

				} else {
					mRightZhenBing = GameStepDefine
							.getCompletedMapName(commonSeigeCity
									.getSeigeCityRaw().getNeedGameStep() - 1000);
				}
			}
		} else {
			restTime = 0;
		}
		if (Log.enable)
			Log.i("seige_count_time", "剩余时间" + restTime / 1000 + "秒");
		// With time left, a filled second slot shows the countdown in either window. A first slot
		// alone shows it only before 20:15, and with no attackers the notice is shown and ticking
		// stops.
		if (restTime > 0) {
			// 根据报名的军团来区分几场

			if (commonSeigeCity.getAttackLegionLevels()[1] != -1) { // 第二场有军团报名

				// The first three characters of the ReciprocalTime text are cut off before it is
				// appended after the tab.
				timeStr = Common.ReciprocalTime(restTime);
				seige_city_state.setText(mLeftZhenBing + " VS "
						+ mRightZhenBing + "\t"
						+ timeStr.substring(3, timeStr.length()));
				if (Log.enable)
					Log.i("seige_count_time", "倒计时时间大于0");
			} else if (commonSeigeCity.getAttackLegionLevels()[0] != -1
					&& commonSeigeCity.getAttackLegionLevels()[1] == -1) { // 只有第一场有军团报名
				if (this.getGameTime()[0] == 20 && this.getGameTime()[1] < 15) {

					timeStr = Common.ReciprocalTime(restTime);
					seige_city_state.setText(mLeftZhenBing + " VS "
							+ mRightZhenBing + "\t"
							+ timeStr.substring(3, timeStr.length()));
					if (Log.enable)
						Log.i("seige_count_time", "倒计时时间大于0");

				} else if (this.getGameTime()[0] == 20
						&& this.getGameTime()[1] >= 15
						&& this.getGameTime()[1] < 35) {
					seige_city_state.setText("只有军团长或督军才能发起攻城战");
					// A first-battle-only city has nothing to count down in the second window, so
					// the notice replaces the countdown and the listener is removed.
					GameMain.getInstance().removeTimeTickListener(this);
					if (Log.enable)
						Log.i("seige_count_time", "该城没有军团报名");
				}
			} else if (commonSeigeCity.getAttackLegionLevels()[0] == -1
					&& commonSeigeCity.getAttackLegionLevels()[1] == -1) { // 没有军团报名
				seige_city_state.setText("只有军团长或督军才能发起攻城战");
				GameMain.getInstance().removeTimeTickListener(this);
				if (Log.enable)
					Log.i("seige_count_time", "该城没有军团报名");
			}

		} else { // 超过组队时间
			// Reached outside hour 20 or once a deadline has passed; the fixed notice is shown and
			// ticking stops until the next updateSeigeCityPanel.
			seige_city_state.setText("只有军团长或督军才能发起攻城战");
			GameMain.getInstance().removeTimeTickListener(this);
			if (Log.enable)
				Log.i("seige_count_time", "计时结束");
		}
	}

	/**
	 * Listener setters for the buttons; they only forward to the views bound in onFinishInflate.
	 */
	public void setEnterBtnOnClickListener(OnClickListener l) {
		seige_btn_enter.setOnClickListener(l);
	}

	public void setCloseBtnOnClickListener(OnClickListener l) {
		seige_btn_close.setOnClickListener(l);
	}

	/**
	 * Adds this view to GameMain's tick listeners. It is removed again by onTimeTick when the
	 * countdown ends and by onDetachedFromWindow.
	 */
	public void countDown() {
		GameMain.getInstance().addTimeTickListener(this);
	}

	public void setHarvestBtnOnClickListener(OnClickListener l) {
		seige_btn_harvest.setOnClickListener(l);
	}

	public void setHelpBtnOnClickListener(OnClickListener l) {
		seige_btn_help.setOnClickListener(l);
	}

	// 按钮变化
	public void changeBtn() {

		// Runs first because, in the second window, initEnterBtn may hide the attack button; the
		// attack checks below then apply only at hour 20 for a player with a legion, and otherwise
		// the attack button keeps its current state.
		initEnterBtn();

		// 得到自己的军团名字
		String leginName = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLegionName();
		// A null legion name becomes "" so it fails the !"".equals check and is treated as having
		// no legion.
		leginName = leginName == null ? "" : leginName;
		if (getServerTime()[0] == 20 && !"".equals(leginName)) {
			if (Log.enable)
				Log.i("sigeDebug", "攻击-" + "现在是晚上20点");
			// 攻击按钮
			if (getServerTime()[1] >= 0 && getServerTime()[1] < 15) { // 第一场组队时间
				if (Log.enable)
					Log.i("sigeDebug", "攻击-" + "现在是晚上20点15分之前");
				// Being the occupier or the first attacker, with slot 0 filled, hides the attack
				// button. If slot 0 is empty (-1), the button is left unchanged.
				if (leginName.equals(commonSeigeCity.getOccupyingLegionName())
						|| leginName.equals(commonSeigeCity
								.getAttackLegionNames()[0])) { // 我的军团名跟占领名称或者第一个报名队伍名称相同，具备打第一场资格
					if (Log.enable)
						Log.i("sigeDebug",
								"攻击-"
										+ "现在是第一场组队时间，并且我的军团名跟占领名称或者第一个报名队伍名称相同，具备打第一场资格");
					if (commonSeigeCity.getAttackLegionLevels()[0] != -1) { // 第一个报名队伍不为空,我军团可以打第一场,攻击按钮设置为不可见
						if (Log.enable)
							Log.i("sigeDebug",
									"攻击-" + "第一个报名队伍不为空，我军团可以打第一场，攻击按钮设为不可见");
						this.seige_btn_attack.setEnabled(false);
						this.seige_btn_attack.setVisibility(View.GONE);
					}
				} else {
					if (Log.enable)
						Log.i("sigeDebug",
								"攻击-"
										+ "现在是第一场组队时间，但是我的军团名跟占领名称或者第一个报名队伍名称不相同，不具备打第一场资格,我的军团"
										+ leginName + ",占领军团:"
										+ commonSeigeCity
												.getOccupyingLegionName()
										+ ",第一个报名军团:"
										+ commonSeigeCity
												.getAttackLegionNames()[0]);
					this.seige_btn_attack.setEnabled(true);
					this.seige_btn_attack.setVisibility(View.VISIBLE);
				}

			} else if (getServerTime()[1] >= 15 && getServerTime()[1] < 35) {
				if (Log.enable)
					Log.i("sigeDebug", "攻击-" + "现在是晚上20点35分之前");
				if (leginName.equals(commonSeigeCity.getOccupyingLegionName())
						|| leginName.equals(commonSeigeCity
								.getAttackLegionNames()[1])) { // 我的军团名跟占领名称或者第二个报名队伍名称相同
					if (Log.enable)
						Log.i("sigeDebug",
								"攻击-"
										+ "现在是第二场组队时间，并且我的军团名跟占领名称或者第二个报名队伍名称相同，具备打第二场资格");
					// The occupier or second attacker hides the attack button once slot 1 is
					// filled; while it is still empty the button stays available so the slot can
					// be taken.
					if (commonSeigeCity.getAttackLegionLevels()[1] != -1) { // 第二个报名队伍已经报名,我军团可以打第二场,攻击按钮设置为不可见

						if (Log.enable)
							Log.i("sigeDebug",
									"攻击-"
											+ "第二个报名队伍不为空，我军团可以打第二场，攻击按钮设为不可见");

						this.seige_btn_attack.setEnabled(false);
						this.seige_btn_attack.setVisibility(View.GONE);
					} else {
						if (Log.enable)
							Log.i("sigeDebug",
									"攻击-"
											+ "第二个报名队伍为空，我军团不可以打第二场，攻击按钮设为可见");

						this.seige_btn_attack.setEnabled(true);
						this.seige_btn_attack.setVisibility(View.VISIBLE);
					}
				} else {
					if (Log.enable)
						Log.i("sigeDebug",
								"攻击-"
										+ "现在是第二场组队时间，但是我的军团名跟占领名称或者第二个报名队伍名称不相同，不具备打第二场资格,我的军团"
										+ leginName + ",占领军团:"
										+ commonSeigeCity
												.getOccupyingLegionName()
										+ ",第二个报名军团:"
										+ commonSeigeCity
												.getAttackLegionNames()[1]);
					this.seige_btn_attack.setEnabled(true);
					this.seige_btn_attack.setVisibility(View.VISIBLE);
				}
			} else {
				if (Log.enable)
					Log.i("sigeDebug", "攻击-" + "超过20点35分了");
				// From 20:35 on, the attack button is shown and enabled for any legion.
				this.seige_btn_attack.setEnabled(true);
				this.seige_btn_attack.setVisibility(View.VISIBLE);
			}
		}
	}

	public SeigeCity getSeigeCity() {
		return this.commonSeigeCity;
	}

	/**
	 * Decides the enter button. It is visible only at hour 20 for a player with a legion: in the
	 * first window for the occupier or first attacker when slot 0 is filled, or in the second
	 * window for the occupier or second attacker when slot 1 is filled. Otherwise it is hidden.
	 */
	public void initEnterBtn() {
		// 在军团信息中读取自己的军团名称
		String leginName = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLegionName();

		// Same null-to-empty normalisation as in changeBtn, so a missing legion falls through to
		// the not-hour-20 style hide.
		leginName = leginName == null ? "" : leginName;

		if (Log.enable)
			Log.i("seigeDebug", "入场-" + "当前自己军团的名字：" + leginName + "  判断军团有没报名成功"
					+ (this.commonSeigeCity.getAttackLegionNames()[0]
							.equals(leginName) || this.commonSeigeCity
							.getAttackLegionNames()[1].equals(leginName))
					+ "第一个军团：" + this.commonSeigeCity.getAttackLegionNames()[0]
					+ " 第二个军团：" + this.commonSeigeCity.getAttackLegionNames()[1]);

		if (Log.enable)
			Log.i("seigeDebug",
					"入场-" + "当前时间" + getServerTime()[0] + "时"
							+ getServerTime()[1] + "分" + getServerTime()[2]
							+ "秒");
		if (getServerTime()[0] == 20 && !"".equals(leginName)) { // 晚上20点
			if (Log.enable)
				Log.i("seigeDebug", "入场-" + "现在是晚上20点");
			if (leginName.equals(commonSeigeCity.getOccupyingLegionName())
					|| leginName.equals(commonSeigeCity.getAttackLegionNames()[0])) { // 如果是占领军团或者第一场战斗报名成功
				if (Log.enable)
					Log.i("seigeDebug", "入场-" + "我的军团是占领军团或者是第一个报名的军团");
				if (getServerTime()[1] >= 0 && getServerTime()[1] < 15 && commonSeigeCity.getAttackLegionLevels()[0] != -1) {
					if (Log.enable)
						Log.i("seigeDebug",
								"入场-"
										+ "现在是20点15分之前并且第一场战斗会正常开始");
					this.seige_btn_enter.setEnabled(true);
					this.seige_btn_enter.setVisibility(View.VISIBLE);

					if (Log.enable)
						Log.i("seige_check", "入场-" + "第一场组队我可以参加,就显示入场不显示攻击");
					// Returning early skips the second-window block below, which would otherwise
					// hide the enter button just shown.
					return;
				} else {
					// Hidden here, but the second-window block below can show it again. For
					// example, the occupier at 20:20 with slot 1 filled is hidden here and then
					// shown below.
					this.seige_btn_enter.setVisibility(View.GONE);
					if (Log.enable)
						Log.i("seigeDebug",
								"入场-"
										+ "我的军团是占领的军团或者第一个报名的军团，但是现在不是8点15分之前或者第一场报名的人数为0，战斗不会开始");
				}
			} else {
				if (Log.enable)
					Log.i("seigeDebug", "入场-" + "我的军团和第一场战斗的2个队伍名称对不上！");
				this.seige_btn_enter.setVisibility(View.GONE);
			}
			
			if (leginName.equals(commonSeigeCity.getOccupyingLegionName())
					|| leginName.equals(commonSeigeCity.getAttackLegionNames()[1])) {
				if (Log.enable)
					Log.i("seige_check", "入场-" + "第二场组队我可以参加,我的军团名跟占领的军团或者第二场报名的军团名一样".concat(";")
							.concat("我的军团名:" + leginName)
							.concat(",占领的军团名" + commonSeigeCity
											.getOccupyingLegionName())
							.concat(",第二场报名的军团名：" + commonSeigeCity.getAttackLegionNames()[1]));
				if (getServerTime()[1] >= 15 && getServerTime()[1] < 35 && commonSeigeCity.getAttackLegionLevels()[1] != -1) {
					if (Log.enable)
						Log.i("seigeDebug", "入场-" + "军团名对上了，并且现在是第二场组队时间并且第二场会正常开打");
					// While the player's legion holds a confirmed second-battle slot, entering
					// replaces attacking.
					this.seige_btn_attack.setVisibility(View.GONE);
					this.seige_btn_enter.setEnabled(true);
					this.seige_btn_enter.setVisibility(View.VISIBLE);
				}

			} else {
				if (Log.enable)
					Log.i("seigeDebug", "入场-" + "军团名称不等于第二场战斗双方的名称。我的军团名:"+leginName+",占领的军团名" + commonSeigeCity.getOccupyingLegionName() + ",第二场报名的军团名：" + commonSeigeCity.getAttackLegionNames()[1]);
				this.seige_btn_enter.setEnabled(false);
				this.seige_btn_enter.setVisibility(View.GONE);
			}
		} else {

			if (Log.enable)
				Log.i("seigeDebug", "入场-" + "现在不是20点");
			this.seige_btn_enter.setVisibility(View.GONE);

		}

	}

	// 对初始化攻击按钮设置监听
	public void initAttackBtn() {

		// Validates an attack request in order and stops at the first failure. A null member shows
		// a toast, and ISDEBUG sends directly. A legion already listed in the other window's slot
		// gets the 2800 message, except the second attacker during the second window, which also
		// goes on. The later gates are office below 2, legion level of at least 10, enough game
		// progress, and a non-winter season between 12:00 and 19:59.
		long time = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		String curSession = gameSeason[Common.getGameSeason(time)];

		String mLeginName = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLegionName();
		mLeginName = mLeginName == null ? "" : mLeginName;
		if (Log.enable) {
			Log.i("selfMemberInfo", "controller_selfMemberInfo=null?"
					+ (selfMemberInfo == null));
		}
		if (selfMemberInfo == null) {
			ToastMgr.getInstance().showToast("只有军团长或督军才能发起攻城战");
		} else if (ISDEBUG) {
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine
							.makeProtocolMsg(
									2801,
									commonSeigeCity.getRawId(), false),
					12801);

		} else {
			// The second attacker during the first window, or the first attacker during the second
			// window, gets the "already past" toast, a 2800 message for this city and an early
			// return.
			if (mLeginName.equals(commonSeigeCity.getAttackLegionNames()[1])) { // 是第二场组队

				if (getGameTime()[0] == 20 && getGameTime()[1] >= 0
						&& getGameTime()[1] < 15) {

					ToastMgr.getInstance().showToast("已过报名时间");

					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(
									2800,
									commonSeigeCity.getRawId()),
							12800);
					return;

				} else if (getGameTime()[0] == 20 && getGameTime()[1] >= 15
						&& getGameTime()[1] < 35) {

					// During the second window, the second attacker sends the 2800 message without
					// returning, so the office, level and season checks below still run.
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(
									2800,
									commonSeigeCity.getRawId()),
							12800);

					if (Log.enable) {
						Log.i("seige_check", "发消息更新界面了");
					}

				}

			} else { // 第一场组队
			
				if (mLeginName.equals(commonSeigeCity.getAttackLegionNames()[0])) { // 自己所在军团在第一场战斗中
					
					if (getGameTime()[0] == 20 && getGameTime()[1] >= 15
							&& getGameTime()[1] < 35) { // 20点15分之后
						ToastMgr.getInstance().showToast("已过报名时间");

						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(2800,
										commonSeigeCity.getRawId()),
								12800);
						return;
					}
				}
			}

			boolean myIsPower = false;

			byte myLeginOffice = selfMemberInfo.getLegionOffice();

			// Offices 0 and 1 pass; any value of 2 or more is refused with a toast.
			if (myLeginOffice >= 2) {
				ToastMgr.getInstance().showToast("只有军团长或督军才能发起攻城战");
				if (Log.enable)
					Log.i("checkAttackBtn", "myLeginOffice=" + myLeginOffice);
			} else {
				myIsPower = true;
			}
			// 攻城只有10级以上的军团才可以攻打
			if (myIsPower
					&& GameModel.getInstance().getModelDataRoot()
							.getLegionModelData().getJoinLegionInfo()
							.getLevel() < 10) {
				ToastMgr.getInstance().showToast("10级以上军团才可发动对该城池的攻击");
				if (Log.enable)
					Log.i("checkAttackBtn", "军团等级="
							+ GameModel.getInstance().getModelDataRoot()
									.getLegionModelData().getJoinLegionInfo()
									.getLevel());
				myIsPower = false;
			}

			// The player's game step must reach the city's required step; the toast names the map
			// using the same minus 1000 offset.
			if (myIsPower
					&& GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData().getGameStep() < getSeigeCity()
							.getSeigeCityRaw().getNeedGameStep()) {
				myIsPower = false;
				ToastMgr.getInstance().showToast(
						String.format("请先击败%s", GameStepDefine
								.getCompletedMapName(getSeigeCity().getSeigeCityRaw()
										.getNeedGameStep() - 1000)));
				if (Log.enable)
					Log.i("checkAttackBtn", "当前玩家进度="
							+ GameModel.getInstance().getModelDataRoot()
									.getPlayerInfoData().getGameStep());
			}

			if (myIsPower) {
				// The hour must be 12 to 19, so 19:59 passes and 20:00 fails, and the season must
				// not be "冬".
				if (!"冬".equals(curSession)
						&& getGameTime()[0] >= 12 && getGameTime()[0] < 20) {

					MsgDialog mMsgDialog = MsgDialog.getInstance();
					mMsgDialog.setCancel("取消");
					mMsgDialog.setMessage("报名成功后，除了被其他军团挤掉资格将不可放弃，确定继续吗？");

					// The confirm handler sends the 2801 message for this city and closes the
					// shared MsgDialog instance it captured.
					mMsgDialog.setConfirm("").setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									GameMain.getInstance()
											.sendMsgToServer(
													ProtocolDefine
															.makeProtocolMsg(
																	2801,
																	commonSeigeCity
																			.getRawId(),
																	false),
													12801);
									mMsgDialog.close();
								}
							});

					mMsgDialog.show();

				} else {

					ToastMgr.getInstance().showToast("春夏秋12:00—20:00才可发起攻击");

					if (Log.enable)
						Log.i("checkAttackBtn", "当前游戏里面季节:" + curSession + " "
								+ getGameTime()[0] + "时" + getGameTime()[1] + "分"
								+ getGameTime()[2] + "秒");
				}
			}

		}
	}

	/**
	 * Same GMT+8 offset-slicing as getServerTime, plus logging; initAttackBtn and onTimeTick use
	 * it for their window checks.
	 */
	public int[] getGameTime() {
		long time = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();

		SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));

		Date date = Common.getDate(time);
		String mTime = sdf.format(date);// 服务器时间内容
		int gameHour = Integer.parseInt(mTime.substring(11, 13));
		int gameMinute = Integer.parseInt(mTime.substring(14, 16));
		int gameScond = Integer.parseInt(mTime.substring(17, 19));
		int[] gameTime = { gameHour, gameMinute, gameScond };
		if (Log.enable)
			Log.i("seige_game_time", gameHour + "时" + gameMinute + "分"
					+ gameScond + "秒");
		if (Log.enable)
			Log.i("seige_count_time", "游戏时间:" + time);
		if (Log.enable)
			Log.i("seige_count_time", "游戏时间:" + mTime + "字符长度"
					+ mTime.length());
		if (Log.enable)
			Log.i("seige_count_time",
					"游戏时间" + mTime.substring(11, 13) + "时"
							+ mTime.substring(14, 16) + "分"
							+ mTime.substring(17, 19) + "秒");
		return gameTime;

	}

	public void setAttackBtnOnClickListener(OnClickListener l) {
		seige_btn_attack.setOnClickListener(l);

	}

	/**
	 * Fills the attacker lines and sets up the harvest button. Only a member whose legion occupies
	 * the city gets tax details and a harvest handler that can reach the server. Everyone else
	 * sees a grayed button, the attacker list and a handler that only shows a toast.
	 */
	public void showTV() {
		long time = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();

		String curSession = this.gameSeason[Common.getGameSeason(time)]; // 当前是什么季节

		String mLeginName = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLegionName();
		if (Log.enable)
			Log.i("seige_count_time",
					"showTv中selfMemberInfo是否为空" + (selfMemberInfo == null) + "军团名称："
							+ mLeginName);
		// When selfMemberInfo is non-null, mLeginName is dereferenced here without the
		// null-to-empty step used in the button methods.
		if (selfMemberInfo != null
				&& mLeginName.equals(commonSeigeCity.getOccupyingLegionName())) {

			// Minute 35 is included here, so at 20:35 the harvest button is still grayed, while
			// the button methods already treat 20:35 as past the second window.
			if (getServerTime()[0] == 20 && getServerTime()[1] >= 0
					&& getServerTime()[1] <= 35) { // 军团战期间收获按钮置灰

				// mutate() gives the button its own drawable state, so the grayscale filter does
				// not spread to other users of the same drawable resource.
				seige_btn_harvest.getDrawable().mutate().setColorFilter(colorMatrixFilter);

				crops_attacking.setText((commonSeigeCity.getAttackLegionLevels()[0] == -1 && commonSeigeCity.getAttackLegionLevels()[1] == -1) ? ""
						: "已对该城池发动攻击的军团:");

				seige_attacking_first
						.setText(commonSeigeCity.getAttackLegionLevels()[0] == -1 ? ""
								: commonSeigeCity.getAttackLegionNames()[0]
										+ "("
										+ commonSeigeCity
												.getAttackLegionLevels()[0]
										+ "级)");

				seige_attacking_second
						.setText(commonSeigeCity.getAttackLegionLevels()[1] == -1 ? ""
								: commonSeigeCity.getAttackLegionNames()[1]
										+ "("
										+ commonSeigeCity
												.getAttackLegionLevels()[1]
										+ "级)");
			} else {

				// Outside the battle period the occupier's button loses the gray filter and is
				// re-enabled before the tax count decides what is shown.
				seige_btn_harvest.getDrawable().setColorFilter(null);
				seige_btn_harvest.setEnabled(true);

				if (commonSeigeCity.getTaxNum() > 0) {
					crops_attacking.setText("");
					// Html.fromHtml turns the <br> into a line break, so the remaining tax count
					// and the bonus note from getTaxNumMsg take two lines.
					seige_attacking_first
							.setText(Html
									.fromHtml(String
											.format("剩余征税次数：%1$s<br>%2$s",
													commonSeigeCity.getTaxNum(),
													getTaxNumMsg(commonSeigeCity.getTaxNum()))));
					seige_attacking_second.setText("");
				} else if (commonSeigeCity.getTaxNum() == 0) {

					seige_btn_harvest.getDrawable().mutate().setColorFilter(
							colorMatrixFilter);

					// With no taxes left and no attackers, the zero count is still shown; with
					// attackers, their names and levels replace it.
					if (commonSeigeCity.getAttackLegionLevels()[0] == -1
					&& commonSeigeCity.getAttackLegionLevels()[1] == -1) { // 如果没有军团报名
						
						crops_attacking.setText("");
						seige_attacking_first
								.setText(Html
										.fromHtml(String
												.format("剩余征税次数：%1$s<br>%2$s",
														commonSeigeCity.getTaxNum(),
														getTaxNumMsg(commonSeigeCity.getTaxNum()))));
						seige_attacking_second.setText("");
					} else {
						crops_attacking
								.setText((commonSeigeCity
										.getAttackLegionLevels()[0] == -1 && commonSeigeCity
										.getAttackLegionLevels()[1] == -1) ? ""
										: "已对该城池发动攻击的军团:");

						seige_attacking_first
								.setText(commonSeigeCity
										.getAttackLegionLevels()[0] == -1 ? ""
										: String
												.format("%1$s(%2$s级)",
														commonSeigeCity
																.getAttackLegionNames()[0],
														commonSeigeCity
																.getAttackLegionLevels()[0]));

						seige_attacking_second
								.setText(commonSeigeCity
										.getAttackLegionLevels()[1] == -1 ? ""
										: String
												.format("%1$s(%2$s级)",
														commonSeigeCity
																.getAttackLegionNames()[1],
														commonSeigeCity
																.getAttackLegionLevels()[1]));
					}
				} else {
					// A negative tax count clears all three lines.
					crops_attacking.setText("");
					seige_attacking_first.setText("");
					seige_attacking_second.setText("");
				}
			}

			seige_btn_harvest.setOnClickListener(new OnClickListener() { // 收获按钮监听

						public void onClick(View v) {
							// Checks run in order: no taxes left, the 20:00 to 20:35 battle period
							// (minute 35 included), then a negative taxMaxNum. Only when all pass
							// is the 2807 message sent for this city.
							if (commonSeigeCity.getTaxNum() == 0) {
								ToastMgr.getInstance().showToast("今日征税次数已用完");
							} else if (getServerTime()[0] == 20
									&& getServerTime()[1] >= 0
									&& getServerTime()[1] <= 35) {
								ToastMgr.getInstance().showToast(
										"20:00-20:35军团战期间无法征税");
							} else if (commonSeigeCity.getTaxMaxNum() < 0) {
								ToastMgr.getInstance().showToast(
										"攻城战前加入军团满6小时才可征税");
							} else {
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(
												2807,
												commonSeigeCity.getRawId()),
										12807);
							}
						}
					});
		} else {

			// Non-occupiers, and players with no member info, always see the grayed harvest button
			// alongside the attacker list.
			seige_btn_harvest.getDrawable().mutate().setColorFilter(colorMatrixFilter);

			crops_attacking
					.setText((commonSeigeCity.getAttackLegionLevels()[0] == -1 && commonSeigeCity
							.getAttackLegionLevels()[1] == -1) ? ""
							: "已对该城池发动攻击的军团:");

			seige_attacking_first
					.setText(commonSeigeCity.getAttackLegionLevels()[0] == -1 ? ""
							: String.format("%1$s(%2$s级)",
									commonSeigeCity.getAttackLegionNames()[0],
									commonSeigeCity.getAttackLegionLevels()[0]));

			seige_attacking_second
					.setText(commonSeigeCity.getAttackLegionLevels()[1] == -1 ? ""
							: String.format("%1$s(%2$s级)",
									commonSeigeCity.getAttackLegionNames()[1],
									commonSeigeCity.getAttackLegionLevels()[1]));

			seige_btn_harvest.setOnClickListener(new OnClickListener() { // 收获按钮监听

						public void onClick(View v) {

							ToastMgr.getInstance()
									.showToast("该城池为其他军团占据，无法征税");

						}
					});
		}

	}
	
	/**
	 * The result depends only on GameSetting's srp. Above 0 it is a bracketed note with
	 * Common.getPercent of that value; otherwise it is an empty string, leaving the line after the
	 * tax count blank.
	 */
	private String getTaxNumMsg(int taxNum){
		String mStr = "";
		if (GameSetting.getInstance().getSrp() > 0){
			mStr = "(征税金额已加"+Common.getPercent(GameSetting.getInstance().getSrp())+")";
		}
		return mStr;
	}
}
