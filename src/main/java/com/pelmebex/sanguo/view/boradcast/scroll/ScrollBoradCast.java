/*
 * Polls a per-server scrolling-notice JSON and, while the current server time lies in its window,
 * replays the notice text through a listener on a repeating Timer. show() sets up the view's
 * handler, then runs update(listener) on a new thread. update() replaces the cached notice only
 * when a fetched one differs. clear() cancels the timer and drops the listener and the cache
 * together, so a changed notice gets a fresh timer with its new interval.
 */
package com.pelmebex.sanguo.view.boradcast.scroll;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollBoradCast {


	/** URL */
	private static final String getUrl() {
		return ServerInfo.setting.noticeUrl + "scroll/%s.json";
	}

	/**
	 * 当前时间
	 * 
	 * @return
	 */
	private static long curTime() {
		return 1000L * GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
	}

	/**
	 * 活动开始时间
	 * 
	 * @return
	 */
	private long beginTime() {
		SimpleDateFormat date = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date begin = null;
		try {
			begin = date.parse(_scrollBoradCast.beginDate);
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

		SimpleDateFormat date = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date end = null;
		try {
			end = date.parse(_scrollBoradCast.endDate);
		} catch (Exception e) {
			try {
				end = date.parse("1999-04-01 12:00:00"); // 保证不开启
			} catch (Exception e1) {
			}
			e.printStackTrace();
		}

		return end.getTime();
	}

	/** 当前滚动公告数据 */
	private static ScrollBoradCast _scrollBoradCast;

	/**
	 * Null-safe string comparison: two nulls are equal, and a null never equals a non-null value.
	 */
	private boolean equalField(String org, String tag){
		return org == null ? tag == null ? true : false : org.equals(tag);
	}
	/**
	 * Compares the four JSON fields one by one; update() uses this to detect a changed notice.
	 */
	private boolean equal(ScrollBoradCast c){
		if (this == c)
			return true;
		if (c == null)
			return false;
		if(!equalField(this.beginDate, c.beginDate)
				|| !equalField(this.endDate, c.endDate)
				|| this.intervalSecond != c.intervalSecond
				|| !equalField(this.txt, c.txt)
		)
			return false;
		
		return true;
	}
	
	@SerializedName("beginDate")
	public String beginDate;
	@SerializedName("endDate")
	public String endDate;
	@SerializedName("intervalSecond")
	public int intervalSecond;
	@SerializedName("txt")
	public String txt;

	private static Timer _timer_interval;
	private static ScrollBoradCastListener _listener;
	public interface ScrollBoradCastListener{
		public void Play(String txt);
	};
	public static void show(){
		ScrollBoradCastView.open();
		// The HTTP fetch runs off the calling thread; the view posts to the main thread itself.
		new Thread(){
			@Override
			public void run() {
		update(new ScrollBoradCastListener() {
			@Override
			public void Play(String txt) {
				new ScrollBoradCastView().show(txt);
			}
		});
			}
		}.start();
	}
	/**
	 * Synchronized so concurrent calls cannot each create a timer. Before the begin time nothing
	 * is scheduled, but the notice stays cached for a later call; at or after the end time
	 * everything is cleared.
	 */
	public static synchronized void update(ScrollBoradCastListener listener){
		update();
		if (_scrollBoradCast == null){
			clear();
		}else if (curTime() >= _scrollBoradCast.endTime()){
			clear();
		}else if (curTime() > _scrollBoradCast.beginTime()){

			// The listener is replaced on every call, so an already running timer plays through
			// the newest one.
			_listener = listener;
			// The first play comes after 1 s, then every intervalSecond seconds, e.g. 30 gives a
			// 30000 ms period; a period of zero or less makes Timer.schedule throw
			// IllegalArgumentException.
			if (_timer_interval == null) {
				// 创建计时器
				_timer_interval = new Timer();
				// 计时调度
				_timer_interval.schedule(new TimerTask() {
					@Override
					public void run() {
						// Past the end time the task keeps firing but plays nothing until a later
						// update clears it.
						if (curTime() < _scrollBoradCast.endTime()){
							_listener.Play(_scrollBoradCast.txt);
						}
					}
				}, 1000, _scrollBoradCast.intervalSecond * 1000);
			}
		}

	}

	/**
	 * Returns true when the cached notice was replaced or removed and false when nothing changed;
	 * a failed fetch counts as no notice.
	 */
	private static boolean update() {
		ScrollBoradCast c = null;
		try {
			c = getFromServer(ServerInfo.connectedServerInfo.getId());
		} catch (Exception ex) {
			ex.printStackTrace();
			c = null;
		}
		if (c == null){
			if (_scrollBoradCast != null){
				clear();
				return true;
			}
			return false;
		}
		// equal() treats a null cache as different, so the first successful fetch is always
		// stored.
		if (!c.equal(_scrollBoradCast)){
			clear();
			_scrollBoradCast = c;
			return true;
		}
		return false;
	}
	private static ScrollBoradCast getFromServer(int serverId) throws Exception {
		// 每次取json的时候,在尾部加上当前时间,减少http 缓存,降低不能及时取到刚更新的response
		String json = HttpUtils.httpGet(String.format(getUrl(), serverId) + "?t=" + System.currentTimeMillis());
		ScrollBoradCast t = AssetsFileLoader.getInstance().getGson3().fromJson(json, ScrollBoradCast.class);
		return t;
	}

	/**
	 * cancel() stops future runs and purge() drops cancelled tasks from the timer's queue; nulling
	 * the fields lets update(listener) build a new timer.
	 */
	private static void clear(){
		if (_timer_interval != null) {
			_timer_interval.cancel();
			_timer_interval.purge();
			_timer_interval = null;
		}
		
		_listener = null;

		_scrollBoradCast = null;
	}
}
