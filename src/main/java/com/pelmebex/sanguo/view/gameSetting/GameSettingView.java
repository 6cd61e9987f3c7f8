/*
 * Builds and runs the game settings screen. onFinishInflate looks up every child view, swaps the
 * built-in game title in the agreement text, fills the warning list from an asset JSON file merged
 * with saved preferences, seeds both volume bars from the audio manager, then calls the helper
 * methods that attach listeners and fill the server and version text. Screens are switched purely
 * by visibility: main versus warning settings, main versus push settings, and the settings scroll
 * view versus the agreement text. Volume changes reach the audio manager at once and are saved
 * when a drag ends or a mute or full-volume icon is tapped.
 */
package com.pelmebex.sanguo.view.gameSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ScreenFixing;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameSettingView extends GameViewBase<IGameSettingView> implements
		IGameSettingView {

	/**
	 * Icons that set sound or music to full or to mute; gameSet_yidongLine is shown only when
	 * UnionSet.isMMBChannel is set.
	 */
	private ImageView soundIV = null,// 音效加强按钮
			no_soundIV = null,// 音效静音按钮
			musicIV = null,// 音乐加强按钮
			no_musicIV = null,// 音乐静音按钮
			gameSet_yidongLine = null// 游戏设置中移动版本图标
	;
	private ScrollView setLayout = null;// 显示设置布局
	private LinearLayout agrInfoLayout = null;// 显示游戏协议信息布局

	private SeekBar soundSB = null,// 音效进度条
			musicSB = null;// 音乐进度条

	private TextView _curServerTV = null; // 当前服务器
	private TextView _accountProTV = null; // 帐号保护
	private TextView _accountSetTV = null; // 帐号设置
	private TextView _gameExitTV = null; // 游戏退出
	private TextView _curVersion = null; // 当前版本
	private TextView _newVersion = null; // 新版本
	private TextView _agreementTV = null; // 协议
	private Button warningBT = null; // 警报设置
	private Button updateVsBT = null; // 版本升级
	private Button readAgreementBT = null; // 查看游戏协议
	private Button backBT = null; // 返回主设置布局按钮

	private LinearLayout gameSet_yidongban = null; // 游戏设置中移动版本图标

	private LinearLayout _layMainSetting = null; // 主要设置
	private LinearLayout _layWarningSetting = null; // 警报设置
	private Button _btnBackToMainSetting = null; // 返回按钮
	private ListView _lvWarning = null; // 警报列表
	private RadioButton _rbSelectedNothing = null, // 单选：都不选
			_rbSelectedAll = null; // 单选：都选
	/**
	 * One map per row of the warning JSON, with keys suffixed by column index (id0, name0,
	 * checked0, id1, and so on) and every value, booleans included, stored as a string;
	 * WarningAdapter is built over this same list.
	 */
	private List<HashMap<String, String>> _data = new ArrayList<HashMap<String, String>>();
	/**
	 * Must be told notifyDataSetChanged after _data is edited in place, as the two radio listeners
	 * do.
	 */
	private WarningAdapter wAdapter = null;

	private IPushSetView _pushSetView = null; // 推送设置
	private Button _btnShowPush = null; // 显示推送设置

	public GameSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		soundIV = (ImageView) findViewById(R.id.set_iv_sound);
		no_soundIV = (ImageView) findViewById(R.id.set_iv_no_sound);
		musicIV = (ImageView) findViewById(R.id.set_iv_music);
		no_musicIV = (ImageView) findViewById(R.id.set_iv_noMusic);

		setLayout = (ScrollView) findViewById(R.id.set_llSetingLayout);
		agrInfoLayout = (LinearLayout) findViewById(R.id.set_llAgreLayout);

		soundSB = (SeekBar) findViewById(R.id.set_sbSound);
		musicSB = (SeekBar) findViewById(R.id.set_sbMusic);
		soundSB.setThumb(ScreenFixing.getThumb(R.drawable.seek_thumb_press));
		musicSB.setThumb(ScreenFixing.getThumb(R.drawable.seek_thumb_press));

		_curServerTV = (TextView) findViewById(R.id.set_tv_curServer);
		_accountProTV = (TextView) findViewById(R.id.set_tv_accountPro);
		_accountSetTV = (TextView) findViewById(R.id.set_tv_accountSet);
		_curVersion = (TextView) findViewById(R.id.set_tv_curVersion);
		_newVersion = (TextView) findViewById(R.id.set_tv_newVersion);
		_gameExitTV = (TextView) findViewById(R.id.set_tv_exit);
		_agreementTV = (TextView) findViewById(R.id.set_tv_agre);
		warningBT = (Button) findViewById(R.id.set_bt_warningSet);
		updateVsBT = (Button) findViewById(R.id.set_bt_updateVersion);

		TextView userAgreement = (TextView) findViewById(R.id.user_agreement);

		String textAgreement = userAgreement.getText().toString();

		if (textAgreement != null) {

			// Both the simplified and traditional spellings of the built-in title are replaced, so
			// the agreement shows UnionSet.GameName whichever spelling the layout text uses.
			textAgreement = textAgreement.replace("风云天下OL",
					UnionSet.GameName);
			textAgreement = textAgreement.replace("風雲天下OL",
					UnionSet.GameName);
		}
		userAgreement.setText(textAgreement);

		readAgreementBT = (Button) findViewById(R.id.read_agreement_btn);
		backBT = (Button) findViewById(R.id.set_bt_back);

		_layMainSetting = (LinearLayout) findViewById(R.id.set_layMainSetting);
		_layWarningSetting = (LinearLayout) findViewById(R.id.set_layWarningSetting);
		_btnBackToMainSetting = (Button) findViewById(R.id.set_btnBackToMainSetting);
		_rbSelectedNothing = (RadioButton) findViewById(R.id.set_rbSelectedNothing);
		_rbSelectedAll = (RadioButton) findViewById(R.id.set_rbSelectedAll);
		_lvWarning = (ListView) findViewById(R.id.set_lvWarning);
		// Checked before its listener is attached further down, so this does not run the clear-all
		// handler and the flags loaded below survive.
		_rbSelectedNothing.setChecked(true);

		_btnShowPush = (Button) findViewById(R.id.gameSet_btnShowPush);
		_pushSetView = (IPushSetView) findViewById(R.id.gameSet_layPush);

		gameSet_yidongLine = (ImageView) findViewById(R.id.gameSet_yidongLine);// 移动版本图标
		gameSet_yidongban = (LinearLayout) findViewById(R.id.gameSet_yidongban);// 移动版本图标

		if (UnionSet.isMMBChannel) {

			gameSet_yidongLine.setVisibility(View.VISIBLE);
			gameSet_yidongban.setVisibility(View.VISIBLE);
		} else {
			gameSet_yidongLine.setVisibility(View.GONE);
			gameSet_yidongban.setVisibility(View.GONE);
		}

		SharedPreferences sp = PreferenceManager.getInstance();

		try {

			// Each element of the top-level array is one list row, itself an array of objects
			// carrying name, checked and id.
			JSONArray ja = AssetsFileLoader.getInstance().loadJSONArray(
					"c_common/setting/WarningSetting.json");
			boolean checked;
			for (int i = 0; i < ja.length(); i++) {

				JSONArray ja2 = ja.getJSONArray(i);

				HashMap<String, String> item = new HashMap<String, String>();

				for (int j = 0; j < ja2.length(); j++) {

					JSONObject obj = (JSONObject) ja2.get(j);

					String name = obj.getString("name");
					checked = obj.getBoolean("checked");
					int id = obj.getInt("id");
					// A flag saved under the id string overrides the file default; the contains
					// check is needed because getBoolean's false fallback would otherwise turn
					// every true default off. Example: an object with id 5 and checked true in
					// column 1, with a saved "5" of false, yields id1 = "5" and checked1 =
					// "false".
					if (sp.contains(String.valueOf(id))) {
						checked = sp.getBoolean(String.valueOf(id), false);
					}
					item.put("id" + String.valueOf(j), String.valueOf(id));
					item.put("name" + String.valueOf(j), name);
					item.put("checked" + String.valueOf(j),
							String.valueOf(checked));
					if (Log.enable)
						Log.d("GameSettingView", name + " " + checked);
				}
				_data.add(item);
			}
		} catch (Exception ex) {

			// Any load or parse failure stops reading; rows already added stay in _data and the
			// adapter below is still created, possibly over an empty list.
			ex.printStackTrace();
		}

		wAdapter = new WarningAdapter(_data, this.getContext());
		_lvWarning.setAdapter(wAdapter);

		// Bars run 0 to 100 against volumes of 0.0 to 1.0; the int cast truncates, so a stored
		// volume of 0.757 shows as 75.
		soundSB.setMax(100);
		musicSB.setMax(100);
		musicSB.setProgress((int) (GameMain.getInstance().getAudioManager()
				.getMusicVolume() * 100));
		soundSB.setProgress((int) (GameMain.getInstance().getAudioManager()
				.getSoundEffectVolume() * 100));

		// Listeners are attached only after the setProgress calls above, so seeding the bars does
		// not call back into the audio manager or save.
		updateSet();
		_updateVsBTListener();
		_warningBTListener();
		btnShowPushListener();
		_accountMgrBTListener();
		setBackToMainListener();
		setSelectedNothingButtonOnCheckedChangeListener();
		setSelectedAllButtonOnCheckedChangeListener();
		// Runs after _updateVsBTListener, so the updateVsBT visibility set here is the one that
		// stands.
		setSettingInfo();
		setGameExit();
		_agreeInfoBTListener();

		// INVISIBLE rather than GONE keeps the account entry's space in the layout when it is
		// hidden.
		if (Config.instance().Login_Type == 0 || UnionSet.UserCenterInGameSetting) {

			_accountSetTV.setVisibility(View.VISIBLE);
		} else {
			_accountSetTV.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Drags apply progress / 100 as the volume live (40 gives 0.4) and save only when the touch
	 * ends; the icons jump to 0 or 100, apply that volume and save at once.
	 */
	public void updateSet() {
		soundSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (Log.enable)
					Log.e("gameseting", "end");
				GameMain.getInstance().getAudioManager().saveSetting();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (Log.enable)
					Log.e("gameseting", "start");
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				if (Log.enable)
					Log.e("gameseting", "progress : " + (float) progress / 100);
				// fromUser is ignored, so the icon handlers' setProgress calls also pass through
				// here before they set the same volume themselves.
				GameMain.getInstance().getAudioManager()
						.setSoundEffectVolume((float) progress / 100);

			}
		});
		musicSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (Log.enable)
					Log.e("gameseting", "end");
				GameMain.getInstance().getAudioManager().saveSetting();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (Log.enable)
					Log.e("gameseting", "start");
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				if (Log.enable)
					Log.e("gameseting", "progress : " + (float) progress / 100);
				GameMain.getInstance().getAudioManager()
						.setMusicVolume((float) progress / 100);

			}
		});

		no_soundIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				soundSB.setProgress(0);
				GameMain.getInstance().getAudioManager()
						.setSoundEffectVolume(0);
				GameMain.getInstance().getAudioManager().saveSetting();
			}
		});

		soundIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				soundSB.setProgress(100);
				GameMain.getInstance().getAudioManager()
						.setSoundEffectVolume(1.0f);
				GameMain.getInstance().getAudioManager().saveSetting();
			}
		});

		no_musicIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				musicSB.setProgress(0);
				GameMain.getInstance().getAudioManager().setMusicVolume(0);
				GameMain.getInstance().getAudioManager().saveSetting();
			}
		});

		musicIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				musicSB.setProgress(100);
				GameMain.getInstance().getAudioManager().setMusicVolume(1.0f);
				GameMain.getInstance().getAudioManager().saveSetting();
			}
		});
	}

	public void setGameExit() {

		_gameExitTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				GameMain.getInstance().GameExit();
			}
		});
	}

	public void _updateVsBTListener() {

		// Type 8 hides the button and leaves it without a listener; otherwise a tap posts the
		// message made from -51 to the main thread.
		if (Config.instance().Login_Type == 8) {
			updateVsBT.setVisibility(View.GONE);
		} else
			updateVsBT.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory
									.creatMessage(-51));
				}
			});
	}

	public void _warningBTListener() {

		warningBT.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setWarningLayoutVisibility(true);
			}
		});
	}

	public void btnShowPushListener() {
		_btnShowPush.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// The push panel and the main layout swap places; the close listener below
				// reverses exactly this.
				_pushSetView.show();
				_layMainSetting.setVisibility(View.GONE);
			}
		});

		_pushSetView.setOnCloseListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				_pushSetView.hidden();
				_layMainSetting.setVisibility(View.VISIBLE);
			}
		});
	}

	public void _accountMgrBTListener() {

		_accountSetTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the user center with a null argument; whether this entry is visible is
				// decided in onFinishInflate.
				UnionLoginViewCreator.getInstance().openUserCenter(null);
			}
		});
	}

	public void setBackToMainListener() {

		_btnBackToMainSetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				setWarningLayoutVisibility(false);
			}
		});
	}

	public void setSelectedNothingButtonOnCheckedChangeListener() {

		_rbSelectedNothing
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Acts only when this radio becomes checked; every row's checked0 to
						// checked2 are set to the string "false", matching how _data stores flags,
						// then the list redraws.
						if (isChecked) {

							HashMap<String, String> item;

							for (int i = 0; i < _data.size(); i++) {

								item = _data.get(i);
								item.put("checked0", "false");
								item.put("checked1", "false");
								item.put("checked2", "false");
							}
							wAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	public void setSelectedAllButtonOnCheckedChangeListener() {

		_rbSelectedAll
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Mirror of the clear-all handler: on check, checked0 to checked2 in every
						// row become "true".
						if (isChecked) {

							HashMap<String, String> item;

							for (int i = 0; i < _data.size(); i++) {

								item = _data.get(i);
								item.put("checked0", "true");
								item.put("checked1", "true");
								item.put("checked2", "true");
							}
							wAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	public void _agreeInfoBTListener() {

		readAgreementBT.setOnClickListener(new OnClickListener() {// 查看按钮监听，显示游戏协议信息

					@Override
					public void onClick(View v) {

						// false shows the agreement and hides the settings; the back button below
						// passes true to reverse it.
						loadAgrInfo(false);
					}
				});

		backBT.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				loadAgrInfo(true);
			}
		});
	}

	public void setSettingInfo() {

		// Reads the static connectedServerInfo and loginInfo, so both must be filled before this
		// view inflates.
		_curServerTV.setText(ServerInfo.connectedServerInfo.getName()); // 当前服务器名
		_curVersion.setText("当前版本：" + Config.instance().VersionName);
		// The update line and button appear only when the server's new version code exceeds
		// GameMain.VERSION; with 12 against 11 they show, with 11 against 11 the up-to-date text
		// shows and the button hides.
		if (ServerInfo.loginInfo.getNewVerCode() > GameMain.VERSION) {
			_newVersion.setText("最新版本：" + ServerInfo.loginInfo.getNewVerName()
					+ " (" + ServerInfo.loginInfo.getApkSize() + ")");
			updateVsBT.setVisibility(View.VISIBLE);
		} else {
			_newVersion.setText("最新版本：当前已经是最新版本");
			updateVsBT.setVisibility(View.GONE);
		}
	}

	@Override
	public void setWarningLayoutVisibility(boolean visible) {
		if (visible) {
			_layMainSetting.setVisibility(View.GONE);
			_layWarningSetting.setVisibility(View.VISIBLE);
		} else {
			_layMainSetting.setVisibility(View.VISIBLE);
			_layWarningSetting.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only logs every saved preference key and value when logging is on; nothing is written
		// back here.
		SharedPreferences sp = PreferenceManager.getInstance();
		Map<String, ?> map;
		Iterator<String> keys;
		String key;
		map = sp.getAll();
		keys = map.keySet().iterator();
		while (keys.hasNext()) {

			key = keys.next();

			if (Log.enable)
				Log.d("GameSettingView",
						key + " = " + map.get(key));
		}
	}

	/**
	 * 加载游戏协议信息
	 * 
	 * @param isGone true 时隐藏协议并返回设置布局
	 */
	public void loadAgrInfo(boolean isGone) {

		if (isGone) {
			setLayout.setVisibility(View.VISIBLE);
			agrInfoLayout.setVisibility(View.GONE);
		} else {

			setLayout.setVisibility(View.GONE);
			agrInfoLayout.setVisibility(View.VISIBLE);

			String str;
			// UnionSet.isYouaiAgreeInfo chooses between the _youai agreement file and the default
			// one; the text is reloaded on every open.
			if (UnionSet.isYouaiAgreeInfo) {

				str = AssetsFileLoader
						.getInstance()
						.loadFileToString(
								"c_common/agreeInfo/agreeInfo_youai.txt");
			} else {
				str = AssetsFileLoader
						.getInstance()
						.loadFileToString("c_common/agreeInfo/agreeInfo.txt");
			}

			// Same title substitution as in onFinishInflate; a null load skips it and is passed to
			// setText as is.
			if (str != null) {
				str = str.replace("风云天下OL", UnionSet.GameName);
				str = str.replace("風雲天下OL", UnionSet.GameName);
			}

			_agreementTV.setText(str);
		}
	}

}
