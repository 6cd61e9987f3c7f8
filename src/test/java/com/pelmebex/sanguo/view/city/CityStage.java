package com.pelmebex.sanguo.view.city;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.SanGuoActivity;
import com.pelmebex.sanguo.config.LoginInfo;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.config.Setting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.ModelDataRoot;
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
 * The game as the tests of the city's screens see it: SanGuoActivity started and connected to the
 * stand-in game server, a role with the city's data in, the server's messages reaching GameMain.
 */
final class CityStage {
	private CityStage() {
	}

	/** Starts the game with a player of this level whose buildings stand at the given level. */
	static Activity start(int level, int buildingLevel) throws Exception {
		try {
			HttpStandIn.start();
		} catch (BindException e) {
		}
		try {
			GameServer.start().reset();
		} catch (BindException e) {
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
		ModelDataRoot data = GameModel.getInstance().getModelDataRoot();
		data.getPlayerInfoData();
		push(10400, "[{\"pi\":1,\"nn\":\"城主\",\"lv\":" + level + ",\"olv\":3,\"ww\":450,\"gs\":200,\"kid\":1,\"cid\":1,"
				+ "\"gl\":100,\"sl\":10000,\"slm\":50000,\"fd\":10000,\"fdm\":50000,\"sn\":1000,\"snm\":5000}]");
		StringBuilder bl = new StringBuilder();
		for (int rid : new int[] { 0, 2, 6, 7, 8, 10, 11, 15, 19 })
			bl.append(bl.length() == 0 ? "" : ",").append("{\"rid\":").append(rid).append(",\"lv\":")
					.append(rid == 0 ? level : buildingLevel).append('}');
		push(11000, "[{\"tn\":1,\"bl\":[" + bl + "]}]");
		push(11300, "[{\"ft\":3,\"cd\":0}]");
		push(11303, "[{\"pr\":12,\"pt\":true,\"tv\":200,\"tvm\":500,\"sc\":0}]");
		push(11900, "[{\"cl\":[{\"id\":0,\"ft\":0,\"lc\":false},{\"id\":20,\"ft\":0,\"lc\":false},{\"id\":60,\"ft\":0,\"lc\":false}]}]");
		waitFor(100);
		return activity;
	}

	private static void clear(Class<?> cls, String staticField) throws ReflectiveOperationException {
		Field f = cls.getDeclaredField(staticField);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** A server message as the socket hands it on: id and the "msg" array. */
	static void push(int id, String msgArray) throws Exception {
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(id, new JSONArray(msgArray)));
		idle();
	}

	/** A client message to the main thread, as the screens send them. */
	static void post(android.os.Message msg) {
		GameMain.getInstance().sendMsgToMainThread(msg);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper while real time passes, so the stand-in's replies come in. */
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

	/** Waits until ToastMgr's last toast shows this text. */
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

	/** Clicks the shown view with this id in the topmost window that has one. */
	static void click(int id) {
		List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = roots.get(i).findViewById(id);
			if (v != null && v.isShown()) {
				v.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no shown view " + id);
	}

	/** The shown view whose text holds this, in any window, the topmost first, or null. */
	static TextView shown(String text) {
		List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = roots.size() - 1; i >= 0; i--) {
			TextView v = find(roots.get(i), text);
			if (v != null)
				return v;
		}
		return null;
	}

	private static TextView find(View root, String text) {
		if (root.getVisibility() != View.VISIBLE)
			return null;
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}
}
