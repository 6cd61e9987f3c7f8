/*
 * Schedules and cancels the game's push alarms, which are delivered to ServiceReceiver, and offers
 * time, network and preference helpers. Each alarm is a broadcast PendingIntent to ServiceReceiver
 * with request code 0, told apart only by its action string. Setting an action again therefore
 * replaces the earlier alarm, and cancel matches by action. The offline pushes record logoutTime,
 * which checkPush reads to decide what to cancel. nextSevenDayPush stores PUSH_SEASON and
 * PUSH_NOW, which BootStartResetSevenDayPush reads after a reboot to rebuild the same week of
 * alarms.
 */
package com.pelmebex.sanguo.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Config;
import android.util.Log;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ServiceCommon {

	/**
	 * One hour: used when a non-positive delay is passed, and doubled as the two-hour cap in
	 * startAlarm.
	 */
	private static long delayMillis = 1000 * 60 * 60;
	/**
	 * Twenty-minute delay that replaces the requested one for service type 4 when no network is
	 * connected.
	 */
	private static long nonetMillis = 1000 * 60 * 20;
	/**
	 * Counts startAlarm calls since the class was loaded; it is only written to the debug log.
	 */
	private static long delayCount = 0;

	/**
	 * Action strings that identify alarms; PUSH_ACTIVITY_1 to PUSH_ACTIVITY_7 are the seven daily
	 * activity slots, filled in order.
	 */
	public static final String NEXT_DAY_PUSH = "11";
	public static final String TWO_DAY_OFFLINE_PUSH = "12";
	public static final String FOUR_DAY_OFFLINE_PUSH = "13";
	public static final String PUSH_ACTIVITY_1 = "14";
	public static final String PUSH_ACTIVITY_2 = "15";
	public static final String PUSH_ACTIVITY_3 = "16";
	public static final String PUSH_ACTIVITY_4 = "17";
	public static final String PUSH_ACTIVITY_5 = "18";
	public static final String PUSH_ACTIVITY_6 = "19";
	public static final String PUSH_ACTIVITY_7 = "20";

	/**
	 * 设置定时广播
	 * 
	 * @param context
	 * @param NextRunMillis
	 * @param servicetype
	 */
	public static void startAlarm(Context context, long NextRunMillis,
			int servicetype) {
		// Clamp order is: no-network override, then non-positive to one hour, then a two-hour cap,
		// then a two-second floor. For example, 36,000,000 ms becomes 7,200,000, 500 ms becomes
		// 2,000, and the boot receiver's 60,000 passes unchanged.
		long Delay = NextRunMillis;

		if (servicetype == 4
				&& !isNetworkAvailable(context)) {
			Delay = nonetMillis;
		}

		if (Delay <= 0) {
			Delay = delayMillis;
		}

		if (Delay > delayMillis * 2) {
			Delay = delayMillis * 2;
		}

		if (Delay <= 1000 * 2) {
			Delay = 1000 * 2;
		}
		Intent intent = new Intent(context, ServiceReceiver.class);
		// The action carries the service type as text, such as "1", so a new call for the same
		// type replaces its pending alarm.
		intent.setAction("" + servicetype);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		delayCount++;

		if (Config.DEBUG) {
			Log.i("ALARM", CTime(Now(), "yyyy-MM-dd HH:mm:ss") + ": 第"
					+ delayCount + "次" + Delay / 1000 + "秒" + servicetype
					+ "运行..." + context.toString());
		}

		// Elapsed-realtime wakeup counts from boot and wakes the device, so wall-clock changes do
		// not move the alarm.
		am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + Delay,
				sender);
	}

	/**
	 * Arms NEXT_DAY_PUSH for 09:00 tomorrow, parsed in the JVM default zone. If parsing fails,
	 * nextMms keeps 3,600,000, and subtracting the current epoch time makes it negative, so no
	 * alarm is set.
	 */
	public static void NextDayPush(Context context) {
		String nextDate = Common.CTime(Common.Now() + 1000 * 60 * 60 * 24, "yyyy-MM-dd");
		nextDate = nextDate + " 09:00:00";
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		long nextMms = 1000 * 60 * 60;
		try {
			Date date = df.parse(nextDate);
			nextMms = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Turns the absolute target into a delay from now, as the elapsed-realtime alarm needs.
		nextMms -=  Common.Now();
		if (nextMms > 0) {
			Intent intent = new Intent(context, ServiceReceiver.class);
			intent.setAction(ServiceCommon.NEXT_DAY_PUSH);
			PendingIntent sender = PendingIntent.getBroadcast(context, 0,
					intent, 0);
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			Log.i("ALARM", "第二天推送：" + nextMms +"/CTIME="+Common.CTime(nextMms/1000, "yyyy-MM-dd HH:mm:ss"));
			am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + nextMms,
					sender);
		}
	}

	/**
	 * Same steps as NextDayPush, but two days ahead with TWO_DAY_OFFLINE_PUSH; the context comes
	 * from the game activity, so GameMain must be running.
	 */
	public static void twoDaysOfflinePush() {
		String nextDate = Common.CTime(Common.Now() + 1000 * 60 * 60 * 24 * 2, "yyyy-MM-dd");
		nextDate = nextDate + " 09:00:00";
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		long nextMms = 1000 * 60 * 60;
		try {
			Date date = df.parse(nextDate);
			nextMms = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		nextMms -=  Common.Now();
		if (nextMms > 0) {
			Context context=GameMain.getInstance().getActivity();
			Intent intent = new Intent(context, ServiceReceiver.class);
			intent.setAction(ServiceCommon.TWO_DAY_OFFLINE_PUSH);
			PendingIntent twoDayPush = PendingIntent.getBroadcast(context, 0, intent, 0);
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + nextMms, twoDayPush);

			// logoutTime is written only when the alarm was set; checkPush measures from it.
			SharedPreferences.Editor e = PreferenceManager.getInstance().edit();
			e.putLong("logoutTime", new Date().getTime());
			e.commit();
		}
	}
	
	/**
	 * Four-day counterpart: each call replaces any earlier four-day alarm and moves logoutTime
	 * forward.
	 */
	public static void fourDaysOfflinePush() {
		String nextDate = Common.CTime(Common.Now() + 1000 * 60 * 60 * 24 * 4, "yyyy-MM-dd");
		nextDate = nextDate + " 09:00:00";
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		long nextMms = 1000 * 60 * 60;
		try {
			Date date = df.parse(nextDate);
			nextMms = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		nextMms -=  Common.Now();
		if (nextMms > 0) {
			Context context=GameMain.getInstance().getActivity();
			Intent intent = new Intent(context, ServiceReceiver.class);
			intent.setAction(ServiceCommon.FOUR_DAY_OFFLINE_PUSH);
			PendingIntent fourDayPush = PendingIntent.getBroadcast(context, 0, intent, 0);
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + nextMms, fourDayPush);

			SharedPreferences.Editor e = PreferenceManager.getInstance().edit();
			e.putLong("logoutTime", new Date().getTime());
			e.commit();
		}
	}
	
	/**
	 * Arms up to seven daily activity reminders starting from the server time. The starting season
	 * comes from Common.getGameSeason and rotates 0, 1, 2, 3, 0 per day. Each season has its own
	 * evening time and its own on/off preference, which defaults to on. For example, season 2
	 * today gives slot seasons 2, 3, 0, 1, 2, 3, 0.
	 */
	public static void nextSevenDayPush() throws ParseException{
		SharedPreferences.Editor e = PreferenceManager.getInstance().edit();
		// The editor is committed only at the end, so a ParseException thrown in the loop exits
		// before any of these keys are saved.
		e.putString("serverName", ServerInfo.connectedServerInfo.getName());

		Context context=GameMain.getInstance().getActivity();
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		SharedPreferences sp = PreferenceManager.getInstance();
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		byte season=Common.getGameSeason(currentServerTime);
		e.putInt("PUSH_SEASON", season);
		
		String[] pushIndex = new String[] { PUSH_ACTIVITY_1, PUSH_ACTIVITY_2, PUSH_ACTIVITY_3, PUSH_ACTIVITY_4, PUSH_ACTIVITY_5, PUSH_ACTIVITY_6, PUSH_ACTIVITY_7 };
		// Server time is in seconds, hence the *1000; it is saved as PUSH_NOW so the boot path
		// rebuilds the same dates.
		long now = new Date(currentServerTime*1000).getTime();
		e.putLong("PUSH_NOW", now);
		for (int i = 0; i < 7; i++) {
			long nowMms = now + (1000 * 60 * 60 * 24 * i);
			String nextDate = Common.getSimpleDateFormat("yyyy-MM-dd").format(new Date(nowMms));

			SimpleDateFormat df = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Stays 0 when the season's preference is off, which skips this slot while the season
			// still advances.
			long nextMms = 0;
			Date date;
			
			Intent intent = new Intent(context, ServiceReceiver.class);
			switch (season) {
			case 0:
				if (sp.getBoolean("PUSH_KINGCOMPETITION", true)) {
					nextDate = nextDate + " 21:20:00";
					date = df.parse(nextDate);
					// Measured against server time, so a slot whose time has already passed yields
					// a non-positive value and is skipped.
					nextMms = date.getTime() - now;
				}
				break;
			case 1:
				if (sp.getBoolean("PUSH_KINDOMFIGHT", true)) {
					nextDate = nextDate + " 20:30:00";
					date = df.parse(nextDate);
					nextMms = date.getTime() - now;
				}
				break;
			case 2:
				if (sp.getBoolean("PUSH_MINEFIGHT", true)) {
					nextDate = nextDate + " 20:50:00";
					date = df.parse(nextDate);
					nextMms = date.getTime() - now;
				}
				break;
			case 3:
				if (sp.getBoolean("PUSH_ARENA", true)) {
					nextDate = nextDate + " 21:50:00";
					date = df.parse(nextDate);
					nextMms = date.getTime() - now;
				}
				break;
			}
			if (nextMms > 0) {
				// Records each armed slot's season under a key such as "season14".
				e.putInt("season"+pushIndex[i], season);
				intent.setAction(pushIndex[i]);
				PendingIntent push = PendingIntent.getBroadcast(context, 0, intent, 0);
				// RTC fires at the absolute wall-clock time parsed here and does not wake the
				// device.
				am.set(AlarmManager.RTC, df.parse(nextDate).getTime(), push);
			}
			Log.e("GANG","pushTime:"+nextDate);
			Log.e("GANG",i+" 季节："+season+" nowMms:"+nowMms+" nextMms："+nextMms);
			
			season += 1;
			if(season>3) season=0;
		}
		
		e.commit();
	}


	/**
	 * Re-arms the activity slots after a reboot from stored PUSH_SEASON and PUSH_NOW, and writes
	 * nothing back. Each slot is measured against the phone clock rather than server time, so only
	 * slots still in the future are armed.
	 */
	public static void BootStartResetSevenDayPush(Context context) throws ParseException{
		SharedPreferences sp = PreferenceManager.getInstance(context);
		// A missing value gives 99, which matches no case for slot 0. The wrap check then turns it
		// into 0, so slots 1 to 6 use seasons 0, 1, 2, 3, 0, 1.
		int season=sp.getInt("PUSH_SEASON", 99);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		String[] pushIndex = new String[] { PUSH_ACTIVITY_1, PUSH_ACTIVITY_2, PUSH_ACTIVITY_3, PUSH_ACTIVITY_4, PUSH_ACTIVITY_5, PUSH_ACTIVITY_6, PUSH_ACTIVITY_7 };

		for (int i = 0; i < 7; i++) {
			// The long default applies only when nextSevenDayPush has never saved PUSH_NOW.
			long now=sp.getLong("PUSH_NOW", 1890662400L);
			long phoneNow=System.currentTimeMillis();
			// 1000L keeps the day offset in long arithmetic.
			long nowMms = now + (1000L * 60 * 60 * 24 * i);
			String nextDate = Common.getSimpleDateFormat("yyyy-MM-dd").format(new Date(nowMms));
			Log.e("GANG","nextDate:"+nextDate);

			SimpleDateFormat df = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long nextMms = 0;
			Date date;

			Intent intent = new Intent(context, ServiceReceiver.class);
			switch (season) {
			case 0:
				if (sp.getBoolean("PUSH_KINGCOMPETITION", true)) {
					nextDate = nextDate + " 21:20:00";
					date = df.parse(nextDate);
					nextMms = date.getTime() - phoneNow;
				}
				break;
			case 1:
				if (sp.getBoolean("PUSH_KINDOMFIGHT", true)) {
					nextDate = nextDate + " 20:30:00";
					date = df.parse(nextDate);
					nextMms = date.getTime() - phoneNow;
				}
				break;
			case 2:
				if (sp.getBoolean("PUSH_MINEFIGHT", true)) {
					nextDate = nextDate + " 20:50:00";
					date = df.parse(nextDate);
					nextMms = date.getTime() - phoneNow;
				}
				break;
			case 3:
				if (sp.getBoolean("PUSH_ARENA", true)) {
					nextDate = nextDate + " 21:50:00";
					date = df.parse(nextDate);
					nextMms = date.getTime() - phoneNow;
				}
				break;
			}
			if (nextMms > 0) {
				intent.setAction(pushIndex[i]);
				PendingIntent push = PendingIntent.getBroadcast(context, 0, intent, 0);
				am.set(AlarmManager.RTC, df.parse(nextDate).getTime(), push);
				Log.e("GANG","Boot:pushTime:"+nextDate);
				Log.e("GANG","Boot:"+i+" 季节："+season+" nextMms："+nextMms);
			}
			
			season += 1;
			if(season>3) season=0;
		}
	}
	
	/**
	 * Cancels pending offline alarms according to the time since logoutTime, then cancels all
	 * seven activity slots.
	 */
	public static void checkPush(Context context)throws ParseException{
		SharedPreferences sp = PreferenceManager.getInstance();
		long logoutTime=sp.getLong("logoutTime", 0);
		// With no logoutTime stored, l is the whole epoch time, far over four days, so neither
		// offline alarm is cancelled. At three days, l is below fourDay but not twoDay, so only
		// the four-day alarm is cancelled.
		long l = new Date().getTime() - logoutTime;
		long twoDay=1000 * 60 * 60 * 24 * 2;
		long fourDay=1000 * 60 * 60 * 24 * 4;
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if(l<fourDay){
			Intent intentTwoDay = new Intent(context, ServiceReceiver.class);
			// intentTwoDay carries the four-day action; only the action decides which alarm is
			// matched.
			intentTwoDay.setAction(FOUR_DAY_OFFLINE_PUSH);
			PendingIntent fourDayPush = PendingIntent.getBroadcast(context, 0, intentTwoDay, 0);
			am.cancel(fourDayPush);
			if(l<twoDay){
				Intent intentFourDay = new Intent(context, ServiceReceiver.class);
				intentFourDay.setAction(TWO_DAY_OFFLINE_PUSH);
				PendingIntent twoDayPush = PendingIntent.getBroadcast(context, 0, intentFourDay, 0);
				am.cancel(twoDayPush);
			}
		}
		
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		byte season=Common.getGameSeason(currentServerTime);
		for(int i=0;i<7;i++){
			String[] pushIndex = new String[] { PUSH_ACTIVITY_1, PUSH_ACTIVITY_2, PUSH_ACTIVITY_3, PUSH_ACTIVITY_4, PUSH_ACTIVITY_5, PUSH_ACTIVITY_6, PUSH_ACTIVITY_7 };
			Intent intent = new Intent(context, ServiceReceiver.class);
			// Extras are not part of PendingIntent matching, so the season value does not affect
			// which slot alarm is cancelled.
			intent.putExtra("season", season);
			intent.setAction(pushIndex[i]);
			PendingIntent push = PendingIntent.getBroadcast(context, 0, intent, 0);
			am.cancel(push);
			season +=1;
			if(season>3) season=0;
		}
	}
	

	/**
	 * 测试网络是否是开通的
	 * 
	 * @param context
	 * @return true表示网络是开通的
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true at the first network in CONNECTED state; a null manager, a null list or no
		// connected entry all end in false.
		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conManager == null) {
			Log.i("SERVICE", "getSystemService rend null");
		} else {
			NetworkInfo[] arrNet = conManager.getAllNetworkInfo();
			if (arrNet != null) {
				for (int i = 0; i < arrNet.length; i++) {
					if (arrNet[i].getState() == NetworkInfo.State.CONNECTED) {
						Log.i("SERVICE", arrNet[i].getTypeName() + ":CONNECTED");
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 更新服务的数据
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void WriterServiceInfo(Context context, String key,
			String value) {
		// Service data lives in the private "serverinfo" preference file; commit writes it
		// synchronously before returning.
		SharedPreferences sp = context.getSharedPreferences("serverinfo",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor ed = sp.edit();
		ed.putString(key, value);
		ed.commit();
	}

	/**
	 * 
	 * @param context
	 * @return 获取服务的数据
	 */
	public static String getServiceInfo(Context context, String key,
			String defValue) {
		SharedPreferences sp = context.getSharedPreferences("serverinfo",
				Context.MODE_PRIVATE);

		// Gives defValue for any key never written by WriterServiceInfo.
		return sp.getString(key, defValue);
	}

	/**
	 * 返回当前时间的毫秒
	 * 
	 * @return
	 */
	public static long Now() {
		Date myNow = new Date();
		return myNow.getTime();
	}

	public static long Minute() {
		Date myNow = new Date();
		// getSeconds returns the seconds field of the current time, from 0 to 59.
		return myNow.getSeconds();
	}

	/**
	 * 按格式返回时间
	 * 
	 * @param nowTime
	 * @param Gesi
	 * @return
	 */
	public static String CTime(long nowTime, String Gesi) {
		// Both helpers reset the JVM default zone to GMT+8, so the text is in GMT+8 whatever the
		// device zone. Any later default-zone formatting in the process is affected too.
		Date myNow = getDate(nowTime);
		SimpleDateFormat zDay = getSimpleDateFormat(Gesi);
		String bkDay = zDay.format(myNow);

		return bkDay;
	}

	public static Date getDate(long timeMillis) {
		// Only a side effect: a Date holds epoch milliseconds, so the zone does not change the
		// returned value.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));

		return new Date(timeMillis);
	}

	public static SimpleDateFormat getSimpleDateFormat(String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// The default is set before being read back, so the formatter always gets GMT+8.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8:00"));
		sdf.setTimeZone(TimeZone.getDefault());

		return sdf;
	}

}
