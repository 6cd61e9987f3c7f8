package com.pelmebex.sanguo.view.item;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.SanGuoActivity;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.config.Setting;
import com.pelmebex.sanguo.message.MessageFactory;

import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.HttpStandIn;

/**
 * The game as the tests of the items, gems and cruise screens see it: SanGuoActivity started and
 * connected to the stand-in game server, the server's messages reaching GameMain's dispatcher.
 */
public final class ItemsStage {
	private ItemsStage() {
	}

	/** Starts the game, connects it to the stand-in game server and makes the player a level-35 one. */
	public static Activity start() throws Exception {
		try {
			GameServer.start().reset();
		} catch (BindException e) {
			// Another test sandbox of this JVM already runs the stand-in on that address.
		}
		ServerInfo.connectedServerInfo = new Gson().fromJson("{\"id\":1,\"state\":1}", ServerData.class);
		ServerInfo.setting = new Gson().fromJson("{\"other\":{\"payPoint\":[1,1,1,1,1,1]}}", Setting.class);
		Activity activity = Robolectric.buildActivity(SanGuoActivity.class).setup().get();
		idle();
		GameMain.getInstance().connectServer(HttpStandIn.address().getHostAddress(), GameServer.PORT);
		waitUntil(() -> GameMain.getInstance().isConnected());
		waitFor(300);
		push(10400, "[{\"pi\":1,\"nn\":\"物品官\",\"lv\":35,\"gl\":100,\"sl\":10000,\"slm\":50000,\"ww\":0,\"sw\":0,\"kid\":1,\"rg\":0}]");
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

	/** Waits for a toast with this text. */
	public static void waitToast(String text) throws InterruptedException {
		try {
			waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		} catch (AssertionError e) {
			throw new AssertionError("no toast \"" + text + "\", last: " + ShadowToast.getTextOfLatestToast());
		}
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
