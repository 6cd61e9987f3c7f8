/*
 * Drives GameSdk's sign-in calls under Robolectric: quick login (a guest registration, then a
 * sign-in with the saved password), the third-party login through dialogs, the local user, the
 * user info and the reports counted through SdkUserHttp.reports(). Each test gets a new activity
 * with INTERNET granted and an AD_KEY meta-data entry set before GameSdk is built. Results arrive
 * on other threads, so a test polls a Result with waitFor, which idles the main looper between
 * sleeps so that posted callbacks run.
 */
package com.cyberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyberio.util.Codec;
import com.example.gwan_sdk_client_lib.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HttpStandIn;
import standin.SdkUserHttp;

/** The SDK's sign-in calls through GameSdk against the SDK user stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkLoginTest {
	private static final String APP_KEY = "example_app_key";

	private Activity activity;
	private GameSdk sdk;
	private final Result result = new Result();

	/**
	 * Keeps the last success or failure; done() counts a failure only by a non-zero code, so an
	 * error code of 0 would look like no answer yet.
	 */
	static class Result implements ResultListener {
		Bundle bundle;
		int error;

		public void onFailture(int errorCode, String message) {
			error = errorCode;
		}

		public void onFinish(Bundle result) {
			bundle = result;
		}

		boolean done() {
			return bundle != null || error != 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		HttpStandIn.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
		adKey("10000");
		sdk = new GameSdk(activity, "1000", "10000", APP_KEY);
	}

	/**
	 * Replaces the whole application meta-data of the package in place, so a later call (10035 in
	 * the reports test) changes what the SDK reads from then on.
	 */
	private void adKey(String key) {
		Bundle meta = new Bundle();
		meta.putString("AD_KEY", key);
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
	}

	/**
	 * Up to 500 rounds of 20 ms, about ten seconds, before the assertion fails with "timed out".
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * Uses its own Result, so a test can sign in more than once without a previous answer making
	 * it look done.
	 */
	private Bundle quickLogin() throws InterruptedException {
		Result r = new Result();
		sdk.quickLogin(r);
		waitFor(r::done);
		assertNotNull("failed: " + r.error, r.bundle);
		return r.bundle;
	}

	/**
	 * The sign a login bundle must carry: with token "t" it is md5(md5("example_app_key_t")).
	 */
	private static String sign(String token) {
		return AppUtils.md5(AppUtils.md5(APP_KEY + "_" + token));
	}

	/**
	 * Tests read this count before acting and expect exactly one more, so reports left by earlier
	 * calls do not matter.
	 */
	private static int count(String path) {
		int n = 0;
		for (String p : SdkUserHttp.reports())
			if (p.equals(path))
				n++;
		return n;
	}

	@Test
	public void quickLoginRegistersAGuestThenSignsInWithTheSavedPassword() throws Exception {
		Bundle reg = quickLogin();
		assertEquals(sign(reg.getString("token")), reg.getString("sign"));
		// The first call registers: the token and an encoded, non-empty password are stored, and a
		// SyncService start is requested.
		assertEquals(reg.getString("token"), AppUtils.getToken(activity));
		assertFalse(Codec.decode(AppUtils.getPassword(activity)).isEmpty());
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(SyncService.class.getName(), service.getComponent().getClassName());

		// The second call signs in to the same account with a fresh token.
		Bundle login = quickLogin();
		assertEquals(reg.getString("username"), login.getString("username"));
		assertNotEquals(reg.getString("token"), login.getString("token"));
		assertEquals(sign(login.getString("token")), login.getString("sign"));
	}

	@Test
	public void aRefusedPasswordMakesTheQuickLoginRegisterANewAccount() throws Exception {
		Bundle first = quickLogin();
		// Overwriting the stored password makes the sign-in fail, and the quick login then ends
		// with a different username.
		AppUtils.setPassword(activity, Codec.encode("wrong"));
		Bundle second = quickLogin();
		assertNotEquals(first.getString("username"), second.getString("username"));
	}

	@Test
	public void thirdPartyLoginSignsInWithThe360Code() throws Exception {
		sdk.showLogin(result);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog loginDialog = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof LoginDialog2)
				loginDialog = d;
		// Opens the third-party login from the login dialog, then confirms the dialog shown on top
		// of it; the login dialog must be closed afterwards.
		loginDialog.findViewById(AppUtils.getResourceId("fg_three_login", "id", activity.getPackageName(), activity)).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(result::done);
		assertEquals("360_standin", result.bundle.getString("username"));
		assertEquals(sign(result.bundle.getString("token")), result.bundle.getString("sign"));
		assertFalse(loginDialog.isShowing());
	}

	@Test
	public void cancellingThe360LoginFailsWith205() throws Exception {
		// Starts the third-party login directly; pressing the negative button of its dialog fails
		// with code 205.
		new LoginHelper(activity, null, result).startLogin(true, true);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(205, result.error);
	}

	@Test
	public void localUserNeedsASignIn() throws Exception {
		// Before any sign-in the local user is refused with code 201, on the calling thread.
		sdk.getLocalUser(result);
		assertEquals(201, result.error);

		Bundle login = quickLogin();
		Result local = new Result();
		sdk.getLocalUser(local);
		assertEquals(login.getString("userid"), local.bundle.getString("userid"));
		assertEquals(login.getString("username"), local.bundle.getString("username"));
	}

	@Test
	public void userInfoComesFromTheServerUntilLogout() throws Exception {
		Bundle login = quickLogin();
		sdk.fetchUserInfo(result);
		assertEquals(login.getString("username"), result.bundle.getString("username"));

		// Logout clears the stored token; putting it back still gets 202, so the refusal does not
		// come only from a missing local token.
		String token = AppUtils.getToken(activity);
		sdk.logout();
		assertEquals("", AppUtils.getToken(activity));
		AppUtils.setToken(activity, token);
		Result after = new Result();
		sdk.fetchUserInfo(after);
		assertEquals(202, after.error);
	}

	@Test
	public void loginGameLoginAndAwardReportsReachTheServer() throws Exception {
		int logins = count("/user/login_success.php");
		quickLogin();
		// The login-success report is awaited, while the game-login report is counted at once,
		// right after the call returns.
		waitFor(() -> count("/user/login_success.php") == logins + 1);

		int games = count("/collect/game_login_collect.php");
		sdk.reportGameLogin("S1");
		assertEquals(games + 1, count("/collect/game_login_collect.php"));

		// The award report is only expected after AD_KEY is changed to 10035 and the static
		// reportLogin is called.
		adKey("10035");
		int awards = count("/user/91award.php");
		GameSdk.reportLogin(activity);
		waitFor(() -> count("/user/91award.php") == awards + 1);
	}

	@Test
	public void exampleScreenShowsTheLocalUserError() throws Exception {
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The example screen's buttons sit two levels below the content view; the one labelled
		// 本地用户 asks for the local user, and without a sign-in its toast shows the failure message.
		ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			if ("本地用户".equals(((Button) v).getText().toString()))
				v.performClick();
		}
		assertEquals("No User Logined", ShadowToast.getTextOfLatestToast());
	}
}
