/*
 * Turns broadcasts into status-bar notifications. Actions "11" to "13" post fixed texts, "14" to
 * "20" choose one of four texts by a per-action "season" preference, and any other action reads a
 * JSON array of PushInfo from the configured push URL on a background thread. From that array,
 * entries dated after a stored last-push time are shown, and the newest of those times is saved
 * for the next check. Each notification goes through setNotiType, which filters by app version
 * code, builds the tap intent and posts under the entry's id.
 */
package com.pelmebex.sanguo.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.common.PreferenceManager;

public class ServiceReceiver extends BroadcastReceiver
{
	private void initConfig(Context context)
	{
	}

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		initConfig(context);
		
		final String action = intent.getAction();
		
		if (Log.enable)
		{
			Log.i("ALARM", "onReceive=" + action);
		}
		// Each known action returns right after posting, so only unmatched actions reach the
		// server check at the end.
		if (action.equals("11"))
		{
			// This exact title is compared in setNotiType to swap in a different icon, so both
			// strings must change together.
			setNotiType(context, new PushInfo("小婵来请早安啦",
					"主公，快来您的三国世界抽奖开礼包啦"));
			return;
		}
		if (action.equals("12"))
		{
			android.util.Log.e("GANG", "onReceive TWO_DAY_OFFLINE_PUSH");
			setNotiType(
					context,
					new PushInfo(1, Strings.push.$风云天下$, String.format("主公%1$s天没回三国世界，好多奖励等您领取呢", 2)));
			return;
		}
		if (action.equals("13"))
		{
			android.util.Log.e("GANG", "onReceive FOUR_DAY_OFFLINE_PUSH");
			setNotiType(
					context,
					new PushInfo(2, Strings.push.$风云天下$, String.format("主公%1$s天没回三国世界，好多奖励等您领取呢", 4)));
			return;
		}
		if (action.equals("14"))
		{
			pushActivity(context, "14");
			return;
		}
		if (action.equals("15"))
		{
			pushActivity(context, "15");
			return;
		}
		if (action.equals("16"))
		{
			pushActivity(context, "16");
			return;
		}
		if (action.equals("17"))
		{
			pushActivity(context, "17");
			return;
		}
		if (action.equals("18"))
		{
			pushActivity(context, "18");
			return;
		}
		if (action.equals("19"))
		{
			pushActivity(context, "19");
			return;
		}
		if (action.equals("20"))
		{
			pushActivity(context, "20");
			return;
		}
		// The push server is asked on a thread of its own, as the platform refuses network on the
		// main thread; goAsync keeps the broadcast open until the answer is handled.
		final PendingResult pendingResult = goAsync();
		new Thread(){
			@Override
			public void run(){
				checkServer(context, action);
				pendingResult.finish();
			}
		}.start();
	}

	private void pushActivity(Context context, String strpushId)
	{
		// The server name and the season are read from preferences; the season key is built from
		// the action, e.g. "14" reads "season14".
		String serverName = PreferenceManager.getInstance(context).getString("serverName",
				"");
		int season = PreferenceManager.getInstance(context).getInt("season" + strpushId,
				-1);
		// The action text becomes the notification id, so "14" posts under id 14 and replaces any
		// earlier notice with that id.
		int pushId = Integer.parseInt(strpushId);
		Log.e("GANG", "季节:" + season + " pushId:" + pushId);
		// A missing key gives -1, and that or any value outside 0 to 3 matches no case, so nothing
		// is posted.
		switch (season)
		{
		case 0:
			setNotiType(context, new PushInfo(pushId, Strings.push.$风云天下$, String.format(
					"%1$s 国王战将结束，快去下注", serverName)));
			break;
		case 1:
			setNotiType(context, new PushInfo(pushId, Strings.push.$风云天下$, String.format(
					"%1$s 国战报名20:50结束，快去报名", serverName)));
			break;
		case 2:
			setNotiType(context, new PushInfo(pushId, Strings.push.$风云天下$, String.format(
					"%1$s 银矿战21:00开始，准备挖矿", serverName)));
			break;
		case 3:
			setNotiType(context, new PushInfo(pushId, Strings.push.$风云天下$, String.format(
					"%1$s 群英会22:00结算奖励", serverName)));
			break;
		}
	}

	private void checkServer(Context context, String action)
	{
		String url = getPushUrl(context);
		// With no usable URL it returns without rescheduling the alarm.
		if (url == null || url.length() < 5) return;
		
		GetHttp httpGet = new GetHttp(url);
		httpGet.setUserAgent("");
		httpGet.GetWeb();
		int state = httpGet.getState();
		PushInfo[] pushInfo = null;
		String Result = httpGet.getResult();
		// A failed request reschedules the alarm and skips parsing.
		if (state != 200)
		{
			ServiceCommon.startAlarm(context, 90000, 4);
			return;
		}
		
		Gson gson = new Gson();
		try
		{
			// Malformed JSON is caught here and leaves pushInfo null, which the next check treats
			// as a failed parse.
			pushInfo = gson.fromJson(Result, PushInfo[].class);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (pushInfo == null)
		{
			ServiceCommon.startAlarm(context, 0, 5);
			return;
		}
		// The time is stored as text with "0" as default; text that is not a number makes
		// parseLong throw.
		long push_last_time = Long.parseLong(ServiceCommon.getServiceInfo(context,
				"push_last_time", "0"));
		if (Log.enable)
		{
			Log.i("ALARM", "最后收信时间" + push_last_time + "================"
					+ context.toString());
		}

		// 2周为上限
		if (push_last_time < (ServiceCommon.Now() - 14L * 24L * 60L * 60L * 1000L))
		{
			// Clamping means a stored 0 becomes Now() minus 1,209,600,000 ms, so at most the last
			// 14 days of entries are ever shown.
			push_last_time = ServiceCommon.Now() - 14L * 24L * 60L * 60L * 1000L;
		}
		if (Log.enable)
		{
			Log.i("ALARM",
					"最后收信时间"
							+ ServiceCommon.CTime(push_last_time, "yyyy-MM-dd HH:mm:ss"));
		}
		long max_push_time = 0;
		for (int i = 0; i < pushInfo.length; i++)
		{
			// The test is strict, so an entry whose time equals the saved time is not shown again
			// on the next check.
			if (pushInfo[i].getTime() > push_last_time)
			{
				setNotiType(context, pushInfo[i]);
				if (max_push_time < pushInfo[i].getTime())
				{
					max_push_time = pushInfo[i].getTime();
				}
			}
		}
		
		// The saved time moves forward only if at least one entry was shown; otherwise the old
		// value stays.
		if (max_push_time > 0)
		{
			ServiceCommon.WriterServiceInfo(context, "push_last_time", String
					.valueOf(max_push_time));
			if (Log.enable)
			{
				Log.i("ALARM",
						"保存收信时间"
								+ ServiceCommon.CTime(max_push_time, "yyyy-MM-dd HH:mm:ss"));
			}
		}
		ServiceCommon.startAlarm(context, 0, 6);
	}

	public void setNotiType(Context context, PushInfo pushInfo)
	{
		// A null or empty version list lets the notice through for every version; otherwise the
		// installed version code must be listed.
		if (pushInfo == null) return;
		if (Log.enable)
		{
			Log.i("ALARM", "setNotiType=" + pushInfo.getTitle() + "/" + pushInfo.getMessage());
		}
		int[] Vercodes = pushInfo.getVersions();
		if (Log.enable)
		{
			Log.i("ALARM", "VercodesA=" + (Vercodes != null));
		}
		if (Vercodes != null && Vercodes.length > 0)
		{
			boolean isVercode = false;
			int versionCode = 0;
			try
			{
				PackageManager pm = context.getPackageManager();
				PackageInfo info = pm.getPackageInfo(context.getPackageName(),
						PackageManager.GET_CONFIGURATIONS);
				// If the package lookup fails, versionCode stays 0 and only a list containing 0
				// matches.
				versionCode = info.versionCode;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			for (int i = 0; i < Vercodes.length; i++)
			{
				if (versionCode == Vercodes[i])
				{
					isVercode = true;
					break;
				}
			}
			if (!isVercode)
			{
				return;
			}
		}
		NotificationManager myNotiManager = (NotificationManager) context
				.getSystemService(context.NOTIFICATION_SERVICE);
		
		Intent notifyIntent;
		try
		{
			// An entry with a URL opens it in a browsable view; without one the app's main
			// activity is loaded by class name, and failing to load it drops the notice.
			if (pushInfo.getUrl() != null)
			{
				notifyIntent = new Intent();
				notifyIntent.setAction(Intent.ACTION_VIEW);
				notifyIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				notifyIntent.setData(Uri.parse(pushInfo.getUrl()));
				if (Log.enable)
				{
					Log.i("ALARM", "打开网址=" + pushInfo.getUrl());
				}
			}
			else
			{
				notifyIntent = new Intent(context, Class.forName("com.pelmebex.sanguo.SanGuoActivity"));
			}
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
			return;
		}
		
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent appIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
		Notification myNoti = new Notification();
		myNoti.tickerText = pushInfo.getMessage();
		int iconId = com.pelmebex.sanguo.R.drawable.icon;
		// getTitle() must not be null here, since equals is called on it directly.
		if(pushInfo.getTitle().equals("小婵来请早安啦"))
		{
			iconId = com.pelmebex.sanguo.R.drawable.mmface;
		}
		myNoti.icon = iconId;
		myNoti.flags = Notification.FLAG_AUTO_CANCEL;

		myNoti.setLatestEventInfo(context, pushInfo.getTitle(), pushInfo.getMessage(),
				appIntent);
		// Sound is added only when the "SOUND_PUSH" preference is true; it defaults to silent.
		if (PreferenceManager.getInstance(context).getBoolean("SOUND_PUSH", false))
		{
			myNoti.defaults = Notification.DEFAULT_SOUND;
		}
		myNotiManager.notify(pushInfo.getId(), myNoti);
	}

	private String getPushUrl(Context context)
	{
		return Config.instance().Notice_Push_Url;
	}

}
