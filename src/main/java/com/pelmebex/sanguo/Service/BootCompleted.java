/*
 * Reacts to a received broadcast, logged as a boot event, by re-arming the stored seven-day
 * activity pushes and then scheduling a type-1 service alarm one minute later; a parse failure is
 * only printed, and the alarm is still set.
 */
package com.pelmebex.sanguo.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Config;
import android.util.Log;

import java.text.ParseException;

public class BootCompleted extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (Config.DEBUG) {
			Log.i("ALARM", "开机=" + intent.getAction());
		}

		try {
			ServiceCommon.BootStartResetSevenDayPush(context);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		ServiceCommon.startAlarm(context, 60 * 1000, 1);
	}

}
