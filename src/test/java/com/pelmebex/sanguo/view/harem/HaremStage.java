package com.pelmebex.sanguo.view.harem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.robolectric.Robolectric;

import standin.GameServer;
import standin.HttpStandIn;

/**
 * The game as the harem and tour tests see it: SanGuoActivity connected to the stand-in game
 * server, as the role 后宫官 (level 35, the stand-in's beauties), its clock at 12:00 Beijing time.
 */
final class HaremStage {
	private HaremStage() {
	}

	static Activity start() throws Exception {
		try {
			HttpStandIn.start();
			GameServer.start().reset();
		} catch (BindException e) {
			// Another test sandbox of this JVM already runs the stand-in on that address.
		}
		clear(GameModel.class, "_instance");
		clear(MsgDialog.class, "_instance");
		clear(ToastMgr.class, "_lay");
		clear(ToastMgr.class, "_tv");
		ServerInfo.connectedServerInfo = new Gson().fromJson("{\"id\":1,\"state\":1}", ServerData.class);
		ServerInfo.loginInfo = new Gson().fromJson("{\"result\":0,\"userid\":1}", LoginInfo.class);
		ServerInfo.setting = new Gson().fromJson("{\"other\":{\"payPoint\":[1,1,1,1,1,1]}}", Setting.class);
		Activity activity = Robolectric.buildActivity(SanGuoActivity.class).setup().get();
		idle();
		GameMain.getInstance().connectServer(HttpStandIn.address().getHostAddress(), GameServer.PORT);
		waitUntil(() -> GameMain.getInstance().isConnected());
		// game info as the sign-in gets it: 2026-01-01 12:00 (GMT+8), in the beauty show's hours
		push(11800, "[{\"ost\":1767000000,\"lst\":1767240000}]");
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		push(10400, "[{\"pi\":1,\"nn\":\"后宫官\",\"lv\":35,\"gs\":200,\"kid\":1,\"gl\":100,\"sl\":10000,\"slm\":50000,\"ww\":0,\"sw\":0}]");
		// the role's creation as the client sends it, which the stand-in keeps for its replies
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(201, "后宫官", 5, "", ""), 0);
		waitFor(200);
		GameModel.getInstance().getModelDataRoot().getShowGirlModelData();
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList().size() == 6);
		// the game notice the sign-in opens over the scene, closed as the user does
		waitFor(200);
		View notice = activity.findViewById(R.id.boradcast_iv_close);
		if (notice != null && notice.isShown())
			click(R.id.boradcast_iv_close);
		return activity;
	}

	private static void clear(Class<?> cls, String staticField) throws ReflectiveOperationException {
		Field f = cls.getDeclaredField(staticField);
		f.setAccessible(true);
		f.set(null, null);
	}

	static void push(int id, String msgArray) throws Exception {
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(id, new JSONArray(msgArray)));
		idle();
	}

	static void post(android.os.Message msg) {
		GameMain.getInstance().sendMsgToMainThread(msg);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	static void waitToast(String text) throws InterruptedException {
		try {
			waitUntil(() -> text.equals(lastToast()));
		} catch (AssertionError e) {
			throw new AssertionError("no toast \"" + text + "\", last: " + lastToast());
		}
	}

	static String lastToast() {
		try {
			Field f = ToastMgr.class.getDeclaredField("_tv");
			f.setAccessible(true);
			TextView tv = (TextView) f.get(null);
			return tv == null ? null : tv.getText().toString();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until a shown view (any window) has a text containing this part. */
	static TextView waitText(String part) throws InterruptedException {
		TextView[] found = new TextView[1];
		try {
			waitUntil(() -> (found[0] = shownContaining(part)) != null);
		} catch (AssertionError e) {
			throw new AssertionError("nothing shows \"" + part + "\"");
		}
		return found[0];
	}

	static TextView shownContaining(String part) {
		List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = roots.size() - 1; i >= 0; i--) {
			TextView v = find(roots.get(i), part);
			if (v != null)
				return v;
		}
		return null;
	}

	private static TextView find(View root, String part) {
		if (root.getVisibility() != View.VISIBLE)
			return null;
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(part))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView v = find(((ViewGroup) root).getChildAt(i), part);
				if (v != null)
					return v;
			}
		return null;
	}

	static View shownView(int id) {
		List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = roots.get(i).findViewById(id);
			if (v != null && v.isShown())
				return v;
		}
		throw new AssertionError("no shown view " + id);
	}

	static void click(int id) {
		shownView(id).performClick();
		idle();
	}

	/** Clicks the shown text (a page card's tab, a dialog's button) or its clickable parent. */
	static void clickText(String text) throws InterruptedException {
		View v = waitText(text);
		while (!v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	/** Clicks the topmost shown view whose text is exactly this (a dialog's button over the screen's). */
	static void clickButton(String text) throws InterruptedException {
		View[] found = new View[1];
		try {
			waitUntil(() -> {
				List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
				for (int i = roots.size() - 1; i >= 0 && found[0] == null; i--)
					found[0] = topmost(roots.get(i), text);
				return found[0] != null;
			});
		} catch (AssertionError e) {
			throw new AssertionError("no button \"" + text + "\", last toast: " + lastToast());
		}
		found[0].performClick();
		idle();
	}

	private static View topmost(View root, String text) {
		if (root.getVisibility() != View.VISIBLE)
			return null;
		if (root instanceof ViewGroup)
			for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
				View v = topmost(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return root;
		return null;
	}

	/** A finger put down on one view, moved and lifted over another, as the screen's drags are. */
	static void drag(View from, View to) {
		int[] a = new int[2], b = new int[2];
		from.getLocationInWindow(a);
		to.getLocationInWindow(b);
		float x0 = a[0] + from.getWidth() / 2f, y0 = a[1] + from.getHeight() / 2f;
		float x1 = b[0] + to.getWidth() / 2f, y1 = b[1] + to.getHeight() / 2f;
		View root = from.getRootView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 5; i++)
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
		idle();
	}

	/** A touch (down, then up) on the view, for views that act on touches. */
	static void touch(View v) {
		int[] a = new int[2];
		v.getLocationInWindow(a);
		float x = a[0] + v.getWidth() / 2f, y = a[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}
}
