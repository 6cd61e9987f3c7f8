package com.pelmebex.sanguo.view.arena;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.SanGuoActivity;
import com.pelmebex.sanguo.config.LoginInfo;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.config.Setting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.GameServer;
import standin.HttpStandIn;

/**
 * The game as the tests of the arena, exam and corps screens see it: SanGuoActivity started and
 * connected to the stand-in game server, a role created and signed in as the sign-in does it.
 */
public final class ArenaStage {
	public static final String ROLE = "擂台官";

	private ArenaStage() {
	}

	public static Activity start() throws Exception {
		try {
			HttpStandIn.start();
			GameServer.start().reset();
		} catch (BindException e) {
			// Another test sandbox of this JVM already runs the stand-in on that address.
			GameServer.start().reset();
		}
		ServerInfo.connectedServerInfo = new Gson().fromJson("{\"id\":1,\"state\":1,\"brUrl\":\"http://www.report.example/br/\"}", ServerData.class);
		ServerInfo.loginInfo = new Gson().fromJson("{\"result\":0,\"userid\":1}", LoginInfo.class);
		ServerInfo.setting = new Gson().fromJson("{\"other\":{\"payPoint\":[1,1,1,1,1,1]}}", Setting.class);
		// A fresh program: the singletons of an earlier test hold that test's GameMain and windows.
		clear(GameModel.class, "_instance");
		clear(MsgDialog.class, "_instance");
		clear(ToastMgr.class, "_lay");
		clear(ToastMgr.class, "_tv");
		Activity activity = Robolectric.buildActivity(SanGuoActivity.class).setup().get();
		idle();
		GameMain.getInstance().connectServer(HttpStandIn.address().getHostAddress(), GameServer.PORT);
		waitUntil(() -> GameMain.getInstance().isConnected());
		// As the sign-in does: create the role (201: name, general, channel, imei); its reply asks
		// for the role (202).
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(201, ROLE, 7, 0, "0"), 0);
		waitUntil(() -> ROLE.equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName()));
		return activity;
	}

	private static void clear(Class<?> cls, String field) throws ReflectiveOperationException {
		Field f = cls.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	public static void post(android.os.Message msg) {
		GameMain.getInstance().sendMsgToMainThread(msg);
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper while real time passes, until done holds (the stand-in answers on its own threads). */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out; last toast: " + lastToast());
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** The text of the game's own toast window (ToastMgr), or "" when none has been shown. */
	public static String lastToast() {
		try {
			Field f = ToastMgr.class.getDeclaredField("_tv");
			f.setAccessible(true);
			TextView tv = (TextView) f.get(null);
			return tv == null ? "" : tv.getText().toString();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The text of the view with this id under root, or null. */
	public static String text(View root, int id) {
		View v = root.findViewById(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	/** The message of the game's dialog (MsgDialog) while it shows, or null; getInstance() would close it. */
	public static String dialogText() {
		MsgDialog d = shownDialog();
		return d == null ? null : d.getFaceText().getText().toString();
	}

	/** The game's dialog (MsgDialog) while it shows, or null. */
	public static MsgDialog shownDialog() {
		try {
			Field f = MsgDialog.class.getDeclaredField("_instance");
			f.setAccessible(true);
			MsgDialog d = (MsgDialog) f.get(null);
			return d == null || !d.isShowing() ? null : d;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks the shown view under root with this text, or its nearest ancestor that takes clicks (a tab). */
	public static void clickText(View root, String text) {
		View v = findText(root, text);
		if (v == null)
			throw new AssertionError("no view shows " + text);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	/** The shown view under root whose text is this, or null. */
	public static TextView findText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE)
			return null;
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView v = findText(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}
}
