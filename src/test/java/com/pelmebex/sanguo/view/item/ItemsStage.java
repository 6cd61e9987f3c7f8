package com.pelmebex.sanguo.view.item;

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
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;

import java.net.BindException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.robolectric.Robolectric;

import standin.GameServer;
import standin.HttpStandIn;

/**
 * The game as the tests of the items, gems and cruise screens see it: SanGuoActivity started and
 * connected to the stand-in game server, the server's messages reaching GameMain's dispatcher.
 */
public final class ItemsStage {
	private ItemsStage() {
	}

	/** Starts the game, connects it to the stand-in game server, with a level-35 player. */
	public static Activity start() throws Exception {
		try {
			HttpStandIn.start();
			GameServer.start().reset();
		} catch (BindException e) {
			// Another test sandbox of this JVM already runs the stand-in on that address.
		}
		ServerInfo.connectedServerInfo = new Gson().fromJson("{\"id\":1,\"state\":1}", ServerData.class);
		ServerInfo.loginInfo = new Gson().fromJson("{\"result\":0,\"userid\":1}", LoginInfo.class);
		ServerInfo.setting = new Gson().fromJson("{\"other\":{\"payPoint\":[1,1,1,1,1,1]}}", Setting.class);
		Activity activity = Robolectric.buildActivity(SanGuoActivity.class).setup().get();
		idle();
		GameMain.getInstance().connectServer(HttpStandIn.address().getHostAddress(), GameServer.PORT);
		waitUntil(() -> GameMain.getInstance().isConnected());
		// What the sign-in brings before any screen opens: the role (202), its main castle, generals
		// and cool-downs.
		push(10400, "[{\"pi\":1,\"nn\":\"物品官\",\"lv\":35,\"olv\":3,\"kid\":1,\"gl\":100,\"rg\":0,"
				+ "\"sl\":10000,\"slm\":50000,\"ww\":0,\"sw\":0}]");
		System.out.println("DEBUG after pi push level=" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel());
		push(11000, "[{\"tn\":1,\"bl\":[{\"rid\":0,\"lv\":35},{\"rid\":6,\"lv\":35}]}]");
		push(10800, "[{\"gm\":3,\"agl\":[{\"rid\":7,\"glv\":1,\"scn\":100,\"slv\":1,\"aa\":[0,0,0],\"ee\":[]}],"
				+ "\"rgl\":[7],\"crl\":[1,2,5,6,7]}]");
		push(11900, "[{\"cl\":[{\"id\":0,\"ft\":0},{\"id\":30,\"ft\":0},{\"id\":40,\"ft\":0},{\"id\":70,\"ft\":0}]}]");
		System.out.println("DEBUG end level=" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel());
		return activity;
	}

	/** A server message as the socket hands it on: id and the "msg" array. */
	public static void push(int id, String msgArray) throws Exception {
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(id, new JSONArray(msgArray)));
		idle();
	}

	/** A client message (negative id) to the main thread, as the screens send them. */
	public static void post(android.os.Message msg) {
		GameMain.getInstance().sendMsgToMainThread(msg);
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper while real time passes, so the stand-in's replies come in. */
	public static void waitFor(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Waits for ToastMgr's toast (a window of its own) to show this text. */
	public static void waitToast(String text) throws InterruptedException {
		try {
			waitUntil(() -> shown(text) != null);
		} catch (AssertionError e) {
			throw new AssertionError("no toast \"" + text + "\"");
		}
	}

	/** The shown view with this text in any window, the topmost first, or null. */
	public static TextView shown(String text) {
		List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = roots.size() - 1; i >= 0; i--) {
			TextView v = findText(roots.get(i), text);
			if (v != null)
				return v;
		}
		return null;
	}

	/** Clicks the shown view with this id in the topmost window that has one (a dialog's button). */
	public static void click(int id) {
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
