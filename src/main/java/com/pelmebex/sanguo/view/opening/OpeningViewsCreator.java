/*
 * Handles the opening flow through message handlers. The logo scene posts -3 after 2000 ms, which
 * switches to the front cover, starts login music and posts -2600. Other handlers cover
 * connection-failure dialogs, waiting-panel control, and the package and sound prompts. The
 * role-info reply 10202 either opens name entry (-17) or requests the group id (-50) and starts
 * guide setup on a background thread. The create-role reply 10201 triggers that role-info request,
 * and a welcome mail is stored in a per-player SQLite file.
 */
package com.pelmebex.sanguo.view.opening;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.lib.utils.TimingLogger;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Service.ServiceCommon;
import com.pelmebex.sanguo.audio.music.Musics;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.database.EmailDataBase;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.boradcast.game.GameBoradCast;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ScreenFixing;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.createrole.CreatRoleView;
import com.pelmebex.sanguo.view.createrole.CreatRoleViewController;
import com.pelmebex.sanguo.view.opening.verifyPackageVersion.VerifyPackageTypeView;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开场-创建角色显示流程
 * 
 */
public class OpeningViewsCreator implements IBindable {
	/**
	 * Holds the writable database only while insert_welcome_email runs; its finally block closes
	 * it.
	 */
	SQLiteDatabase db = null;
	SharedPreferences sp = PreferenceManager.getInstance();

	/**
	 * 联网失败
	 */
	@BindToMessage(-55)
	public void onConnectFail(Message msg) {
		// Hides the waiting panel before the failure dialog appears.
		GameMain.getInstance().getGameStage().hideWaitingPanel();

		MsgDialog.getInstance().OpenMessage("服务器连接失败!");
	}

	@BindToMessage(-60)
	public void receive_OPEN_AUDIO_DIALOG(Message msg) {
		// Posted by show_notice on a first start with screen type 0.
		showAudioMsg();
	}

	/**
	 * 连接服务器出现异常
	 */
	@BindToMessage(-56)
	public void onSocketExeption(Message msg) {
		GameMain.getInstance().getGameStage().hideWaitingPanel();

		MsgDialog dialog = MsgDialog.getInstance();
		dialog.setMessage("服务器连接已断开,请退出重新登录.");
		dialog.setConfirm("退出").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().exit();
			}
		});
		// With cancel set to null and the close icon hidden, exiting is the only action the dialog
		// offers.
		dialog.setCancel(null);
		dialog.setCloseIcon(View.GONE);
		dialog.showAuto();

	}

	@BindToMessage(-19)
	public void open_Logo(Message msg) {
		if (Log.enable)
			Log.e("OpeningViewsCreator", "open_Logo");
		try {
			// A ParseException from the push check is only printed, so the logo scene still
			// appears.
			ServiceCommon.checkPush(GameMain.getInstance().getActivity());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		View v = GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.logo, null);
		GameMain.getInstance().getGameStage().switchScene(v);
		// After 2000 ms message -3 reaches onGameStart, which replaces the logo with the front
		// cover.
		GameMain
				.getInstance()
				.sendMsgToMainThread(
						MessageFactory
								.creatMessage(-3),
						2000L);

	}

	@BindToMessage(-53)
	public void show_notice(Message msg) {
		// Sent once the account server's login reply (with its version info, which the update
		// panel shows) is in. The assets hold the 800x480 resolution package (c_800x480), which a
		// small screen (Common.getTypes() 1, the 480x320 package) does not fit: the check offers
		// the update. On a fitting screen a first start goes on to the sound question, as the
		// check's "not now" does.
		boolean isFirst = GameMain.getInstance().getAudioManager().isFirstSetting();
		// The cases are: type nonzero shows the package popup, given the wifi state and the
		// first-setting flag; type 0 on a first start posts -60; type 0 otherwise does nothing.
		if (Common.getTypes() != 0) {
			VerifyPackageTypeView verify = (VerifyPackageTypeView) GameMain.getInstance().getActivity()
					.getLayoutInflater().inflate(R.layout.verify_package_type_view, null);
			verify.setIsFirstSetting(isFirst);
			verify.initUI(isWifi());
			GameMain.getInstance().getGameStage().setPopupWindow(verify, true);
		} else if (isFirst) {
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-60));
		}
	}

	/***
	 * 播放登录背景音乐并进入下一步
	 */
	private void _onGameStart() {
		// Plays the login music before posting -2600 to move the flow on.
		GameMain.getInstance().getAudioManager()
				.playMusic(Musics.BGM_Login);
		GameMain
				.getInstance()
				.sendMsgToMainThread(
						MessageFactory
								.creatMessage(-2600));
	}

	private void setshortCut() throws ClassNotFoundException {
		// 快捷图标
		Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// Builds a launcher INSTALL_SHORTCUT broadcast with duplicates disallowed. It throws
		// ClassNotFoundException if the named activity class cannot be loaded.
		addIntent.putExtra("duplicate", false);
		Parcelable icon = Intent.ShortcutIconResource.fromContext(GameMain
				.getInstance().getActivity(), R.drawable.icon);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, UnionSet.GameName);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		Intent myIntent = new Intent(GameMain.getInstance().getActivity(),
				Class.forName("com.pelmebex.sanguo.SanGuoActivity"));
		myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		myIntent.setAction(Intent.ACTION_MAIN);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
		GameMain.getInstance().getActivity().sendBroadcast(addIntent);
	}

	private void showAudioMsg() {
		// On a tablet with isEfun set, no sound dialog is shown, but the next-day push below still
		// runs.
		if (ScreenFixing.isTablet() && UnionSet.isEfun) {
			if (Log.enable)
				Log.w("YIHUA", "isTablet && Efun");
		} else {
			final MsgDialog msgDialog = MsgDialog.getInstance();
			msgDialog.setMobileImage();
			msgDialog
					.setMessage("\t\t   \t \u662F\u5426\u5F00\u542F\u97F3\u4E50\u548C\u97F3\u6548\uFF1F\n\t    \uFF08\u60A8\u8FD8\u53EF\u4EE5\u5728\u6E38\u620F\u4E2D\u8FDB\u884C\u8BBE\u7F6E\uFF09");
			msgDialog.setCloseIcon(View.GONE);
			// The dialog cannot be cancelled, so the player must pick one of the two buttons.
			msgDialog.setCancelAble(false);
			msgDialog.setConfirm("\u662F").setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							// Confirm sets music to 0.75 and effects to 1.0, then saves; cancel
							// sets both to 0.0 and saves.
							GameMain.getInstance().getAudioManager()
									.setMusicVolume(0.75f);
							GameMain.getInstance().getAudioManager()
									.setSoundEffectVolume(1.0f);
							GameMain.getInstance().getAudioManager()
									.saveSetting();
							msgDialog.close();
						}

					});
			msgDialog.setCancel("\u5426").setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							GameMain.getInstance().getAudioManager()
									.setMusicVolume(0.0f);
							GameMain.getInstance().getAudioManager()
									.setSoundEffectVolume(0.0f);
							GameMain.getInstance().getAudioManager()
									.saveSetting();
							msgDialog.close();
						}

					});
			msgDialog.show();
		}
		// Runs in both branches, whether or not the dialog was shown.
		ServiceCommon.NextDayPush(GameMain.getInstance().getActivity());
	}

	@BindToMessage(-3)
	public void onGameStart(Message msg) {
		if (Log.enable)
			Log.e("OpeningViewsCreator", "onGameStart _ isFirst"
					+ GameMain.getInstance().getAudioManager().isFirstSetting());

		View v = GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.front_cover, null);
		GameMain.getInstance().getGameStage().switchScene(v);
		// The cover scene is switched in before the music starts and -2600 is posted.
		_onGameStart();
	}

	private static boolean isWifi() {
		ConnectivityManager cm = (ConnectivityManager) GameMain.getInstance().getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, info is null and the result is false.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	@BindToMessage(-52)
	public void onHideWaitingPanel(Message msg) {
		GameMain.getInstance().getGameStage().hideWaitingPanel();
	}

	/**
	 * 
	 * 
	 * @param msg
	 *            arg1：等待窗口要关闭的类型
	 */
	@BindToMessage(-57)
	public void onShowWaitingPanel(Message msg) {
		// arg1 selects which kind of waiting panel is shown.
		GameMain.getInstance().showWaitingPanel(msg.arg1);
	}

	/*
	 * 获取服务器列表信息失败
	 */
	@BindToMessage(-4)
	public void getServersFail(Message msg) {
		GameMain.getInstance().getGameStage().hideWaitingPanel();

		int msgType = msg.arg1;
		final MsgDialog dialog = MsgDialog.getInstance();
		// arg1 2 gets the network-login advice; any other value gets the generic list-failure
		// text.
		if (msgType == 2) {
			dialog.setMessage("数据获取异常！如果您使用的网络需要登录验证(例如一些旅馆咖啡厅的网络)，请使用浏览器登录后再重试。");
		} else {
			dialog.setMessage("服务器列表获取失败！\n请检查网络连接并重试。");
		}
		dialog.setConfirm("重试").setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Retry only closes the dialog.
						dialog.close();
					}
				});

		dialog.setCancel("退出").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GameMain.getInstance().exit();
			}
		});
		dialog.setCloseIcon(View.GONE);
		dialog.showAuto();
	}

	public void test(Message msg) {
	}

	/**
	 * 角色信息返回
	 */
	@BindToMessage(10202)
	public void receive_role_info_resp(Message msg) {
		JSONArray ja = (JSONArray) msg.obj;
		// 查询角色数量
		JSONObject jo = ja.optJSONObject(0);
		// An empty first object means the account has no role, so name entry (-17) opens.
		// Otherwise the waiting panel for 11900 is shown and -50 is posted.
		if (jo.length() == 0) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory
							.creatMessage(-17));
		} else {
			GameMain.getInstance().getGameStage()
					.showWaitingPanel(11900);
			// 请求组ID
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory
							.creatMessage(-50));
			TimingLogger timings = TimingLogger.get();
			// GuideManager initialization runs on a new thread, so the timing log records only the
			// thread start, not the end of init.
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					GuideManager.getInstance().init();
				}
			});
			t.start();
			timings.log("OpeningViewsCreator.GuideManager.getInstance().init()");
		}
	}

	@BindToMessage(-17)
	public void receive_OPENING_SHOW_ENTER_ROLE_NAME(Message msg) {
		// Clears any popup before switching to the name-entry scene.
		GameMain.getInstance().getGameStage().setPopupWindow(null, true);
		View v = GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.enter_role_name, null);
		GameMain.getInstance().getGameStage().switchScene(v);

	}

	@BindToMessage(-16)
	public void receive_OPENING_SHOW_CREAT_ROLE(Message msg) {
		Bundle b = msg.getData();
		String account = b.getString("account");
		// Without an "account" string in the bundle, the message is ignored.
		if (account != null) {
			View v = GameMain.getInstance().getActivity().getLayoutInflater()
					.inflate(R.layout.creat_role, null);
			CreatRoleViewController ccvc = new CreatRoleViewController(
					(CreatRoleView) v);
			// 添加控制器
			((CreatRoleView) v).setController(ccvc);

			ccvc.inti(account);
			GameMain.getInstance().getGameStage().switchScene(v);
			if (ClientConfig.isOver854x480()) {
				// On screens above 854x480, the scene's parent is cast to LinearLayout, centered,
				// and given the union background.
				LinearLayout switchScene = (LinearLayout) v.getParent();
				switchScene.setGravity(Gravity.CENTER);// 居中对齐
				switchScene.setBackgroundResource(R.drawable.union_background);
			}
			GameBoradCast.pause();
		}

	}

	/**
	 * 角色创建
	 */
	@BindToMessage(10201)
	public void receive_create_role_resp(Message msg) {
		JSONArray ja = (JSONArray) msg.obj;
		// 请求角色信息
		if (ja.optInt(1) == 1) {
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(202, ServerInfo.loginInfo
							.getUserId()),
					10202);
			Log.i("OPEN", "USNAME=" + ja.optString(0));
			UnionLoginViewCreator.getInstance().updateNickName(
					ja.optString(0),
					1);

		}

	}

	/**
	 * 增加新手邮件
	 */
	@BindToMessage(-61)
	public void insert_welcome_email(Message msg) {
		// msg.obj must be non-null; its string form becomes the mail body.
		String content = msg.obj.toString();

		TimingLogger timings = TimingLogger.get();
		GameInfoModelData gameInfo = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData();
		// Each player gets a separate database file named from the player id plus "email.db", at
		// version 1.
		EmailDataBase emailDb = new EmailDataBase(GameMain.getInstance()
				.getActivity(), GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId()
				+ "email.db", null, 1);
		if (Log.enable)
			Log.e("createRole",
					"CurrentServerTime:" + gameInfo.getCurrentServerTime());
		try {
			db = emailDb.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("is_readed", 0);
			values.put("team", 0);
			// send_time and del_time both receive the current server time.
			values.put("send_time", gameInfo.getCurrentServerTime());
			values.put("type", 1);
			values.put("title", "");
			values.put("sender_name", "系统");
			values.put("content", content);
			values.put("battle_adress", "");
			values.put("del_time", gameInfo.getCurrentServerTime());

			db.insert("email", null, values);
		} catch (Exception e) {
			ToastMgr.getInstance().showToast("数据库异常");
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		timings.log("CreatRoleViewController.insert_welcome_email(...)");
	}

	@Override
	public boolean isBindValid() {
		return true;
	}

}
