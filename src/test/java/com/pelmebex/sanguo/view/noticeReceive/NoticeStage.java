package com.pelmebex.sanguo.view.noticeReceive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.SanGuoActivity;
import com.pelmebex.sanguo.config.LoginInfo;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.config.Setting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.GameServer;
import standin.HttpStandIn;

/**
 * The game as the tests of notices, chat, mail, broadcasts, warnings and questions see it:
 * SanGuoActivity connected to the stand-in servers with the server setting the sign-in fetches,
 * a new role named on the name screen (which writes the welcome mail), then the main scene.
 */
public final class NoticeStage {
	private NoticeStage() {
	}

	public static Activity start(String role) throws Exception {
		return start(role, a -> {
		});
	}

	/** As start(role), running beforeEntry on the main thread just before the role enters the game. */
	public static Activity start(String role, Consumer<Activity> beforeEntry) throws Exception {
		try {
			HttpStandIn.start();
			GameServer.start().reset();
		} catch (BindException e) {
			// Another test sandbox of this JVM already runs the stand-in on that address.
			GameServer.start().reset();
		}
		clear(GameModel.class, "_instance");
		clear(MsgDialog.class, "_instance");
		clear(ToastMgr.class, "_lay");
		clear(ToastMgr.class, "_tv");
		ServerInfo.connectedServerInfo = new Gson().fromJson("{\"id\":1,\"state\":1}", ServerData.class);
		ServerInfo.loginInfo = new Gson().fromJson("{\"result\":0,\"userid\":7}", LoginInfo.class);
		ServerInfo.setting = new Gson().fromJson("{\"noticeUrl\":\"http://www.game.example/notice/\","
				+ "\"customUrl\":\"http://www.game.example/custom/\",\"other\":{\"payPoint\":[1,1,1,1,1,1]}}", Setting.class);
		Activity activity = Robolectric.buildActivity(SanGuoActivity.class).setup().get();
		// the logo and the front cover pass, then the account panel shows
		waitUntil(() -> findAny(R.id.unionlogin_ly_login) != null);
		GameMain.getInstance().connectServer(HttpStandIn.address().getHostAddress(), GameServer.PORT);
		waitUntil(() -> GameMain.getInstance().isConnected());
		// the game info as the sign-in asks for it (the server's clock), then the name screen that
		// a new account gets; its confirm checks the name and creates the role
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1800), 11800);
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getLoginServerTime() > 0);
		post(MessageFactory.creatMessage(-17));
		// the prologue: a tap shows a scene's whole line, the next goes on
		waitUntil(() -> {
			View next = findAny(R.id.opening_movie_btn_next);
			if (next != null)
				next.performClick();
			return findAny(R.id.role_etrolename) != null;
		});
		((TextView) find(activity, R.id.role_etrolename)).setText(role);
		beforeEntry.accept(activity);
		find(activity, R.id.role_confirm_button).performClick();
		waitUntil(() -> findAny(R.id.chat_iv_pack) != null);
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

	/** Runs the main looper while real time passes, until done holds (the stand-ins answer on their own threads). */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 40000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out; last toast: " + lastToast());
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Runs the main looper while ms of real time pass. */
	public static void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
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

	/** The shown view with this id in the activity, or an assertion error. */
	public static View find(Activity activity, int id) {
		View v = activity.findViewById(id);
		if (v == null || !v.isShown())
			throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
		return v;
	}

	/** The shown view with this id in any window (dialogs and popups too), or null. */
	public static View findAny(int id) {
		List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = roots.get(i).findViewById(id);
			if (v != null && v.isShown())
				return v;
		}
		return null;
	}

	/** The texts of the visible text views under root, one a line. */
	public static String texts(View root) {
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
	}

	/** The shown view under root whose text is this, or null. */
	public static TextView findText(View root, String text) {
		if (!root.isShown())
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
