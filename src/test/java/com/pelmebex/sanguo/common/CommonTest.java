/*
 * Checks the static helpers in Common and ServiceCommon under Robolectric: the game calendar,
 * GMT+8 time formatting, string checks, the screen type and the next-day alarm. setUp sets the
 * default zone to UTC and stores an opening time in the game-info model, so every calendar
 * assertion is measured from OPEN. The screen test rebuilds the activity and reloads ClientConfig
 * before its second reading.
 */
package com.pelmebex.sanguo.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.Service.ServiceCommon;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;

import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CommonTest {
	/** Server opened 2024-03-10 15:00:00 GMT+8 (07:00 UTC). */
	private static final long OPEN = 1710054000L;
	/** 2024-03-11 00:00:00 GMT+8, the start of the second game day. */
	private static final long SECOND_DAY = 1710086400L;
	/**
	 * Seconds in a day; the calendar tests add whole days to SECOND_DAY, which is 32400 s (nine
	 * hours) after OPEN.
	 */
	private static final long DAY = 24 * 3600;

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// The device zone must not matter: the game runs on GMT+8.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// GameMain is created from the fresh activity before the model is touched; the screen test
		// repeats this after it changes the qualifiers.
		GameMain.creatInstance(activity);
		// As GameModel's 11800 handler: create the game info, then update it from the reply.
		GameModel.getInstance().getModelDataRoot().getGameInfoModelData();
		// Both ost and lst get OPEN, so the opening day is the first day of the calendar.
		GameModel.getInstance().updateModelData("gi", "[]",
				new JSONObject().put("ost", OPEN).put("lst", OPEN));
	}

	@Test
	public void gameCalendarCountsGmt8DaysFromTheOpeningDay() {
		// Four GMT+8 days make a game year. The short opening day (07:00 to 16:00 UTC) is season 0
		// of 186 and the next day is season 1. SECOND_DAY + 3 * DAY starts season 0 of 187, so
		// SECOND_DAY + 2 * DAY is the last season of 186.
		assertEquals(0, Common.getGameSeason(OPEN));
		assertEquals(186, Common.getGameYear(OPEN));
		assertEquals(0, Common.getGameSeason(SECOND_DAY - 1));
		assertEquals(1, Common.getGameSeason(SECOND_DAY));
		assertEquals("186年冬", Common.getGameYearName(SECOND_DAY + 2 * DAY));
		assertEquals(3, Common.getGameSeason(SECOND_DAY + 3 * DAY - 1));
		assertEquals(0, Common.getGameSeason(SECOND_DAY + 3 * DAY));
		assertEquals(187, Common.getGameYear(SECOND_DAY + 3 * DAY));
		assertEquals("187年春", Common.getGameYearName(SECOND_DAY + 3 * DAY));
	}

	@Test
	public void timesAreFormattedInGmt8() {
		// CTime takes milliseconds, getDate seconds.
		assertEquals("2024-03-11 00:00:00", Common.CTime(SECOND_DAY * 1000, "yyyy-MM-dd HH:mm:ss"));
		// The default zone is UTC, so the 15:00 reading shows that the returned formatter applies
		// GMT+8 itself.
		assertEquals("2024-03-10 15:00",
				Common.getSimpleDateFormat("yyyy-MM-dd HH:mm").format(Common.getDate(OPEN)));
		// Countdowns keep hours past 24.
		assertEquals("26:03:04", Common.ReciprocalTime(93784000L));
		// 93784000 ms is 93784 s, which is 26 h 3 min 4 s, so hours are not wrapped at 24. 59999
		// ms shows as 59 s, because the leftover milliseconds are dropped.
		assertEquals("00:00:59", Common.ReciprocalTime(59999L));
	}

	@Test
	public void stringRules() {
		assertTrue(Common.chkStr("abc.1@x", "^[a-zA-Z0-9\\.\\@]{6,20}$"));
		assertFalse(Common.chkStr("12a", "\\d+"));
		// A null string gives false rather than an exception.
		assertFalse(Common.chkStr(null, "^open:.+$"));
		// A six-digit hex string gets full alpha, FF, put in front of it.
		assertEquals(0xFFFD2222, Common.str2Color("fd2222"));
		assertEquals("25%", Common.getPercent(0.25f));
		// Fractions above one are not capped.
		assertEquals("110%", Common.getPercent(1.1f));
		// Search returns every match of the second pattern in the first string, in order, and null
		// when there is none.
		assertArrayEquals(new Object[] { "10", "20", "30" }, Common.Search("^(10|20|30)$", "\\d+").toArray());
		assertNull(Common.Search("abc", "\\d+"));
		assertFalse(Common.test("张三abc1"));
		assertTrue(Common.test("张 三"));
		// The length rule is checked first: abc12 fails on length, while abc12# has six characters
		// and fails on the #. An empty string means the pair is valid.
		assertEquals("密码不可少于6个字符", Common.vaildate("player", "abc12"));
		assertEquals("密码不可使用非法字符", Common.vaildate("player", "abc12#"));
		assertEquals("", Common.vaildate("player", "abc123"));
	}

	@Test
	public void screenTypeIsOneOnlyForSmallScreens() {
		ClientConfig.loadConfig();
		assertEquals(0, Common.getTypes());
		// A 480dp-wide landscape screen needs a new activity, a new GameMain and a fresh config
		// load before getTypes reads 1.
		RuntimeEnvironment.setQualifiers("w480dp-h320dp-land-mdpi");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameMain.creatInstance(activity);
		ClientConfig.loadConfig();
		assertEquals(1, Common.getTypes());
	}

	@Test
	public void nextDayPushIsSetForNineTomorrow() {
		ServiceCommon.NextDayPush(activity);
		ShadowAlarmManager am = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = am.getNextScheduledAlarm();
		assertNotNull(alarm);
		// The clock is not fixed, so the test only bounds the delay: a next-day 09:00 lies more
		// than 9 and at most 33 hours away from any current time.
		long delay = alarm.triggerAtTime - SystemClock.elapsedRealtime();
		assertTrue(delay > 9 * 3600 * 1000L && delay <= 33 * 3600 * 1000L);
	}
}
