/*
 * Drives the kingdom-fight screen: once the layout is inflated it binds its widgets, hands itself
 * to a KindomFightViewController, and then exposes setters through which that controller attaches
 * click listeners and pushes team, boost and score data. While the view is attached to a window it
 * receives a server-time tick from GameMain, and each tick redraws the multi-battle and
 * single-battle countdowns from the start times cached by updateMiddlePanel. The same tick may run
 * the team-info refresh Runnable the controller registered, and then decides again whether the
 * boost panel or the cheer panel is shown. Where a label has a border twin, every write in this
 * class gives both the same text. The controller reads the cheer choice, the duellist names and
 * the video checkbox back through the getters.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.KindomTeamInfoModelData;
import com.pelmebex.sanguo.model.seige.SeigeTeamInfo;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.multiFight.video.MultiFightGrouping;

/**
 * Implements the IKindomFightView contract used by the controller, IOnKeyBackDown for the back
 * key, and TimeTickListener so it can be registered with GameMain for per-tick countdown updates.
 */
public class KindomFightView extends GameViewBase<IKindomFightView> implements
		IKindomFightView, IOnKeyBackDown, TimeTickTask.TimeTickListener {

	@SuppressWarnings("unused")
	private static final String TAG = KindomFightView.class.getSimpleName();

	/**
	 * 多人战斗开始时间
	 */
	private long _mutilBattleTime;
	/**
	 * 单挑战斗开始时间
	 */
	private long _singleBattleTime;

	/**
	 * 退出按钮
	 */
	private Button _btnExit = null;
	/**
	 * 元宝鼓舞按钮
	 */
	private Button _btnBoostGold = null;
	/**
	 * 军功鼓舞按钮
	 */
	private Button _btnBoostJungong = null;
	/**
	 * 助威按钮
	 */
	private Button _btnCheer = null;
	/**
	 * 单挑左侧图像
	 */
	private ImageView _ivLeft = null;
	/**
	 * 单挑右侧图像
	 */
	private ImageView _ivRight = null;
	/**
	 * 军功鼓舞标签
	 */
	private TextView _tvJungongBoostLabel = null;
	/**
	 * 单挑左侧单挑名称边框
	 */
	private TextView _tvLeftBorder = null;
	/**
	 * 单挑左侧单挑名称
	 */
	private TextView _tvLeft = null;
	/**
	 * 单挑右侧单挑名称边框
	 */
	private TextView _tvRightBorder = null;
	/**
	 * 单挑右侧单挑名称
	 */
	private TextView _tvRight = null;
	/**
	 * 攻加值
	 */
	private TextView _tvAtkBoost = null;
	/**
	 * 防加值
	 */
	private TextView _tvDefBoost = null;
	/**
	 * 连胜加值
	 */
	private TextView _tvWinBoost = null;
	/**
	 * 攻加百分比
	 */
	private TextView _tvAtkBoostDescription = null;
	/**
	 * 防加百分比
	 */
	private TextView _tvDefBoostDescription = null;
	/**
	 * 连胜加次数
	 */
	private TextView _tvWinBoostDescription = null;

	/**
	 * 多人战斗时间边框
	 */
	private TextView _tvMultiBattleTimeBorder = null;
	/**
	 * 多人战斗时间
	 */
	private TextView _tvMultiBattleTime = null;
	/**
	 * 单挑时间边框
	 */
	private TextView _tvSingleBattleTimeBorder = null;
	/**
	 * 单挑时间
	 */
	private TextView _tvSingleBattleTime = null;

	/**
	 * 攻击地区名称
	 */
	private TextView _tvAtkKindomName = null;
	/**
	 * 防御地区名称
	 */
	private TextView _tvDefKindomName = null;
	/**
	 * 攻击方士气信息
	 */
	private TextView _tvAtkAngry = null;
	/**
	 * 防御方士气信息
	 */
	private TextView _tvDefAngry = null;
	/**
	 * 攻击方激励信息
	 */
	private TextView _tvAtkExciting = null;
	/**
	 * 防御方激励信息
	 */
	private TextView _tvDefExciting = null;
	/**
	 * 比分边框
	 */
	private TextView _tvScoreBorder = null;
	/**
	 * 比分
	 */
	private TextView _tvScore = null;
	/**
	 * 攻方助威单选按钮
	 */
	private RadioButton _rbtnAtkKindom = null;
	/**
	 * 守方助威单选按钮
	 */
	private RadioButton _rbtnDefKindom = null;
	/**
	 * 编组
	 */
	private MultiFightGrouping multiFightGrouping = null;
	/**
	 * 鼓舞Layout
	 */
	private LinearLayout _layBoost = null;
	/**
	 * 助威Layout
	 */
	private LinearLayout _layCheer = null;
	/**
	 * 中间Layout
	 */
	private RelativeLayout _layMiddle = null;
	/**
	 * 每15秒更新国战队伍信息
	 */
	private Runnable time15secondsUpdateKindomFightTeamInfo = null;
	/**
	 * 单挑标题边框
	 */
	private TextView _tvSingleBattleTitleBorder = null;
	/**
	 * 单挑标题
	 */
	private TextView _tvSingleBattleTitle = null;
	/**
	 * 标题边框
	 */
	private TextView _tvTitleBorder = null;
	/**
	 * 播放战斗视频
	 */
	private CheckBox _ckBattle = null;
	/**
	 * 战斗结束
	 */
	private boolean _battleFinish = false;

	/**
	 * All three constructors only forward to GameViewBase; widgets are looked up later in
	 * onFinishInflate, because the child views do not exist yet while a constructor runs.
	 */
	public KindomFightView(Context context) {
		super(context);
	}

	public KindomFightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KindomFightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Ticks arrive only while the view is attached, so the countdowns stop updating once it
		// leaves the window; each attach adds one registration and the matching detach removes it.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Widgets are bound before the controller is built, so every field is set by the time the
		// controller is constructed with this view and can attach its listeners.
		setupViews();
		setController(new KindomFightViewController(this));
	}

	/**
	 * Binds each widget by id and gives the border TextViews stroke width and fake bold. It ends
	 * by choosing the boost or cheer panel, so GameModel is already read during inflation.
	 */
	private void setupViews() {

		_btnExit = (Button) findViewById(R.id.kindomFight_btnExit);

		_btnBoostGold = (Button) findViewById(R.id.kindomFight_btnBoostGold);
		// The gold boost button is shown only when getPayPoint(5) equals 1. INVISIBLE rather than
		// GONE keeps its space in the layout, so the other buttons do not shift.
		if(ServerInfo.setting.other.getPayPoint(5) == 1){
			_btnBoostGold.setVisibility(View.VISIBLE);
		}else{
			_btnBoostGold.setVisibility(View.INVISIBLE);
		}
		
		_btnBoostJungong = (Button) findViewById(R.id.kindomFight_btnBoostJungong);

		_btnCheer = (Button) findViewById(R.id.kindomFight_btnCheer);

		_tvJungongBoostLabel = (TextView) findViewById(R.id.kindomFightBoost_tvJungongBoostLabel);

		_ivLeft = (ImageView) findViewById(R.id.kindomFightCountDown_ivLeft);

		_ivRight = (ImageView) findViewById(R.id.kindomFightCountDown_ivRight);

		_tvLeftBorder = (TextView) findViewById(R.id.kindomFightCountDown_tvLeftBorder);
		// Duel-name borders use a stroke of 2, while the time, title and score borders below use
		// 3.
		_tvLeftBorder.getPaint().setStrokeWidth(2.0f);
		_tvLeftBorder.getPaint().setFakeBoldText(true);

		_tvLeft = (TextView) findViewById(R.id.kindomFightCountDown_tvLeft);

		_tvRightBorder = (TextView) findViewById(R.id.kindomFightCountDown_tvRightBorder);
		_tvRightBorder.getPaint().setStrokeWidth(2.0f);
		_tvRightBorder.getPaint().setFakeBoldText(true);

		_tvRight = (TextView) findViewById(R.id.kindomFightCountDown_tvRight);

		_tvAtkBoost = (TextView) findViewById(R.id.kindomFight_tvAtkBoost);

		_tvDefBoost = (TextView) findViewById(R.id.kindomFight_tvDefBoost);

		_tvWinBoost = (TextView) findViewById(R.id.kindomFight_tvWinBoost);

		_tvAtkBoostDescription = (TextView) findViewById(R.id.kindomFight_tvAtkBoostDescription);

		_tvDefBoostDescription = (TextView) findViewById(R.id.kindomFight_tvDefBoostDescription);

		_tvWinBoostDescription = (TextView) findViewById(R.id.kindomFight_tvWinBoostDescription);

		_tvMultiBattleTimeBorder = (TextView) findViewById(R.id.kindomFight_tvMultiBattleTimeBorder);
		_tvMultiBattleTimeBorder.getPaint().setStrokeWidth(3.0f);
		_tvMultiBattleTimeBorder.getPaint().setFakeBoldText(true);

		_tvMultiBattleTime = (TextView) findViewById(R.id.kindomFight_tvMultiBattleTime);

		_tvSingleBattleTimeBorder = (TextView) findViewById(R.id.kindomFight_tvSingleBattleTimeBorder);
		_tvSingleBattleTimeBorder.getPaint().setStrokeWidth(3.0f);
		_tvSingleBattleTimeBorder.getPaint().setFakeBoldText(true);

		_tvSingleBattleTime = (TextView) findViewById(R.id.kindomFight_tvSingleBattleTime);

		_tvSingleBattleTitleBorder = (TextView) findViewById(R.id.kindomFightCountDown_tvSingleBattleTitleBorder);
		_tvSingleBattleTitleBorder.getPaint().setStrokeWidth(3.0f);
		_tvSingleBattleTitleBorder.getPaint().setFakeBoldText(true);

		_tvSingleBattleTitle = (TextView) findViewById(R.id.kindomFightCountDown_tvSingleBattleTitle);

		_tvTitleBorder = (TextView) findViewById(R.id.kindomFight_tvTitleBorder);
		_tvTitleBorder.getPaint().setStrokeWidth(3.0f);
		_tvTitleBorder.getPaint().setFakeBoldText(true);

		_tvAtkKindomName = (TextView) findViewById(R.id.kindomFight_tvAtkKindomName);

		_tvDefKindomName = (TextView) findViewById(R.id.kindomFight_tvDefKindomName);

		_tvAtkAngry = (TextView) findViewById(R.id.kindomFight_tvAtkAngry);

		_tvDefAngry = (TextView) findViewById(R.id.kindomFight_tvDefAngry);

		_tvAtkExciting = (TextView) findViewById(R.id.kindomFight_tvAtkExciting);

		_tvDefExciting = (TextView) findViewById(R.id.kindomFight_tvDefExciting);

		_tvScoreBorder = (TextView) findViewById(R.id.kindomFight_tvScoreBorder);
		_tvScoreBorder.getPaint().setStrokeWidth(3.0f);
		_tvScoreBorder.getPaint().setFakeBoldText(true);

		_tvScore = (TextView) findViewById(R.id.kindomFight_tvScore);

		_rbtnAtkKindom = (RadioButton) findViewById(R.id.kindomFight_rbtnAtkKindom);

		_rbtnDefKindom = (RadioButton) findViewById(R.id.kindomFight_rbtnDefKindom);

		_ckBattle = (CheckBox) findViewById(R.id.kindomFight_ckBattle);
		// The video checkbox starts checked, so isPlayBattle returns true until the user clears
		// it.
		_ckBattle.setChecked(true);

		multiFightGrouping = (MultiFightGrouping) findViewById(R.id.MultiFight_Grouping);
		multiFightGrouping.showGrouping();
		multiFightGrouping.setBmpBack(3);

		_layBoost = (LinearLayout) findViewById(R.id.kindomFight_layBoost);

		_layCheer = (LinearLayout) findViewById(R.id.kindomFight_layCheer);

		_layMiddle = (RelativeLayout) findViewById(R.id.kindomFight_layMiddle);

		// 购买和助威默认都不显示，等待刷新的时候再显示
		_layBoost.setVisibility(View.INVISIBLE);
		_layCheer.setVisibility(View.INVISIBLE);

		// Only on screens over 800x480 whose pixel type is not 2 are the middle panel's layout
		// params replaced by wrap-content params centred in the parent; any other rule the layout
		// file gave that panel is dropped.
		if (ClientConfig.isOver800x480()
				&& ClientConfig.getPixelsType() != 2) {
			android.widget.RelativeLayout.LayoutParams lpMiddle = new android.widget.RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lpMiddle.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			_layMiddle.setLayoutParams(lpMiddle);
		}

		// 根据情况显示购买或助威
		updateBoostAndCheerVisible();
	}

	private void testViews() {
		_tvSingleBattleTitleBorder.setText("第一次单挑倒计时");
		_tvSingleBattleTitle.setText("第一次单挑倒计时");

		_tvLeftBorder.setText("蜀风流");
		_tvLeft.setText("蜀风流");
		_ivLeft.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr
				.getInstance().getData(Integer.valueOf(444))));

		_tvRightBorder.setText("魏淫荡");
		_tvRight.setText("魏淫荡");
		_ivRight.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr
				.getInstance().getData(Integer.valueOf(27))));

		_tvScoreBorder.setText("5 : 5");
		_tvScore.setText("5 : 5");

		_tvSingleBattleTimeBorder.setText("02:26");
		_tvSingleBattleTime.setText("02:26");

		_tvMultiBattleTimeBorder.setText("05:36");
		_tvMultiBattleTime.setText("05:36");

		_tvAtkKindomName.setText("蜀国(25/50)");
		_tvAtkAngry.setText("1126(攻+76%)");
		_tvAtkExciting.setText("1100(攻+80%防+40%)");

		_tvDefKindomName.setText("魏国(46/50)");
		_tvDefAngry.setText("1126(攻+76%)");
		_tvDefExciting.setText("1100(攻+80%Strings.CommonStr.$防$+40%)");

		_layCheer.setVisibility(View.INVISIBLE);
		_layBoost.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyBackDown() {
		// Returns true for every back press and changes no state here.
		return true;
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// The arithmetic treats currentServerTime as seconds: it scales it to milliseconds and
		// splits it into days, hours and minutes, which serve only to derive s, the second within
		// the current minute. For currentServerTime = 90, time is 90000, d = 0, h = 0, m = 1 and s
		// = 30.
		long time = (currentServerTime * 1000);
		long d = time / (24 * 60 * 60 * 1000);
		long h = (time / (60 * 60 * 1000) - d * 24);
		long m = (time / (60 * 1000) - d * 24 * 60 - h * 60);
		long s = (time / (1000) - d * 24 * 60 * 60 - h * 60 * 60 - m * 60);

		// The cached start time is compared directly with currentServerTime, so both share one
		// unit. Equality still counts as counting down, and the countdown string from
		// KindomFightConstant.getDateStr is drawn at 35 px.
		if (_mutilBattleTime >= currentServerTime) {
			_tvMultiBattleTimeBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					35);
			_tvMultiBattleTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);

			String multiBattleCountDown = KindomFightConstant.getDateStr(
					currentServerTime, _mutilBattleTime);

			_tvMultiBattleTimeBorder.setText(multiBattleCountDown);
			_tvMultiBattleTime.setText(multiBattleCountDown);

			// 重置战斗结束标志
			if (_battleFinish) {
				// A future start means another battle is pending, so a finish flag left by
				// setMultiBattleFinish is cleared. Otherwise the finished text would return as
				// soon as this start passes.
				_battleFinish = false;
			}
		} else {
			// Past the start time, the label shows 争霸战已结束 at 15 px only after
			// setMultiBattleFinish, and 战斗进行中 at 20 px otherwise. While the start time is still
			// its default 0, any positive server time lands here.
			if (_battleFinish) {
				// 战斗结束
				_tvMultiBattleTimeBorder
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
				_tvMultiBattleTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);

				_tvMultiBattleTimeBorder.setText("争霸战已结束");
				_tvMultiBattleTime.setText("争霸战已结束");
			} else {
				// 战斗进行中
				_tvMultiBattleTimeBorder
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
				_tvMultiBattleTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);

				_tvMultiBattleTimeBorder.setText("战斗进行中");
				_tvMultiBattleTime.setText("战斗进行中");
			}
		}

		// 每隔十五秒刷新一次详细数据
		if (_mutilBattleTime - currentServerTime >= 15 && s % 15 == 0) {
			// The refresh runs only while at least 15 remain before the multi-battle start and s
			// is a multiple of 15. With start 200: at current 180 (s = 0, 20 left) it runs; at 195
			// (s = 15, only 5 left) it is skipped. It never runs after the start. The Runnable
			// must be set before such a tick, or this call throws NullPointerException.
			time15secondsUpdateKindomFightTeamInfo.run();
		}

		// The single-battle countdown uses the same comparison, but once its start passes both
		// labels are blanked rather than given status text. The title above them is set by
		// updateMiddlePanel.
		if (_singleBattleTime >= currentServerTime) {
			String singleBattleCountDown = KindomFightConstant.getDateStr(
					currentServerTime, _singleBattleTime);

			_tvSingleBattleTimeBorder.setText(singleBattleCountDown);
			_tvSingleBattleTime.setText(singleBattleCountDown);
		} else {
			_tvSingleBattleTimeBorder.setText("");
			_tvSingleBattleTime.setText("");
		}

		// 根据情况显示购买或助威
		updateBoostAndCheerVisible();
	}

	/**
	 * Reads everything from the global GameModel rather than from passed data, so it reflects the
	 * model at the moment of the call; it runs once in setupViews and again on every tick. The
	 * boost panel and video checkbox appear only when inList is 1 and the player's kingdom is the
	 * attacker or the defender. Every other combination shows the cheer panel and hides the
	 * checkbox.
	 */
	private void updateBoostAndCheerVisible() {
		int inlist = GameModel.getInstance().getModelDataRoot()
				.getKingDetailModelData().getInList();
		byte atkOrDefKindomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		byte atkKindomId = GameModel.getInstance().getModelDataRoot()
				.getKindomTeamInfoModelData().getAtkKindomId();
		byte defKindomId = GameModel.getInstance().getModelDataRoot()
				.getKindomTeamInfoModelData().getDefKindomId();

		// 是否能参加战斗
		if (inlist == 1) {
			// 是否不属于攻防地区
			if (atkOrDefKindomId != atkKindomId
					&& atkOrDefKindomId != defKindomId) {
				// 显示助威按钮
				_layBoost.setVisibility(View.INVISIBLE);
				// A listed player from a third kingdom gets the cheer panel. In this branch the
				// radio buttons keep whatever enabled state updateMiddlePanel gave them, unlike
				// the off-list branch below.
				_layCheer.setVisibility(View.VISIBLE);
				_ckBattle.setVisibility(View.INVISIBLE);

				if (GameModel.getInstance().getModelDataRoot()
						.getKindomTeamInfoModelData().getHasCheer() == 1) {
					// When hasCheer is 1, only the button's text colour and background change to
					// the disabled look; nothing here removes its click listener.
					_btnCheer.setTextColor(getResources().getColor(
							R.drawable.color_over));
					_btnCheer
							.setBackgroundResource(R.drawable.btn_3_disable);
				} else {
					_btnCheer.setBackgroundResource(R.drawable.btn_3);
					_btnCheer
							.setTextColor(getResources().getColor(
									R.drawable.bt3_font_style));
				}
			} else {
				// 显示购买按钮
				_layBoost.setVisibility(View.VISIBLE);
				_layCheer.setVisibility(View.INVISIBLE);
				// The jungong label is rewritten on every call from the current level, so it
				// follows level changes; a level-20 player sees 160军功.
				_ckBattle.setVisibility(View.VISIBLE);

				// 军功数为100+等级*3
				_tvJungongBoostLabel.setText(100
						+ (GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getLevel().shortValue()) * 3
						+ "军功");
			}
		} else {
			// 显示助威按钮
			_layBoost.setVisibility(View.INVISIBLE);
			_layCheer.setVisibility(View.VISIBLE);
			_ckBattle.setVisibility(View.INVISIBLE);

			// Off the list, hasCheer also locks or unlocks both radio buttons. Because this runs
			// every tick, it overrides the enabled state updateMiddlePanel set in between.
			if (GameModel.getInstance().getModelDataRoot()
					.getKindomTeamInfoModelData().getHasCheer() == 1) {
				_btnCheer
						.setTextColor(getResources().getColor(R.drawable.color_over));
				_btnCheer.setBackgroundResource(R.drawable.btn_3_disable);

				// 已经助威了就不能修改助威的情况
				_rbtnAtkKindom.setEnabled(false);
				_rbtnDefKindom.setEnabled(false);
			} else {
				_btnCheer.setBackgroundResource(R.drawable.btn_3);
				_btnCheer.setTextColor(getResources().getColor(R.drawable.bt3_font_style));

				// 可以修改助威的情况
				_rbtnAtkKindom.setEnabled(true);
				_rbtnDefKindom.setEnabled(true);
			}
		}
	}

	@Override
	public void setTimeUpdateKindomFightTeamInfoListener(Runnable listener) {
		// The Runnable is called synchronously from onTimeTick. A later call replaces the earlier
		// listener, and passing null makes the next qualifying tick throw.
		time15secondsUpdateKindomFightTeamInfo = listener;
	}

	@Override
	public void setExitButtonOnClickListener(OnClickListener listener) {
		_btnExit.setOnClickListener(listener);
	}

	@Override
	public void setLeftButtonOnClickListener(OnClickListener listener) {
		// The duel head images act as the left and right buttons.
		_ivLeft.setOnClickListener(listener);
	}

	@Override
	public void setRightButtonOnClickListener(OnClickListener listener) {
		_ivRight.setOnClickListener(listener);
	}

	@Override
	public void setBoostGoldButtonOnClickListener(OnClickListener listener) {
		_btnBoostGold.setOnClickListener(listener);
	}

	@Override
	public void setBoostJungongButtonOnClickListener(OnClickListener listener) {
		_btnBoostJungong.setOnClickListener(listener);
	}

	@Override
	public void setCheerButtonOnClickListener(OnClickListener listener) {
		_btnCheer.setOnClickListener(listener);
	}

	@Override
	public void setAtkKindomRadioButtonOnClickListener(OnClickListener listener) {
		_rbtnAtkKindom.setOnClickListener(listener);
	}

	@Override
	public void setDefKindomRadioButtonOnClickListener(OnClickListener listener) {
		_rbtnDefKindom.setOnClickListener(listener);
	}

	@Override
	public void setAtkKindomRadioButtonSelected(boolean selected) {
		// Sets only the checked state; whichever radio is checked decides what getCheerKindomId
		// returns.
		_rbtnAtkKindom.setChecked(selected);
	}

	@Override
	public void setDefKindomRadioButtonSelected(boolean selected) {
		_rbtnDefKindom.setChecked(selected);
	}

	@Override
	public void updateGrouping(SeigeTeamInfo newValue) {
		multiFightGrouping.updateGrouping(newValue);
	}

	@Override
	public void updateBoost(KindomTeamInfoModelData newValue) {
		// The three raw counts go to the value labels unchanged. The attack and defence counts are
		// also shown as percentages, with %% giving the literal sign, so 12 becomes 攻击+12%.
		int atkNum = newValue.getAttackAddNum();
		int defNum = newValue.getDefendAddNum();
		int winNum = newValue.getLianShengAddNum();

		_tvAtkBoost.setText(String.valueOf(atkNum));
		_tvDefBoost.setText(String.valueOf(defNum));
		_tvWinBoost.setText(String.valueOf(winNum));

		// Maps the win-streak count to a bonus level: 5 to 9 gives 1, exactly 10 gives 2, and
		// anything else, above 10 or below 5, gives 0. A streak of 7 displays 连胜+1.
		int winNumValue = 0;
		if (winNum >= 5 && winNum < 10) {
			winNumValue = 1;
		} else if (winNum == 10) {
			winNumValue = 2;
		}
		_tvAtkBoostDescription.setText(String.format("攻击+%1$s%%", atkNum));
		_tvDefBoostDescription.setText(String.format("防御+%1$s%%", defNum));
		_tvWinBoostDescription.setText(String.format("连胜+%1$s", winNumValue));
	}

	@Override
	public void updateMiddlePanel(KindomTeamInfoModelData newValue) {
		// Both start times are only cached here; the countdowns switch to the new schedule on the
		// next tick.
		_singleBattleTime = newValue.getSingleBattleTime();
		_mutilBattleTime = newValue.getMultiBattleTime();

		// Each side header shows the kingdom name and the length of that side's name list out of a
		// fixed 50, so 25 attacker names give "<name>(25/50)".
		_tvAtkKindomName.setText(KindomDefine.getName(newValue.getAtkKindomId())
				+ "(" + newValue.getAttackerNames().length + "/50)");

		_tvDefKindomName.setText(KindomDefine.getName(newValue.getDefKindomId())
				+ "(" + newValue.getDefenderNames().length + "/50)");

		// Each buff line prints the raw value followed by the percentages KindomFightConstant
		// derives from it. The morale lines carry one attack bonus, and the excitement lines carry
		// an attack and a defence bonus.
		_tvAtkAngry.setText(String.format("%1$s" + "(攻+%2$s%%)",
				newValue.getAtkAngryBuff(), KindomFightConstant
						.getAngryRateByValue(newValue.getAtkAngryBuff())));

		_tvDefAngry.setText(String.format("%1$s" + "(攻+%2$s%%)",
				newValue.getDefAngryBuff(), KindomFightConstant
						.getAngryRateByValue(newValue.getDefAngryBuff())));

		_tvAtkExciting.setText(String.format("%1$s" + "(攻+%2$s%%" + "防+%3$s%%)",
				newValue.getAtkExcitingBuff(), KindomFightConstant
						.getExcitingAtkByValue(newValue.getAtkExcitingBuff()),
				KindomFightConstant.getExcitingDefByValue(newValue
						.getAtkExcitingBuff())));

		_tvDefExciting.setText(String.format("%1$s" + "(攻+%2$s%%" + "防+%3$s%%)",
				newValue.getDefExcitingBuff(), KindomFightConstant
						.getExcitingAtkByValue(newValue.getDefExcitingBuff()),
				KindomFightConstant.getExcitingDefByValue(newValue
						.getDefExcitingBuff())));

		// The score reads attacker first, e.g. "3 : 5", and both the border and the text view get
		// it.
		_tvScoreBorder.setText(newValue.getAttackScore() + " : "
				+ newValue.getDefendScore());
		_tvScore.setText(newValue.getAttackScore() + " : "
				+ newValue.getDefendScore());

		// A single-battle number of -1 means the duels are over. Otherwise the number is
		// zero-based and shown plus one, so 0 reads 第1次单挑倒计时.
		if (newValue.getSingleBattleNum() == -1) {
			_tvSingleBattleTitleBorder.setText("单挑已结束");
			_tvSingleBattleTitle.setText("单挑已结束");
		} else {
			_tvSingleBattleTitleBorder.setText(String.format("第%1$s次单挑倒计时",
					newValue.getSingleBattleNum() + 1));
			_tvSingleBattleTitle.setText(String.format("第%1$s次单挑倒计时",
					newValue.getSingleBattleNum() + 1));
		}

		// The player's side and both kingdom ids come from GameModel, not from newValue, so the
		// duel panel and the radios follow the model's ids.
		byte atkOrDefKindomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		byte atkKindomId = GameModel.getInstance().getModelDataRoot()
				.getKindomTeamInfoModelData().getAtkKindomId();
		byte defKindomId = GameModel.getInstance().getModelDataRoot()
				.getKindomTeamInfoModelData().getDefKindomId();

		// Only the side the player belongs to shows its duellist; the other side gets 未知 and the
		// default image, so a third-kingdom player sees 未知 on both sides. A head id of 0 also
		// falls back to the default image.
		if (atkOrDefKindomId != atkKindomId) {
			_tvLeftBorder.setText("未知");
			_tvLeft.setText("未知");
			_ivLeft.setBackgroundResource(R.drawable.kindomfight_singlebattle_left);
		} else {
			_tvLeftBorder.setText(newValue.getAtkPlayerName());
			_tvLeft.setText(newValue.getAtkPlayerName());

			if (newValue.getAtkPlayerHeadId() != 0) {
				Bitmap atkHeadBitmap = GeneralHeadImageMgr.getInstance()
						.getData(newValue.getAtkPlayerHeadId());
				_ivLeft.setBackgroundDrawable(new BitmapDrawable(atkHeadBitmap));
			} else {
				_ivLeft.setBackgroundResource(R.drawable.kindomfight_singlebattle_left);
			}
		}
		if (atkOrDefKindomId != defKindomId) {
			_tvRightBorder.setText("未知");
			_tvRight.setText("未知");
			_ivRight.setBackgroundResource(R.drawable.kindomfight_singlebattle_right);
		} else {
			_tvRightBorder.setText(newValue.getDefPlayerName());
			_tvRight.setText(newValue.getDefPlayerName());

			if (newValue.getDefPlayerHeadId() != 0) {
				Bitmap defHeadBitmap = GeneralHeadImageMgr.getInstance()
						.getData(newValue.getDefPlayerHeadId());
				_ivRight.setBackgroundDrawable(new BitmapDrawable(defHeadBitmap));
			} else {
				_ivRight.setBackgroundResource(R.drawable.kindomfight_singlebattle_right);
			}
		}

		_rbtnAtkKindom.setText(KindomDefine.getName(atkKindomId));
		_rbtnDefKindom.setText(KindomDefine.getName(defKindomId));

		// A third-kingdom player may pick either side. An attacker gets the defender radio
		// disabled and a defender the attacker radio. In those cases the player's own-side radio
		// keeps whatever enabled state it already had.
		if (atkOrDefKindomId != atkKindomId && atkOrDefKindomId != defKindomId) {
			_rbtnAtkKindom.setEnabled(true);
			_rbtnDefKindom.setEnabled(true);
		} else {
			if (atkOrDefKindomId != atkKindomId) {
				_rbtnAtkKindom.setEnabled(false);
			} else {
				_rbtnDefKindom.setEnabled(false);
			}
		}
	}

	@Override
	public void updateAtkPlayerHeadId(int headId) {
		// The bitmap is used as returned, with none of the head-id-0 fallback that
		// updateMiddlePanel applies.
		Bitmap bitmap = GeneralHeadImageMgr.getInstance().getData(headId);
		_ivLeft.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	@Override
	public void updateDefPlayerHeadId(int headId) {
		// As on the left, the bitmap is used without the head-id-0 check.
		Bitmap bitmap = GeneralHeadImageMgr.getInstance().getData(headId);
		_ivRight.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	@Override
	public void updateAtkPlayerName(String name) {
		// Writes both views so the border matches the text; getAtkPlayerName later reads _tvLeft
		// back.
		_tvLeftBorder.setText(name);
		_tvLeft.setText(name);
	}

	@Override
	public void updateDefPlayerName(String name) {
		_tvRightBorder.setText(name);
		_tvRight.setText(name);
	}

	@Override
	public byte getCheerKindomId() {
		// Returns the defender's id when the defender radio is checked, and the attacker's id in
		// every other case, including when neither radio is checked; both ids come from GameModel
		// at call time.
		byte kindomId;

		if (_rbtnDefKindom.isChecked()) {
			kindomId = GameModel.getInstance().getModelDataRoot()
					.getKindomTeamInfoModelData().getDefKindomId();
		} else {
			kindomId = GameModel.getInstance().getModelDataRoot()
					.getKindomTeamInfoModelData().getAtkKindomId();
		}

		return kindomId;
	}

	@Override
	public String getAtkPlayerName() {
		// Reads the name back from the label, so it can return the 未知 placeholder that
		// updateMiddlePanel writes when the player is not in the attacking kingdom.
		return _tvLeft.getText().toString();
	}

	@Override
	public String getDefPlayerName() {
		// Same read-back as the left side, so it can return 未知 for a player outside the defending
		// kingdom.
		return _tvRight.getText().toString();
	}

	@Override
	public boolean isPlayBattle() {
		// The checkbox is visible only with the boost panel, but its checked state is returned
		// whether or not it is shown.
		return _ckBattle.isChecked();
	}

	@Override
	public void updateAndCheckBoost(String name, int boostNum) {
		multiFightGrouping.updateAndCheckBoost(name, boostNum);
	}

	@Override
	public void setMultiBattleFinish() {
		// Only sets the flag. 争霸战已结束 appears on the next tick past the multi-battle start, and a
		// tick before a new future start clears the flag again.
		_battleFinish = true;
	}
}
