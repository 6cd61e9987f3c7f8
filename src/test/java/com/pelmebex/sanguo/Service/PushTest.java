package com.pelmebex.sanguo.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.union.UnionAccountLogin;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import standin.HttpStandIn;

/**
 * The offline pushes: scheduled when the player leaves through the exit dialog, shown by
 * ServiceReceiver when their alarm fires, re-armed by BootCompleted after a restart, and the
 * push service's poll of the push stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class PushTest {
	private static final long DAY = 24 * 3600 * 1000L;

	private Activity activity;
	private AlarmManager am;
	private NotificationManager nm;

	@Before
	public void setUp() throws Exception {
		HttpStandIn.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameMain.creatInstance(activity);
		UnionLoginViewCreator.setInstance(new UnionAccountLogin());
		PreferenceManager.getInstance().edit().clear().commit();
		ServerInfo.connectedServerInfo = new Gson().fromJson("{\"id\": 1, \"name\": \"一区\", \"state\": 1, \"port\": 9100}",
				ServerData.class);
		// the server opened today: today is season 0 (the king's contest), tomorrow season 1
		long now = System.currentTimeMillis() / 1000;
		GameModel.getInstance().getModelDataRoot().getGameInfoModelData();
		GameModel.getInstance().updateModelData("gi", "[]", new JSONObject().put("ost", now).put("lst", now));
		GameModel.getInstance().getModelDataRoot().getGameInfoModelData().loginClientTime = now;
		am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void tearDown() {
		UnionSet.doSomethingbeforeExit = false;
	}

	@Test
	public void leavingSchedulesTheOfflinePushesThatTheReceiverShows() {
		leave();

		// two and four days on, at 09:00 (GMT+8)
		assertEquals(Common.CTime(System.currentTimeMillis() + 2 * DAY, "yyyy-MM-dd") + " 09:00",
				Common.CTime(wallTime(alarm(ServiceCommon.TWO_DAY_OFFLINE_PUSH)), "yyyy-MM-dd HH:mm"));
		assertEquals(Common.CTime(System.currentTimeMillis() + 4 * DAY, "yyyy-MM-dd") + " 09:00",
				Common.CTime(wallTime(alarm(ServiceCommon.FOUR_DAY_OFFLINE_PUSH)), "yyyy-MM-dd HH:mm"));
		// tomorrow is season 1: the kingdom war sign-up, 20:30
		ScheduledAlarm tomorrow = alarm(ServiceCommon.PUSH_ACTIVITY_2);
		assertEquals(AlarmManager.RTC, tomorrow.type);
		assertEquals(Common.CTime(System.currentTimeMillis() + DAY, "yyyy-MM-dd") + " 20:30",
				Common.CTime(tomorrow.triggerAtTime, "yyyy-MM-dd HH:mm"));

		fire(ServiceCommon.TWO_DAY_OFFLINE_PUSH);
		Notification two = shadowOf(nm).getNotification(1);
		assertNotNull(two);
		assertEquals("主公2天没回三国世界，好多奖励等您领取呢", two.tickerText);
		fire(ServiceCommon.PUSH_ACTIVITY_2);
		assertEquals("一区 国战报名20:50结束，快去报名", shadowOf(nm).getNotification(15).tickerText);
	}

	@Test
	public void comingBackSoonCancelsTheOfflinePushes() throws Exception {
		leave();
		// the next start, soon after: both offline pushes are dropped, as are the seven days'
		ServiceCommon.checkPush(activity);
		assertNull(find(ServiceCommon.TWO_DAY_OFFLINE_PUSH));
		assertNull(find(ServiceCommon.FOUR_DAY_OFFLINE_PUSH));
		assertNull(find(ServiceCommon.PUSH_ACTIVITY_2));
	}

	@Test
	public void afterARestartTheRemindersComeBackAndThePushServicePolls() {
		leave();
		// a restart loses every alarm
		for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
			am.cancel(a.operation);

		activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Common.CTime(System.currentTimeMillis() + DAY, "yyyy-MM-dd") + " 20:30",
				Common.CTime(alarm(ServiceCommon.PUSH_ACTIVITY_2).triggerAtTime, "yyyy-MM-dd HH:mm"));
		// the push service's first run, a minute after boot
		assertEquals(60 * 1000L, alarm("1").triggerAtTime - SystemClock.elapsedRealtime());

		fire("1");
		Notification notice = shadowOf(nm).getNotification(3);
		assertNotNull(notice);
		assertEquals("新服一区火爆开启", notice.tickerText);
		// the next poll in an hour; a notice already shown is not shown again
		assertEquals(3600 * 1000L, alarm("6").triggerAtTime - SystemClock.elapsedRealtime());
		nm.cancel(3);
		fire("6");
		assertNull(shadowOf(nm).getNotification(3));
	}

	@Test
	public void aPushServerThatDoesNotAnswerIsAskedAgainLater() {
		String url = Config.instance().Notice_Push_Url;
		Config.instance().Notice_Push_Url = "http://www.game.example/union/no-push";
		try {
			activity.sendBroadcast(new Intent(activity, ServiceReceiver.class).setAction("1"));
			shadowOf(Looper.getMainLooper()).idle();
			joinPolls();
		} finally {
			Config.instance().Notice_Push_Url = url;
		}
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		assertNotNull(alarm("4"));
	}

	/** The poll runs off the main thread: a push server that has not answered yet holds no broadcast up. */
	@Test
	public void thePollDoesNotHoldTheMainThread() throws Exception {
		String url = Config.instance().Notice_Push_Url;
		try {
			try (ServerSocket silent = new ServerSocket(0, 1, HttpStandIn.address())) {
				Config.instance().Notice_Push_Url = "http://" + HttpStandIn.address().getHostAddress() + ":" + silent.getLocalPort() + "/";
				long start = System.currentTimeMillis();
				activity.sendBroadcast(new Intent(activity, ServiceReceiver.class).setAction("1"));
				shadowOf(Looper.getMainLooper()).idle();
				assertTrue(System.currentTimeMillis() - start < 5000);
			}
			// the poll reads the address on its own thread, so it is kept until the poll ends
			joinPolls();
		} finally {
			Config.instance().Notice_Push_Url = url;
		}
		assertNotNull(alarm("4"));
	}

	/**
	 * The alarms' PendingIntents are made with flags 0, which Android 12 and later refuse (no
	 * FLAG_IMMUTABLE or FLAG_MUTABLE) for an app that targets 31 or more; Robolectric does not.
	 */
	@Test
	public void theAlarmsPendingIntentsAreOnesTheTargetSdkAccepts() {
		leave();
		ServiceCommon.NextDayPush(activity);
		ServiceCommon.startAlarm(activity, 60 * 1000, 1);
		int target = activity.getApplicationInfo().targetSdkVersion;
		for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			int flags = shadowOf(a.operation).getFlags();
			assertTrue("alarm " + shadowOf(a.operation).getSavedIntent().getAction() + " refused at target " + target,
					target < android.os.Build.VERSION_CODES.S
							|| (flags & (android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_MUTABLE)) != 0);
		}
	}

	/** The exit dialog's "确定", as the back key brings it up in the city. */
	private void leave() {
		UnionSet.doSomethingbeforeExit = true;
		GameMain.getInstance().commonGameExit();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ScheduledAlarm find(String action) {
		for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
			if (action.equals(shadowOf(a.operation).getSavedIntent().getAction()))
				return a;
		return null;
	}

	private ScheduledAlarm alarm(String action) {
		ScheduledAlarm a = find(action);
		assertNotNull("no alarm " + action, a);
		return a;
	}

	/** The wall-clock time of an elapsed-time alarm, to the nearest minute (the two clocks move apart a little). */
	private static long wallTime(ScheduledAlarm a) {
		return System.currentTimeMillis() + a.triggerAtTime - SystemClock.elapsedRealtime() + 30 * 1000;
	}

	private void fire(String action) {
		try {
			alarm(action).operation.send();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
		joinPolls();
	}

	/** Waits for the push polls that ServiceReceiver runs on threads of its own (its anonymous Thread). */
	private static void joinPolls() {
		try {
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.getClass().getName().startsWith(ServiceReceiver.class.getName() + "$"))
					t.join();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
