/*
 * Shows one warpath map as a grid of army tiles, built from the map's raw data and the player's
 * defeated-army progress. It also shows a progress bar, previous/next map buttons, the
 * military-order (JunLing) count and its cooldown. The controller created in onFinishInflate calls
 * init, which loads the background and runs resetArmies. resetArmies works out per-army flags into
 * string maps, inflates tiles five per row, attaches a typing tip bubble to the newest attackable
 * army, then scrolls to the bottom and refreshes the bar and buttons. Cooldown fields set by
 * setPlayerDetail or updateJunLingCd are read on every time tick to redraw the countdown. init
 * must run before updateProgress, isComplete or initButton, because they read _mapRawData and
 * _mapProgressData.
 */
package com.pelmebex.sanguo.view.warpath;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.warpath.WarpathDefeatedArmyInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WarpathView extends GameViewBase<IWarpathView> implements
		IWarpathView, TimeTickTask.TimeTickListener, IOnKeyBackDown {
	public final static int IMG_ID = R.string.ac_nonull;
	private static final String TAG = WarpathView.class.getSimpleName();
	/**
	 * Static, so it is shared by every instance. init refills it from the drawables named army_0
	 * to army_4, and the array length fixes how many are loaded.
	 */
	public static Drawable[] _armyImgs = new Drawable[5];
	/**
	 * Refers to the progress data's own defeated list; resetArmies sets it and uses it for its
	 * flag lookups.
	 */
	private ArrayList<WarpathDefeatedArmyInfo> _defeated = null;

	private int _mapId;
	private TextView _tvJunLing = null;
	private TextView _tvJunLingLabel = null;
	private TextView _tvJunLingCD = null;
	private ImageButton _btnClearJunLingCD = null;

	private Button _btnMiddle = null;

	private Button _btnLeft = null;

	private Button _btnRight = null;

	private ImageView _ivRight = null;

	private ProgressBar _barWarpath = null;

	/**
	 * Compared with the server time passed to onTimeTick; the difference is multiplied by 1000
	 * before it is formatted.
	 */
	private long cdFinishTime;

	/**
	 * When true the countdown is drawn red and the clear-cooldown button is shown; otherwise the
	 * text is teal and the button is hidden.
	 */
	private boolean isCdLocked;

	private WarpathMapRaw _mapRawData = null;
	private WarpathMapProgressData _mapProgressData = null;
	/**
	 * Holds one map of string fields per visible army, in raw-data order. ArmyView.update and the
	 * flag pass in resetArmies read these keys.
	 */
	private List<HashMap<String, String>> _armyViews = null;
	private Bitmap _imgBg = null;
	private float armyPercent;
	/**
	 * _preMapId and _nextMapId stay -1 until initButton sets them, and a branch that skips one of
	 * them keeps its earlier value.
	 */
	private int _preMapId = -1;
	private int _nextMapId = -1;
	private int _defeatedArmyId = -1;
	private boolean _isDefeated = false;
	private RelativeLayout _layArmy = null;
	private ScrollView _scArmy = null;

	private String playerId;
	private SharedPreferences sp = PreferenceManager.getInstance();
	private SharedPreferences.Editor edit = sp.edit();

	public WarpathView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * m_tvTips is the bubble currently driven by the runnable r; tips_in and tips_out are loaded
	 * lazily the first time they are needed.
	 */
	TextView m_tvTips;
	Animation tips_in;
	Animation tips_out;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		playerId = String.valueOf(GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId());
		// The findViewById lookups in setupViews need the inflated children, which exist only once
		// inflation has finished.
		setupViews();
		setController(new WarpathViewController(this));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// While attached, the view receives server time ticks; onDetachedFromWindow removes the
		// listener again.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);

		// Empties the containers and drops the map data and controller references; the army
		// layouts are nulled, and scrollToDown checks for that.
		_layArmy.removeAllViews();
		_layArmy = null;
		_scArmy.removeAllViews();
		_scArmy = null;
		removeAllViews();

		_defeated = null;
		_mapRawData = null;
		_mapProgressData = null;
		_armyViews = null;
		setController(null);
		// The background drawable wraps this bitmap, so it is recycled only after the view has
		// left the window.
		if (_imgBg != null) {
			if (!_imgBg.isRecycled()) {
				_imgBg.recycle();
			}
		}
	}

	@Override
	public void init(WarpathMapRaw mapRawData,
			WarpathMapProgressData mapProgressData) {
		_mapRawData = mapRawData;
		_mapProgressData = mapProgressData;

		// init reads getMapId(), while the other resetArmies overload and initButton read getId();
		// initButton overwrites _mapId once resetArmies reaches updateProgress.
		_mapId = _mapRawData.getMapId();

		_imgBg = AssetsFileLoader.getInstance().loadImageFile(
				PathDefine.WARPHTH_MAP_BG_FILE_PATH
						+ _mapRawData.getBackGroundId() + ".jpg");
		setBackgroundDrawable(new BitmapDrawable(_imgBg));
		for (int i = 0; i < _armyImgs.length; i++) {
			// Looks up drawables by name, so resources army_0 to army_4 must exist in the package.
			int _id = getResources().getIdentifier("army_" + i, "drawable",
					getContext().getPackageName());
			_armyImgs[i] = getResources().getDrawable(_id);
		}
		resetArmies();
	}

	@Override
	public void resetArmies(WarpathMapRaw mapRawData,
			WarpathMapProgressData mapProgressData) {
		_mapRawData = mapRawData;
		_mapProgressData = mapProgressData;
		_mapId = mapRawData.getId();
		resetArmies();
	}

	@Override
	public void updateProgress() {
		int maxArmy = _mapRawData.getArmyDatas().length;
		int defeatedArmy = _mapProgressData.getDefeatedArmyInfoList().size();
		// For example, 1 of 30 armies defeated gives 3.33, and the bar is set to 3.
		armyPercent = (float) defeatedArmy / maxArmy * 100;
		_barWarpath.setProgress((int) armyPercent);

		initButton();
	}

	@Override
	public void setPlayerDetail(Bundle bundle) {

		// Larger screens get 14sp text for the three JunLing labels.
		if (ClientConfig.isOver960X640()) {
			_tvJunLingLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			_tvJunLing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			_tvJunLingCD.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}
		_tvJunLingLabel.setText("军令");
		// The keys "Junling", "cdFT" and "cdIL" must match whatever built the bundle.
		_tvJunLing.setText(String.valueOf(bundle.getInt("Junling")));
		// Cleared here; the next time tick fills the countdown.
		_tvJunLingCD.setText("");

		// cd结束时间
		cdFinishTime = bundle.getLong("cdFT");

		// CD是否锁定
		isCdLocked = bundle.getBoolean("cdIL");
	}

	@Override
	public void updateJunLing(int newValue) {
		_tvJunLing.setText(String.valueOf(newValue));
	}

	@Override
	public void updateJunLingCd(CdInfo cdInfo) {
		if (Log.enable)
			Log.i("attack_cd", "重新赋值：" + cdFinishTime);
		cdFinishTime = cdInfo.getFinishTime();
		isCdLocked = cdInfo.isLocked();
	}

	@Override
	public void setRetuanButtonVisibility(boolean bool) {

		// True sends message -1400 with argument 1, and false sends -1401; the main-thread handler
		// acts on the codes.
		Message message = bool ? MessageFactory.creatMessage(-1400,
				Integer.valueOf(1)) : MessageFactory.creatMessage(-1401);
		GameMain.getInstance().sendMsgToMainThread(message);

	}

	@Override
	public void setLeftButtonOnClick(android.view.View.OnClickListener l) {
		_btnLeft.setOnClickListener(l);
	}

	@Override
	public void setMiddleButtonOnClickListener(android.view.View.OnClickListener l) {
		_btnMiddle.setOnClickListener(l);
	}

	@Override
	public void setRightButtonOnClick(android.view.View.OnClickListener l) {
		_btnRight.setOnClickListener(l);
	}

	@Override
	public void setClearButtonOnClickListener(
			android.view.View.OnClickListener l) {
		_btnClearJunLingCD.setOnClickListener(l);
	}

	@Override
	public boolean isComplete() {
		boolean isComplete = false;
		// Scans the defeated list for the map's key army id; the map counts as complete once that
		// army has been beaten.
		for (int i = 0; i < _mapProgressData.getDefeatedArmyInfoList().size(); i++) {
			WarpathDefeatedArmyInfo warpathDefeatedArmyInfo = _mapProgressData
					.getDefeatedArmyInfoList().get(i);
			if (warpathDefeatedArmyInfo.getId() == _mapRawData
					.getCompleteKeyArmyId()) {
				isComplete = true;
				break;
			}
		}
		return isComplete;
	}

	/**
	 * Reads the countdown shown on screen as HH:mm:ss and rounds up to whole minutes, each hour
	 * counting 60; for example, "00:04:10" gives 5. Empty text fails to parse and returns 0.
	 */
	@Override
	public int getJunLingCD() {
		int i;
		try {
			SimpleDateFormat format = Common.getSimpleDateFormat("HH:mm:ss");
			Date date;
			date = format.parse(_tvJunLingCD.getText().toString());
			// Hours count 60 each and one minute is added, so "00:04:10" gives 5 and "01:00:30"
			// gives 61.
			i = date.getHours() * 60 + date.getMinutes() + 1;
		} catch (ParseException e1) {
			e1.printStackTrace();
			i = 0;
		}
		return i;
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// A positive difference shows the formatted countdown; zero or less clears the text and
		// hides the clear button.
		long CountDown = cdFinishTime - currentServerTime;
		if (Log.enable)
			Log.i("attack_cd", "CountDown=" + CountDown);
		if (CountDown > 0) {
			_tvJunLingCD.setTextColor(Common.str2Color(isCdLocked ? "fd2222"
					: "58ced5"));
			_btnClearJunLingCD.setVisibility(isCdLocked ? VISIBLE : INVISIBLE);
			_tvJunLingCD.setText(Common
					.ReciprocalTime(CountDown * 1000L));
		} else {
			_tvJunLingCD.setText("");
			_btnClearJunLingCD.setVisibility(INVISIBLE);
		}
	}

	@Override
	public boolean onKeyBackDown() {
		// Always consumes the back key, so pressing back does not leave this view.
		return true;

	}

	private void setupViews() {
		_barWarpath = (ProgressBar) findViewById(R.id.warpath_bar);
		_btnLeft = (Button) findViewById(R.id.warpath_btnLeft);
		_btnMiddle = (Button) findViewById(R.id.warpath_btnMiddle);
		_btnRight = (Button) findViewById(R.id.warpath_btnRight);
		_ivRight = (ImageView) findViewById(R.id.warpath_ivRight);
		_tvJunLing = (TextView) findViewById(R.id.warpath_tvJunLingValue);
		_tvJunLingLabel = (TextView) findViewById(R.id.warpath_tvJunLingLabel);
		_tvJunLingCD = (TextView) findViewById(R.id.warpath_tvJunLingCD);
		_btnClearJunLingCD = (ImageButton) findViewById(R.id.warpath_btnClearJunLingCD);
		_layArmy = (RelativeLayout) findViewById(R.id.warpath_layArmy);
		// Top-left gravity keeps the first tile at the top-left corner, where the row rules in
		// resetArmies anchor.
		_layArmy.setGravity(Gravity.TOP | Gravity.LEFT);
		_scArmy = (ScrollView) findViewById(R.id.warpath_scArmy);
		_armyViews = new ArrayList<HashMap<String, String>>();
	}

	/**
	 * The states cycle 0, 1, 2, 3 and back to 0, one step per run of r.
	 */
	int tipState = 0;// 0无,1出现并打字,2等待,3消失并空等
	int tips_str_index = 0;
	String m_tips = "";

	/**
	 * Rebuilds _armyViews from the raw armies and the defeated list, marks the newest targets,
	 * rebuilds the tile grid, then scrolls and refreshes progress and buttons.
	 */
	private void resetArmies() {
		_armyViews.clear();
		_defeated = _mapProgressData.getDefeatedArmyInfoList();
		int i;
		for (i = 0; i < _mapRawData.getArmyDatas().length; i++) {
			WarpathArmyRaw army = _mapRawData.getArmyDatas()[i];
			int visiable = army.getVisiableKeyArmyId();
			int attackable = army.getAttackableKeyArmyId();
			HashMap<String, String> _army = new HashMap<String, String>();
			boolean defeated = false;
			boolean visiableBool = false;
			boolean attackableBool = false;
			byte startLevel = 0;
			// An army is attackable once its key army has been defeated; a key id of 0 means it
			// has no prerequisite.
			for (int j = 0; j < _defeated.size(); j++) {
				if (_defeated.get(j).getId() == attackable) {
					attackableBool = true;
					break;
				}
			}
			if (attackable == 0) {
				attackableBool = true;
			}
			for (int j = 0; j < _defeated.size(); j++) {
				if (_defeated.get(j).getId() == visiable) {
					visiableBool = true;
					break;
				}
			}
			// Also finds the stored level for an army that is already defeated; undefeated armies
			// keep 0.
			for (int j = 0; j < _defeated.size(); j++) {

				if (_defeated.get(j).getId() == army.getId()) {
					defeated = true;
					startLevel = _defeated.get(j).getStartLevel();
					break;
				}
			}
			// Only visible armies get a map and a tile, so tile index i can differ from the raw
			// array index.
			if (visiableBool || visiable == 0) {
				_army.put("id", String.valueOf(army.getId()));
				_army.put("name", army.getName());
				_army.put("type", String.valueOf(army.getType()));
				// Left empty when the key army id is not on this map, for example when it is 0.
				_army.put("attackableName",
						_mapRawData.getWarpathArmyRawById(attackable) != null ? _mapRawData
								.getWarpathArmyRawById(attackable).getName()
								: "");
				_army.put("attackableId", String.valueOf(attackable));
				_army.put("defeated", String.valueOf(defeated));
				// 是否可攻打
				_army.put("attackableBool", String.valueOf(attackableBool));
				_army.put("startLevel", String.valueOf(startLevel));
				_army.put("words", army.getWords());
				_army.put("level", String.valueOf(army.getLevel()));
				// The reward shown is derived from level and base reward by
				// WarpathUtils.calculateJunGong.
				_army.put("rewardJunGong", String.valueOf(WarpathUtils
						.calculateJunGong(army.getLevel(),
								army.getRewardJunGong())));
				_army.put("leaderGeneralRawId",
						String.valueOf(army.getLeaderGeneralRawId()));
				_army.put("dropItemId", String.valueOf(army.getDropItemId()));
				_army.put("dropRate", String.valueOf(army.getDropRate()));
				_army.put("mapId", String.valueOf(_mapId));
				_army.put("tips", army.getTips());
				_armyViews.add(_army);

			}

		}

		// 标记最后一个未击败且可以攻打的部队
		String isLastAttackableTemp = "false";
		int j;
		int count = 0;
		boolean hasNew = false;
		// Walks from the end, so the last attackable, undefeated army in the list is the one
		// flagged; count stops any earlier one from being flagged too.
		for (j = _armyViews.size() - 1; j >= 0; j--) {
			HashMap<String, String> item = _armyViews.get(j);
			boolean attackableBool = Boolean
					.valueOf(item.get("attackableBool"));
			boolean defeated = Boolean.valueOf(item.get("defeated"));

			isLastAttackableTemp = "false";
			item.put("isLastAttackable", isLastAttackableTemp);

			// indexOf returns an index below size, so the size check holds for every item listed.
			int index = _armyViews.indexOf(item);
			if (attackableBool && count == 0 && !defeated
					&& _armyViews.size() != index) {

				isLastAttackableTemp = "true";
				item.put("isLastAttackable", isLastAttackableTemp);

				if (Log.enable) {
					Log.d(TAG, item.get("name") + "是最新可攻击的对象A");
					Log.d(TAG,
							item.get("name") + "的小台词："
									+ item.get("tips"));
				}
				count++;

			}

			// 将最后一个未击败的部队标记为"New"
			if (defeated || hasNew) {
				item.put("isNew", "false");
			} else {
				item.put("isNew", "true");
				hasNew = true;

			}

		}

		// 第一张地图刚好击败三十分之一的部队时触发引导
		if (_mapRawData.getId() == 1
				&& (float) _mapProgressData.getDefeatedArmyInfoList().size()
						/ _mapRawData.getArmyDatas().length == 0.033333335f) {
			GuideManager.getInstance().triggerGuidEvent(30000);
		}

		// Tip bubbles were added to this same layout, so clearing it also removes the old bubble.
		_layArmy.removeAllViews();
		for (i = 0; i < _armyViews.size(); i++) {
			final ArmyView av = (ArmyView) GameMain.getInstance().getActivity()
					.getLayoutInflater().inflate(R.layout.warpath_army, null);

			// The army id becomes the view id that the layout rules and the tip bubble anchor to,
			// so ids must be distinct among tiles.
			av.setId(Integer.parseInt(_armyViews.get(i).get("id")));
			av.update(_armyViews.get(i));

			// Five tiles share the screen width minus 30 px; an 800 px screen gives 154 px per
			// tile.
			int width = (ClientConfig.getScreenWidth() - 30) / 5;
			RelativeLayout.LayoutParams lpArmy = new RelativeLayout.LayoutParams(
					width, ViewGroup.LayoutParams.WRAP_CONTENT);

			// For i = 0 getChildAt(-1) is null, so the first tile is pinned top-left. Every fifth
			// index (5, 10, ...) starts a new row below the previous child; the rest sit to its
			// right, aligned to its top.
			if (_layArmy.getChildAt(i - 1) != null) {
				if (i % 5 == 0) {
					lpArmy.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					lpArmy.addRule(RelativeLayout.BELOW, _layArmy.getChildAt(
							i - 1).getId());
				} else {
					lpArmy.addRule(RelativeLayout.RIGHT_OF, _layArmy
							.getChildAt(i - 1).getId());
					lpArmy.addRule(RelativeLayout.ALIGN_TOP, _layArmy
							.getChildAt(i - 1).getId());
				}
			} else {
				lpArmy.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				lpArmy.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
			av.setWarpathView(this);
			_layArmy.addView(av, lpArmy);

			boolean isLastAttackable = Boolean.valueOf(_armyViews.get(i).get(
					"isLastAttackable"));

			String tips = _armyViews.get(i).get("tips");

			// Called for every tile, but only the tile flagged isLastAttackable gets a bubble.
			showTips(i, av.getId(), tips, isLastAttackable);

		}

		Log.e(TAG, "_layArmy.ChildCount()：" + _layArmy.getChildCount());
		for (i = 0; i < _layArmy.getChildCount(); i++) {
			View v = _layArmy.getChildAt(i);
			Log.e(TAG,
					(i + " " + v.getVisibility() + " width:"
							+ _layArmy.getChildAt(i).getLayoutParams().width + " height:" + _layArmy
							.getChildAt(i).getLayoutParams().height));
			Log.e(TAG,
					(i + " " + v.getVisibility() + " getWidth:"
							+ _layArmy.getChildAt(i).getWidth() + " getHeight:" + _layArmy.getChildAt(i)
							.getHeight()));
		}
		Log.e(TAG, "_armyViews.size():" + _armyViews.size());
		Log.e(TAG, "_layArmy.getWidth():" + _layArmy.getWidth()
				+ " _layArmy.getLayoutParams().width:"
				+ _layArmy.getLayoutParams().width);
		Log.e(TAG,
				"_scArmy.getWidth():" + _scArmy.getWidth()
						+ " _scArmy.getLayoutParams().width:"
						+ _scArmy.getLayoutParams().width);
		// Scrolls to the bottom so the newest armies are in view; updateProgress then refreshes
		// the bar and the navigation buttons.
		scrollToDown();
		updateProgress();

	}

	/**
	 * Each run advances the tip state machine by one step and reposts itself on m_tvTips, so the
	 * bubble loops until its callbacks are removed.
	 */
	Runnable r = new Runnable() {

		@Override
		public void run() {
			tipsAnimaLogic();
		}
	};

	private void tipsAnimaLogic() {
		if (m_tvTips != null) {
			if (tips_in == null) {
				tips_in = AnimationUtils.loadAnimation(getContext(),
						R.anim.warpath_tips_show);
			}

			if (tipState == 0) {
				m_tvTips.setVisibility(VISIBLE);
				m_tvTips.setText("");
				m_tvTips.startAnimation(tips_in);
				tipState = 1;
				tips_str_index = 0;
				m_tvTips.post(r);
			} else if (tipState == 1) {// 打字
				// The index runs from 0 to the full length inclusive, so a 4-character tip takes 5
				// steps of 200 ms before the wait state.
				if (tips_str_index <= m_tips.length()) {// 打字未结束
					m_tvTips.setText(m_tips.substring(0, tips_str_index));
					tips_str_index++;
					m_tvTips.postInvalidate();
					m_tvTips.postDelayed(r, 200);
				} else {
					tipState = 2;
					m_tvTips.postDelayed(r, 2000);// 打字完成等待2秒后运行消失逻辑
				}

			} else if (tipState == 2) {// 运行消失动画
				if (tips_out == null) {
					tips_out = AnimationUtils.loadAnimation(getContext(),
							R.anim.warpath_tips_hidden);
				}
				m_tvTips.startAnimation(tips_out);
				tipState = 3;
				m_tvTips.postDelayed(r, 500);// 等待消失动画完成

			} else if (tipState == 3) {// 空等
				m_tvTips.setVisibility(GONE);
				tipState = 0;
				m_tvTips.postDelayed(r, 10000);// 10秒后重新开始
			}
		}
	}

	/**
	 * 在最新可攻打的部队旁显示逐字出现的冒泡台词
	 */
	private void showTips(int i, int id, String tips, boolean isLastAttackable) {
		Log.e(TAG, "tips:" + tips);

		// Blank tips and the value "n" both mean no bubble.
		if (isLastAttackable && !"".equals(tips.trim())
				&& !"n".equals(tips.trim())) {
			TextView tvTips = new TextView(getContext());
			tvTips.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					ClientConfig.dip2px(14));
			tvTips.setTextColor(Color.BLACK);
			tvTips.setText("");
			RelativeLayout.LayoutParams lpTips = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			lpTips.addRule(RelativeLayout.ALIGN_TOP, id);
			int armyLength = (i + 1);
			// (i + 1) % 5 gives the tile's column: 1 is the first column (right-pointing bubble,
			// right-aligned), 0 is the fifth (left-aligned), and anything else is columns two to
			// four.
			if (armyLength % 5 == 1) {
				tvTips.setBackgroundResource(R.drawable.tips_right);
				lpTips.addRule(RelativeLayout.ALIGN_RIGHT, id);
				lpTips.setMargins(0, -10, -50, 0);
			} else if (armyLength % 5 == 0) {
				tvTips.setBackgroundResource(R.drawable.tips_left);
				lpTips.addRule(RelativeLayout.ALIGN_LEFT, id);
				lpTips.setMargins(-45, -10, 0, 0);
			} else if (armyLength % 5 != 0 && armyLength % 5 != 1) {
				tvTips.setBackgroundResource(R.drawable.tips_left);
				lpTips.addRule(RelativeLayout.ALIGN_RIGHT, id);
				// Tiles in the first row (i up to 4) get no upward shift.
				if (i <= 4) {
					lpTips.setMargins(0, 0, 70, 0);
				} else {
					lpTips.setMargins(0, -10, 70, 0);
				}

			}
			tvTips.setLayoutParams(lpTips);
			_layArmy.addView(tvTips);
			// Restarts the state machine for the new bubble and drops any pending run on it before
			// the first step.
			tipState = 0;
			tips_str_index = 0;
			m_tips = tips;
			m_tvTips = tvTips;
			m_tvTips.removeCallbacks(r);
			tipsAnimaLogic();
		}
	}

	private void initButton() {

		_mapId = _mapRawData.getId();

		String mapName = _mapRawData.getName();
		int preMapId = _mapRawData.getPreMapId();
		int[] followMapIds = _mapRawData.getFollowMapIds();
		String preMapName = _mapRawData.getPreMapName();
		String[] followMapNames = _mapRawData.getFollowMapNames();

		// A previous id of -1 marks the first map, so there is no left button and only the next
		// map is offered.
		if (preMapId == -1) {
			_btnMiddle.setText(mapName);

			_nextMapId = followMapIds[0];
			_btnRight.setVisibility(VISIBLE);
			_btnRight.setText(followMapNames[0]);
			_btnRight
					.setBackgroundResource(isComplete() ? R.drawable.btn_3
							: R.drawable.btn_3_disable);
			_btnRight.setTextColor(getResources().getColor(
					!isComplete() ? R.drawable.color_over
							: R.drawable.bt3_font_style));

			_btnLeft.setVisibility(INVISIBLE);

			if (WarpathUtils.isComplete(_mapProgressData)
					&& WarpathUtils.highlightNext(_mapId)) {
				// Posted to the view's queue; it swaps in the animated background and starts it,
				// showing the arrow if it was hidden.
				_ivRight.post(new Runnable() {

					@Override
					public void run() {
						_ivRight.setBackgroundResource(R.anim.open_movie_btnbg);
						AnimationDrawable _adRight = (AnimationDrawable) _ivRight
								.getBackground();
						if (_ivRight.getVisibility() == INVISIBLE) {
							_ivRight.setVisibility(VISIBLE);
						}
						_adRight.start();
					}
				});
			} else {
				_ivRight.setVisibility(INVISIBLE);
			}

		} else if (followMapIds == null) {
			_preMapId = preMapId;
			_btnLeft.setText(preMapName);
			_btnLeft.setVisibility(VISIBLE);

			_btnMiddle.setText(mapName);

			_btnRight.setVisibility(INVISIBLE);
			_ivRight.setVisibility(INVISIBLE);

		} else {
			_btnMiddle.setText(mapName);

			_preMapId = preMapId;
			_btnLeft.setText(preMapName);
			_btnLeft.setVisibility(VISIBLE);

			_nextMapId = followMapIds[0];
			_btnRight.setVisibility(VISIBLE);
			_btnRight.setText(followMapNames[0]);
			_btnRight
					.setBackgroundResource(isComplete() ? R.drawable.btn_3
							: R.drawable.btn_3_disable);
			_btnRight.setTextColor(getResources().getColor(
					isComplete() ? R.drawable.bt3_font_style
							: R.drawable.color_over));

			if (WarpathUtils.isComplete(_mapProgressData)
					&& WarpathUtils.highlightNext(_mapId)) {
				_ivRight.post(new Runnable() {

					@Override
					public void run() {
						_ivRight.setBackgroundResource(R.anim.open_movie_btnbg);
						AnimationDrawable _adRight = (AnimationDrawable) _ivRight
								.getBackground();
						if (_ivRight.getVisibility() == INVISIBLE) {
							_ivRight.setVisibility(VISIBLE);
						}
						_adRight.start();
					}
				});
			} else {
				_ivRight.setVisibility(INVISIBLE);
			}

		}

	}

	@Override
	public int getPreMapId() {
		return _preMapId;
	}

	@Override
	public int getNextMapId() {
		return _nextMapId;
	}

	@Override
	public void scrollToDown() {
		// Checked again inside the runnable, because the view may detach before it runs and null
		// these fields. Posting lets the scroll use the layout's height once it has been laid out.
		if (_scArmy != null && _layArmy != null) {
			_scArmy.post(new Runnable() {

				@Override
				public void run() {
					if (_scArmy != null && _layArmy != null) {
						_scArmy.scrollTo(0, _layArmy.getHeight());
					}

				}
			});

		}
	}

	@Override
	public void setDefeatedArmyId(int defeatedArmyId) {
		// The defeated army id and the _isDefeated flag are only stored here, for later reads
		// through their getters.
		_defeatedArmyId = defeatedArmyId;
	}

	@Override
	public int getDefeatedArmyId() {
		return _defeatedArmyId;
	}

	@Override
	public void setIsDefeated(Boolean b) {
		_isDefeated = b;
	}

	@Override
	public boolean isDefeated() {
		return _isDefeated;
	}
}
