package com.pelmebex.sanguo.view.union;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.SanGuoActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.GameServer;
import standin.HttpStandIn;

/**
 * The account panel's checks before anything is sent: empty fields, and the register rules for
 * the account name (length, first letter), each shown as the code's toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class UnionLoginRulesTest {

	private Activity activity;

	@Test
	public void accountPanelRefusesBadInputWithItsMessages() throws Exception {
		HttpStandIn.start();
		GameServer.start();
		activity = Robolectric.buildActivity(SanGuoActivity.class).setup().get();
		// Polls in 50 ms slices for up to 15 seconds; the assert after it tells a timeout apart
		// from success.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !loginShown();)
			run(50);
		assertTrue(loginShown());

		enter("", "");
		activity.findViewById(R.id.unionlogin_btn_btnlogin).performClick();
		assertToast("账号或密码不能为空.");

		// Switches the panel to registering, so the next clicks go to the register button's rules.
		activity.findViewById(R.id.unionlogin_tv_regist).performClick();
		// Five characters, one short of the six-character minimum.
		enter("abc12", "secret01");
		activity.findViewById(R.id.unionlogin_btn_btnregist).performClick();
		assertToast("用户名不可少于6个字符");

		// Seven characters pass the length rule but the first one is a digit.
		enter("1abcdef", "secret01");
		activity.findViewById(R.id.unionlogin_btn_btnregist).performClick();
		assertToast("账号名首位必须为字母");
	}

	private boolean loginShown() {
		View v = activity.findViewById(R.id.unionlogin_ly_login);
		return v != null && v.isShown();
	}

	private void enter(String account, String password) {
		((TextView) activity.findViewById(R.id.unionlogin_et_account)).setText(account);
		((TextView) activity.findViewById(R.id.unionlogin_et_password)).setText(password);
	}

	/** The toast window (ToastMgr adds it to the window manager) shows this text. */
	private static void assertToast(String text) throws InterruptedException {
		// Lets the click's posted work run so the toast is attached before the search.
		run(50);
		boolean found = false;
		// The toast is a window of its own, outside the activity's view tree, so every root the
		// window manager holds is searched; detached roots are skipped.
		for (View root : WindowManagerGlobal.getInstance().getWindowViews())
			found |= root.isAttachedToWindow() && shows(root, text);
		assertTrue("no toast \"" + text + "\"", found);
		run(2000);
	}

	/**
	 * Depth-first search for a TextView whose text equals the given string exactly.
	 */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	/**
	 * Each slice sleeps 10 ms of real time, then advances the looper clock by 10 ms; the final
	 * idle runs whatever is due at the end.
	 */
	private static void run(long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
