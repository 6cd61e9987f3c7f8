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
 * The game as the tests of the items, gems and cruise screens see it: SanGuoActivity started and
 * connected to the stand-in game server, the server's messages reaching GameMain's dispatcher.
 */
public final class ItemsStage {
	private ItemsStage() {
	}

	/** Starts the game, connects it to the stand-in game server, with a level-35 player past game step 13000. */
	public static Activity start() throws Exception {
		// A BindException: another test sandbox of this JVM already runs that stand-in.
		try {
			HttpStandIn.start();
		} catch (BindException e) {
		}
		try {
			GameServer.start().reset();
		} catch (BindException e) {
		}
		// A fresh game for each test: the model binds itself to the GameMain of its time, and the
		// dialog and the toast keep views of the activity they were first shown on.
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
		// The role as the sign-in's role info (202) makes it; the other models the screens ask for
		// themselves.
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		push(10400, "[{\"pi\":1,\"nn\":\"物品官\",\"lv\":35,\"olv\":3,\"gs\":13000,\"kid\":1,\"gl\":100,\"rg\":0,"
				+ "\"sl\":10000,\"slm\":50000,\"ww\":0,\"sw\":0}]");
		// As after the sign-in: the cool-downs, the main castle, the items and the war souls are in.
		ModelDataRoot data = GameModel.getInstance().getModelDataRoot();
		data.getEquipmentModelData();
		data.getCdModelData();
		data.getMainCastleModelData();
		data.getGemModelData();
		waitUntil(() -> data.getCdModelData().getCdInfo((byte) 7, 0) != null && data.getGemModelData().getGemList().length > 0
				&& data.getEquipmentModelData().getAllEquipmentNum() > 0);
		waitFor(100);
		return activity;
	}

	private static void clear(Class<?> cls, String staticField) throws ReflectiveOperationException {
		Field f = cls.getDeclaredField(staticField);
		f.setAccessible(true);
		f.set(null, null);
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
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Waits until ToastMgr's last toast (a window of its own, gone after 1.5 s) shows this text. */
	public static void waitToast(String text) throws InterruptedException {
		try {
			waitUntil(() -> text.equals(lastToast()));
		} catch (AssertionError e) {
			throw new AssertionError("no toast \"" + text + "\", last: " + lastToast());
		}
	}

	/** The text of ToastMgr's last toast, or null. */
	public static String lastToast() {
		try {
			Field f = ToastMgr.class.getDeclaredField("_tv");
			f.setAccessible(true);
			TextView tv = (TextView) f.get(null);
			return tv == null ? null : tv.getText().toString();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The shown view with this id in the topmost window that has one. */
	public static View shownView(int id) {
		List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = roots.get(i).findViewById(id);
			if (v != null && v.isShown())
				return v;
		}
		throw new AssertionError("no shown view " + id);
	}

	/** Clicks the shown view with this id in the topmost window that has one (a dialog's button). */
	public static void click(int id) {
		shownView(id).performClick();
		idle();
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
