/*
 * Fetches a per-server game notice as JSON, then checks whether its begin/end window contains the
 * current server time and, if so, posts the notice to the main thread for display. show() either
 * reuses the cached result or starts a background thread that calls update() and then _show(). The
 * static fields _gameBoradCast, _notice, _updated, _paused and _hasNotice carry state between
 * those calls. The same JSON is parsed twice: into this class for the dates and into Notice for
 * the content. pause() suppresses the message but not the _hasNotice flag.
 */
package com.pelmebex.sanguo.view.boradcast.game;

import android.os.Message;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.boradcast.Notice;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 游戏公告 */
public class GameBoradCast {

	/** URL */
	private static final String getUrl() {
		// The %s is filled with the server id by getFromServer, e.g. id 7 gives noticeUrl +
		// "game/7.json".
		return ServerInfo.setting.noticeUrl + "game/%s.json";
	}

	/**
	 * 当前时间
	 * 
	 * @return
	 */
	private static long curTime() {
		// Server time is scaled by 1000 into milliseconds so it compares directly with the
		// Date.getTime() values from beginTime and endTime.
		return 1000L * GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
	}

	/**
	 * 活动开始时间
	 * 
	 * @return
	 */
	private long beginTime() {
		// Reads the shared _gameBoradCast rather than this instance's fields; a null or
		// unparseable beginDate falls back to a far-future date, so the window check in _show
		// fails.
		SimpleDateFormat date = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date begin = null;
		try {
			begin = date.parse(_gameBoradCast.beginDate);
		} catch (Exception e) {
			try {
				begin = date.parse("2044-04-01 12:00:00"); // 保证不开启
			} catch (Exception e1) {
			}
			e.printStackTrace();
		}

		return begin.getTime();
	}

	/**
	 * 活动结束时间
	 * 
	 * @return
	 */
	private long endTime() {

		// A null or unparseable endDate falls back to a past date, so curTime() < endTime() fails
		// and the notice stays hidden.
		SimpleDateFormat date = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date end = null;
		try {
			end = date.parse(_gameBoradCast.endDate);
		} catch (Exception e) {
			try {
				end = date.parse("1999-04-01 12:00:00"); // 保证不开启
			} catch (Exception e1) {
			}
			e.printStackTrace();
		}

		return end.getTime();
	}

	/** 是否已从服务器取过公告 */
	private static boolean _updated = false;
	/**
	 * Set by pause(); while it is true, _show() still sets _hasNotice but sends no message.
	 */
	private static boolean _paused = false;
	private static boolean _hasNotice = false; // 是否当前时间内有游戏公告,当有的时候登录界面点亮游戏公告.

	/**
	 * 游戏公告是否开启
	 * 
	 * @return
	 */
	public static boolean hasNotice() {
		return _hasNotice;
	}

	/**
	 * 显示游戏公告
	 */
	public static void show() {
		// Once update() has run, even after a failed fetch, the cached result is reused; otherwise
		// the HTTP fetch runs on a new thread so the caller is not blocked.
		if (_updated)
			_show();
		else {
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					update();
					_show();
				}
			});

			t.start();
		}
	}

	/**
	 * 暂停
	 */
	public static void pause() {
		_paused = true;
	}

	/**
	 * 取消暂停
	 */
	public static void cancelPause() {
		_paused = false;
	}

	/**
	 * 是否暂停
	 */
	public static boolean isPause() {
		return _paused;
	}

	/**
	 * 显示
	 */
	private static void _show() {
		// Needs a parsed notice and begin < now < end, with both bounds exclusive.
		if (_notice != null && curTime() < _gameBoradCast.endTime() && curTime() > _gameBoradCast.beginTime()) {
			_hasNotice = true;
			if (!_paused) {
				Message msg = MessageFactory.creatMessage(-2603);
				// The Notice object reaches the main thread as msg.obj.
				msg.obj = _notice;
				GameMain.getInstance().sendMsgToMainThread(msg);
			}
		}
	}

	/**
	 * 从服务器更新公告
	 */
	private static void update() {
		try {
			String json = getFromServer(ServerInfo.connectedServerInfo.getId());
			_gameBoradCast = AssetsFileLoader.getInstance().getGson3().fromJson(json, GameBoradCast.class);
			_notice = AssetsFileLoader.getInstance().getGson3().fromJson(json, Notice.class);
		} catch (Exception ex) {
			// On any failure both cached objects are cleared together, so _show sees a null
			// _notice and shows nothing.
			ex.printStackTrace();
			_gameBoradCast = null;
			_notice = null;
		}

		// Set even after a failure, so show() never retries the fetch.
		_updated = true;
	}

	/**
	 * 从服务器取公告
	 * 
	 * @param serverId
	 * @return
	 * @throws Exception
	 */
	private static String getFromServer(int serverId) throws Exception {
		// 每次取json的时候,在尾部加上当前时间,减少http 缓存,降低不能及时取到刚更新的response
		String json = HttpUtils.httpGet(String.format(getUrl(), serverId) + "?t=" + System.currentTimeMillis());

		return json;
	}

	/** 当前游戏公告数据 */
	private static GameBoradCast _gameBoradCast;

	/** 当前游戏公告 */
	private static Notice _notice;

	/**
	 * Both dates are expected in yyyy-MM-dd HH:mm:ss, the pattern that beginTime and endTime parse
	 * with.
	 */
	@SerializedName("beginDate")
	public String beginDate;

	@SerializedName("endDate")
	public String endDate;

	@SerializedName("url")
	public String url;
}
