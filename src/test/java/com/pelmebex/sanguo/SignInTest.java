/*
 * Drives the real game activity under Robolectric against test HTTP and game servers, through
 * clicks and text entry on views found by id. The first test follows a new player from a refused
 * password through registration, choosing a server and the prologue to naming a role, then checks
 * that the name appears in the main scene. The next three post game messages through Stage and
 * check the first-start sound question, the package-update offer on a screen that is too small,
 * and the prologue shown to a second new role. Network work happens on other threads, so every
 * wait goes through run, which lets real time pass while it also advances the main looper's clock.
 */
package com.pelmebex.sanguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.Service.ServiceCommon;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;
import standin.HttpStandIn;

/**
 * A new player from the activity's start to the main scene against the stand-in servers: the
 * account server refuses a wrong password with the code's message, a registered account signs in,
 * the server is chosen, the role is named after the prologue and the main scene shows that name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class SignInTest {

	/**
	 * Set at the start of each test; waitFor, shown, view and text all look up views in it.
	 */
	private Activity activity;

	@Test
	public void newPlayerSignsInAndReachesMainScene() throws Exception {
		HttpStandIn.start();
		// Reset clears the game server's state, so roles from earlier runs do not change what a
		// new player sees.
		GameServer.start().reset();
		activity = Robolectric.buildActivity(
				Class.forName("com.pelmebex.sanguo.SanGuoActivity").asSubclass(Activity.class)).setup().get();

		// logo, front cover, then the account panel once the server setting is loaded
		waitFor(R.id.unionlogin_ly_login, 15000);

		text(R.id.unionlogin_et_account).setText("nobody01");
		text(R.id.unionlogin_et_password).setText("wrong001");
		view(R.id.unionlogin_btn_btnlogin).performClick();
		Dialog dialog = null;
		// Polls for up to 10 s for a showing dialog, because the refusal comes back on a network
		// thread.
		for (long end = System.currentTimeMillis() + 10000; dialog == null && System.currentTimeMillis() < end;) {
			run(50);
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing())
				dialog = d;
		}
		assertNotNull("no message after a wrong password", dialog);
		assertEquals("帐号或密码错误",
				((TextView) dialog.findViewById(R.id.dialog_tv_speak)).getText().toString());
		dialog.dismiss();

		// The account name comes from nanoTime, up to eight digits after "p", so each run
		// registers a name the server does not have yet.
		String account = "p" + System.nanoTime() % 100000000;
		// Switches the panel to registering, which reuses the same account and password fields.
		view(R.id.unionlogin_tv_regist).performClick();
		text(R.id.unionlogin_et_account).setText(account);
		text(R.id.unionlogin_et_password).setText("secret01");
		view(R.id.unionlogin_btn_btnregist).performClick();
		// Registering also signs in; the game-start panel appears only after that.
		waitFor(R.id.union_ly_gamestart, 10000);

		view(R.id.union_ly_gamestart).performClick();
		// Gives the server list time to arrive and be laid out before it is read.
		run(100);
		ViewGroup list = (ViewGroup) view(R.id.unionserver_ly_list);
		assertTrue(list.getChildCount() > 0);
		// The first listed server is chosen.
		list.getChildAt(0).performClick();

		// a new role: the prologue plays, each scene moved on with its button, then the name panel
		waitFor(R.id.opening_movie_btn_next, 20000);
		// Each prologue scene gets 1.5 s before its button is clicked, ten scenes in all.
		for (int i = 0; i < 10; i++) {
			run(1500);
			view(R.id.opening_movie_btn_next).performClick();
		}
		waitFor(R.id.role_rlwindows, 5000);
		text(R.id.role_etrolename).setText("刘玄德");
		view(R.id.role_confirm_button).performClick();

		// With 1 ms this polls at most once, so in practice it asserts the main scene is already
		// shown.
		waitFor(R.id.gameStage_playerInfoContainer, 1);
		// The role name arrives from the server after the scene is shown, so the info container is
		// searched for it for up to 15 s.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
				&& findText(view(R.id.gameStage_playerInfoContainer), "刘玄德") == null;)
			run(50);
		assertNotNull("the main scene does not show the role name",
				findText(view(R.id.gameStage_playerInfoContainer), "刘玄德"));
		assertTrue(((ViewGroup) view(R.id.gameStage_rightBottomButtonsContainer)).getChildCount() > 0);
	}

	/**
	 * The login reply lets a new player in (-53) on the game's own 800x480 screen, which its package
	 * fits: the sound question, whose answer is kept, and the next-day push at 09:00 tomorrow.
	 */
	@Test
	public void aNewPlayerIsAskedTheSoundQuestionAndTheNextDayPushIsSet() throws Exception {
		activity = Stage.open();
		// a first start: nothing saved (an earlier test's answer stays in PreferenceManager's static)
		PreferenceManager.getInstance().edit().clear().commit();
		// Message -53 is posted as a login reply that lets a new player in.
		Stage.post(MessageFactory.creatMessage(-53));
		Stage.waitUntil(() -> Stage.dialogText() != null);
		assertTrue(Stage.dialogText(), Stage.dialogText().contains("是否开启音乐和音效？"));
		// "否" turns the sound off, which is saved as music volume 0 (the -1 default would mean
		// nothing was saved).
		Stage.clickButton("否");
		assertEquals(0f, PreferenceManager.getInstance().getFloat("AudioManager.MusicVolume", -1), 0f);
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		boolean nextDay = false;
		// Any scheduled alarm whose PendingIntent carries the NEXT_DAY_PUSH action counts.
		for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
			nextDay |= ServiceCommon.NEXT_DAY_PUSH.equals(shadowOf(a.operation).getSavedIntent().getAction());
		assertTrue("no next-day push", nextDay);
	}

	/** On a 480x320 screen the 800x480 package does not fit: the check, whose "not now" goes on to the sound question. */
	@Test
	@Config(qualifiers = "w480dp-h320dp-land-mdpi")
	public void aScreenThePackageDoesNotFitIsOfferedTheUpdate() throws Exception {
		Stage.open();
		PreferenceManager.getInstance().edit().clear().commit();
		Stage.post(MessageFactory.creatMessage(-53));
		// The qualifiers of this test give a 480x320 screen, so the package check has to come
		// before any dialog.
		Stage.waitUntil(() -> Stage.findAny(R.id.verify_package_leftBtn) != null);
		// No sound question yet while the update offer is up.
		assertNull(Stage.dialogText());
		assertEquals("更新游戏", Stage.text(R.id.verify_package_leftBtn));
		Stage.clickButton("暂不更新");
		// Declining removes the update panel, and only then does the sound question appear.
		assertNull(Stage.findAny(R.id.verify_package_tips));
		Stage.waitUntil(() -> Stage.dialogText() != null);
		assertTrue(Stage.dialogText(), Stage.dialogText().contains("是否开启音乐和音效？"));
	}

	/**
	 * A second new role in the same process (another new account signed in): its name screen plays
	 * the prologue again, the titles and then the first scene's line typed.
	 */
	@Test
	public void aSecondNewRoleOfTheProcessSeesThePrologueAgain() throws Exception {
		Stage.startNamed("张翼德");
		// Message -17 opens the role-naming screen.
		Stage.post(MessageFactory.creatMessage(-17));
		Stage.waitUntil(() -> "东汉末年".equals(Stage.text(R.id.role_tvprologue)));
		// The line is typed in over time, so the wait is only for it to be non-empty.
		Stage.waitUntil(() -> !"".equals(Stage.text(R.id.opening_movie_noSpeaker_message)));
	}

	/** Runs the main looper for about ms while the network threads work. */
	private static void run(long ms) throws InterruptedException {
		// Sleeps 10 ms of real time per step so network threads make progress, and advances the
		// looper's clock by the same 10 ms so delayed tasks come due.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		// A final idle runs whatever has come due.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void waitFor(int id, long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end && !shown(id);)
			run(50);
		// The failure message names the view's resource entry rather than its number.
		assertTrue(activity.getResources().getResourceEntryName(id) + " not shown", shown(id));
	}

	private boolean shown(int id) {
		View v = activity.findViewById(id);
		// isShown is true only when the view and all its parents are visible and attached to a
		// window.
		return v != null && v.isShown();
	}

	private View view(int id) {
		View v = activity.findViewById(id);
		assertNotNull(v);
		return v;
	}

	private TextView text(int id) {
		return (TextView) view(id);
	}

	/**
	 * Depth-first search that returns the first TextView, in child order, whose text equals the
	 * given text.
	 */
	private static View findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = findText(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}
}
