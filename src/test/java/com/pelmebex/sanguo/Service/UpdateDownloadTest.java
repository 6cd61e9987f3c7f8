package com.pelmebex.sanguo.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.SanGuoActivity;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.config.LoginInfo;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.HttpStandIn;

/**
 * The update: message -51 (the settings' update button) opens the choice screen through
 * UpdateServiceChecker and UpdateService; the auto update downloads the package the login reply
 * names from the update stand-in, with its notification and progress panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class UpdateDownloadTest {
	/**
	 * This is the notification id the test expects the download's notification to use, both while
	 * the download is under way and for the check that it is gone at the end.
	 */
	private static final int NOTIFICATION = 1237;

	private Activity activity;
	private NotificationManager nm;

	@Before
	public void setUp() throws Exception {
		HttpStandIn.start();
		Application app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(SanGuoActivity.class).setup().get();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// as the system does: binding to UpdateService runs it
		UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
		Intent bind = new Intent(app, UpdateService.class);
		// Robolectric does not run bindService by itself. This pairs the bind intent with the
		// created service's binder so that the update screen's bind reaches that UpdateService
		// instance.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, UpdateService.class), service.onBind(bind));
	}

	@Test
	public void aBrokenDownloadShowsItsMessageAndTheRetryInstallsThePackage() {
		// the login reply offers version 2 (the client is 1) and its package
		GetHttp login = new GetHttp("http://www.game.example/union/guest?ver=1");
		login.GetWeb();
		String reply = login.getResult();

		// the package is gone from the server
		ServerInfo.loginInfo = new Gson().fromJson(reply.replace("fytx.apk", "gone.apk"), LoginInfo.class);
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-51));
		waitFor(() -> activity.findViewById(R.id.update_ivlink) != null);
		assertEquals("v2", ((TextView) activity.findViewById(R.id.update_tvNewVersion)).getText().toString());
		activity.findViewById(R.id.update_ivlink).performClick();
		waitFor(() -> Strings.Service.$风云天下下载更新中断请重_C18$.equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> "下载中断，请重试".equals(text(R.id.tvProcess)));
		assertEquals("下载中断,点击重试", notificationText());

		// the player tries again, and this time the package comes
		ServerInfo.loginInfo = new Gson().fromJson(reply, LoginInfo.class);
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-51));
		waitFor(() -> activity.findViewById(R.id.update_ivlink) != null);
		activity.findViewById(R.id.update_ivlink).performClick();
		waitFor(() -> "下载完毕:fytx_install.apk".equals(text(R.id.tvProcess)));
		File apk = new File(Environment.getExternalStorageDirectory(), "fytx_install.apk");
		assertEquals(200 * 1024, apk.length());
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The notification is removed asynchronously after the install starts, so this waits for
		// it instead of asserting at once.
		waitFor(() -> shadowOf(nm).getNotification(NOTIFICATION) == null);
	}

	private String text(int id) {
		TextView v = (TextView) activity.findViewById(id);
		// Returns null while the panel is not on screen, so a waitFor on this text keeps polling
		// rather than throwing.
		return v == null ? null : v.getText().toString();
	}

	/** The progress line of the download notification, as the status bar draws it. */
	private String notificationText() {
		Notification n = shadowOf(nm).getNotification(NOTIFICATION);
		assertTrue(n != null);
		// The notification's RemoteViews are inflated into a throwaway FrameLayout so the
		// tvProcess text can be read as it would be drawn.
		return ((TextView) n.contentView.apply(activity, new FrameLayout(activity)).findViewById(R.id.tvProcess))
				.getText().toString();
	}

	/**
	 * Polls every 10 ms for up to 10 s of real time. Each round idles the main looper so that
	 * updates posted from the download thread run. A timeout reports the latest toast.
	 */
	private static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out; toast: " + ShadowToast.getTextOfLatestToast());
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
