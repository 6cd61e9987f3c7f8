package com.pelmebex.sanguo;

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
import com.pelmebex.lib.framework.GameFramework;
import com.pelmebex.lib.socketclient.ClientEndPoint;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.LoginInfo;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.config.Setting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.ModelDataRoot;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.createrole.createrolename.EnterRoleNameView;
import com.pelmebex.sanguo.view.warpath.ArmyView;

import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import standin.GameServer;
import standin.HttpStandIn;

/**
 * The game as the screen tests see it: the stand-in servers up, a fresh SanGuoActivity connected
 * to the stand-in game server and a role in, got in one of the ways the start methods name; then
 * the helpers that drive the screens and wait for the stand-in's replies.
 */
public final class Stage {
	/**
	 * Kept for close(), which pauses, stops and destroys this activity.
	 */
	private static ActivityController<SanGuoActivity> controller;
	private static Activity activity;

	private Stage() {
	}

	/**
	 * The stand-ins up and the game server's values reset, the singletons of an earlier test
	 * cleared, the server the sign-in picked set, then SanGuoActivity started; not connected.
	 */
	public static Activity open() throws Exception {
		// userid 1, and a setting that holds only the pay points.
		return open("{\"result\":0,\"userid\":1}", "{\"other\":{\"payPoint\":[1,1,1,1,1,1]}}");
	}

	/** As open(), with the sign-in's login info and server setting as these JSON texts. */
	public static Activity open(String loginInfo, String setting) throws Exception {
		// A BindException: another test sandbox of this JVM already runs that stand-in.
		try {
			// Any failure other than a BindException still fails the test.
			HttpStandIn.start();
		} catch (BindException e) {
		}
		try {
			GameServer.start().reset();
		} catch (BindException e) {
		}
		// The activity of an earlier test in this JVM was not destroyed: its time tick (an AsyncTask,
		// and those run one at a time) and its message loop end as its onDestroy would end them.
		if (GameMain.getInstance() != null) {
			GameMain.getInstance().stopTimeTickTask();
			GameMain.getInstance().stopMsgLoop();
			// a tick already sent, or the one more a stopped tick sends, reaches none of its listeners
			Field tick = GameMain.class.getDeclaredField("_timeTickTask");
			tick.setAccessible(true);
			Field listeners = TimeTickTask.class.getDeclaredField("_listenerList");
			listeners.setAccessible(true);
			((List<?>) listeners.get(tick.get(GameMain.getInstance()))).clear();
		}
		// A fresh program: the model and the guide bind themselves to the GameMain of their time,
		// and the dialog and the toast keep views of the activity they were first shown on.
		clear(GameModel.class, "_instance");
		clear(GuideManager.class, "_instance");
		clear(MsgDialog.class, "_instance");
		clear(ToastMgr.class, "_lay");
		clear(ToastMgr.class, "_tv");
		// and the prologue of the name screen keeps its progress in statics, played once a process
		set(EnterRoleNameView.class, "clickTimes", 0);
		set(EnterRoleNameView.class, "openingStep", 0);
		ServerInfo.connectedServerInfo = new Gson().fromJson("{\"id\":1,\"state\":1,\"brUrl\":\"http://www.report.example/br/\"}", ServerData.class);
		ServerInfo.loginInfo = new Gson().fromJson(loginInfo, LoginInfo.class);
		ServerInfo.setting = new Gson().fromJson(setting, Setting.class);
		// the clock moves with the waits only, not by a frame at every vsync the animations ask for
		ShadowChoreographer.setPaused(true);
		// setup() takes the activity through create, start, resume and visible.
		controller = Robolectric.buildActivity(SanGuoActivity.class).setup();
		activity = controller.get();
		// Runs what the start posted before the test drives the screens.
		idle();
		return activity;
	}

	/** Connects GameMain to the stand-in game server as the sign-in does (with the platform's server login). */
	public static void connect() throws Exception {
		// The game server listens on the same host as HttpStandIn.
		GameMain.getInstance().connectServer(HttpStandIn.address().getHostAddress(), GameServer.PORT);
		waitUntil(() -> GameMain.getInstance().isConnected());
	}

	/** Opens the game's socket to the stand-in game server only, as after the sign-in, without the sign-in's own requests. */
	public static void connectSocket() throws Exception {
		Field f = GameFramework.class.getDeclaredField("_clientEP");
		f.setAccessible(true);
		// The field is read from GameMain as a GameFramework. A false from connect is turned into
		// a failure.
		if (!((ClientEndPoint) f.get(GameMain.getInstance())).connect(HttpStandIn.address().getHostAddress(), GameServer.PORT))
			throw new AssertionError("no connection to the game server stand-in");
	}

	/** Pauses, stops and destroys the activity the last start opened, after disconnecting and letting the toasts go. */
	public static void close() {
		GameMain.getInstance().disConnect();
		// the toast window (kept in ToastMgr's statics) closes itself after 1.5 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		controller.pause().stop().destroy();
	}

	/**
	 * Started and connected, the role created by name as the sign-in does it (201: name, general 7,
	 * channel, imei); its reply asks for the role (202), whose info brings the name in.
	 */
	public static Activity startCreated(String role) throws Exception {
		open();
		connect();
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(201, role, 7, 0, "0"), 0);
		// The name arrives only with the 202 reply, so this waits out both replies.
		waitUntil(() -> role.equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName()));
		return activity;
	}

	/**
	 * Started and connected, the role pushed as the sign-in's role info (10400) brings it: this
	 * name, level, game step and prestige, 10000 silver, 100 gold, kingdom 1, city 1.
	 */
	public static Activity startPushed(String role, int level, int gameStep, int prestige) throws Exception {
		open();
		connect();
		// The player info is read once before the push, so the push fills data that already
		// exists.
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		pushRole(role, level, gameStep, prestige);
		return activity;
	}

	private static void pushRole(String role, int level, int gameStep, int prestige) throws Exception {
		// The role name goes into the JSON as it is; a quote or backslash in it would break the
		// message.
		push(10400, "[{\"pi\":1,\"nn\":\"" + role + "\",\"lv\":" + level + ",\"olv\":3,\"gs\":" + gameStep + ",\"kid\":1,\"cid\":1,"
				+ "\"gl\":100,\"rg\":0,\"sl\":10000,\"slm\":50000,\"fd\":10000,\"fdm\":50000,\"sn\":1000,\"snm\":5000,"
				+ "\"ww\":" + prestige + ",\"sw\":0}]");
	}

	/** As startPushed: the role 城主 of this level (prestige 450), its buildings at buildingLevel, the city's data in. */
	public static Activity startCity(int level, int buildingLevel) throws Exception {
		startPushed("城主", level, 200, 450);
		StringBuilder bl = new StringBuilder();
		// rid 0 takes the role's level and the others take buildingLevel, so startCity(20, 5)
		// gives {"rid":0,"lv":20},{"rid":2,"lv":5},...
		for (int rid : new int[] { 0, 2, 6, 7, 8, 10, 11, 15, 19 })
			bl.append(bl.length() == 0 ? "" : ",").append("{\"rid\":").append(rid).append(",\"lv\":")
					.append(rid == 0 ? level : buildingLevel).append('}');
		push(11000, "[{\"tn\":1,\"bl\":[" + bl + "]}]");
		push(11300, "[{\"ft\":3,\"cd\":0}]");
		push(11303, "[{\"pr\":12,\"pt\":true,\"tv\":200,\"tvm\":500,\"sc\":0}]");
		push(11900, "[{\"cl\":[{\"id\":0,\"ft\":0,\"lc\":false},{\"id\":20,\"ft\":0,\"lc\":false},{\"id\":60,\"ft\":0,\"lc\":false}]}]");
		// the cool-down push came before the model had its cd data, whose first read asked the
		// stand-in (1900): the building panels and the tax page read them
		ModelDataRoot data = GameModel.getInstance().getModelDataRoot();
		// Both cool-down infos must be in before the panels read them.
		waitUntil(() -> data.getCdModelData().getCdInfo(0) != null && data.getCdModelData().getCdInfo(60) != null);
		return activity;
	}

	/**
	 * As startPushed: the role 物品官 at level 35 past game step 13000, and, as after the sign-in,
	 * the cool-downs, the main castle, the items and the war souls in from the stand-in.
	 */
	public static Activity startItems() throws Exception {
		startPushed("物品官", 35, 13000, 0);
		ModelDataRoot data = GameModel.getInstance().getModelDataRoot();
		data.getEquipmentModelData();
		data.getCdModelData();
		data.getMainCastleModelData();
		data.getGemModelData();
		// A kind-7 cool-down, at least one gem and at least one piece of equipment mark the
		// replies as in.
		waitUntil(() -> data.getCdModelData().getCdInfo((byte) 7, 0) != null && data.getGemModelData().getGemList().length > 0
				&& data.getEquipmentModelData().getAllEquipmentNum() > 0);
		// A short extra wait for replies still on their way.
		waitFor(100);
		return activity;
	}

	/**
	 * The harem's way: connected, the game info at 2026-01-01 12:00 (GMT+8, in the beauty show's
	 * hours), the role 后宫官 (level 35) pushed, then created (201) so the stand-in keeps it for its
	 * beauties; the game notice the sign-in opens over the scene closed as the user does.
	 */
	public static Activity startHarem() throws Exception {
		open();
		connect();
		push(11800, "[{\"ost\":1767000000,\"lst\":1767240000}]");
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		pushRole("后宫官", 35, 200, 0);
		// Sent after the push, so the game server keeps the role under this name for its beauties.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(201, "后宫官", 5, "", ""), 0);
		waitFor(200);
		GameModel.getInstance().getModelDataRoot().getShowGirlModelData();
		// Waits for the six beauties; the 200 ms waits around this let other replies settle.
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList().size() == 6);
		waitFor(200);
		View notice = activity.findViewById(R.id.boradcast_iv_close);
		// The notice may not have opened yet, or at all, so it is closed only when shown.
		if (notice != null && notice.isShown())
			click(R.id.boradcast_iv_close);
		return activity;
	}

	/**
	 * The sign-in's way for a new account: the server setting it fetches (notice and custom
	 * pages), the account panel, the game info (the server's clock), the prologue, then this role
	 * named on the name screen (which writes the welcome mail) and the main scene.
	 */
	public static Activity startNamed(String role) throws Exception {
		// A beforeEntry that does nothing.
		return startNamed(role, a -> {
		});
	}

	/** As startNamed(role), running beforeEntry on the main thread just before the role enters the game. */
	public static Activity startNamed(String role, Consumer<Activity> beforeEntry) throws Exception {
		open("{\"result\":0,\"userid\":7}", "{\"noticeUrl\":\"http://www.game.example/notice/\","
				+ "\"customUrl\":\"http://www.game.example/custom/\",\"other\":{\"payPoint\":[1,1,1,1,1,1]}}");
		// the logo and the front cover pass, then the account panel shows
		waitUntil(() -> findAny(R.id.unionlogin_ly_login) != null);
		connect();
		// the game info as the sign-in asks for it, then the name screen that a new account gets;
		// its confirm checks the name and creates the role
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1800), 11800);
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getLoginServerTime() > 0);
		post(MessageFactory.creatMessage(-17));
		// the prologue: each scene types its line a character every 10 ms; once the line stands (no
		// change over a tick, when the typing has ended) a reader's tap goes on to the next scene
		String[] line = { "" };
		waitUntil(() -> {
			View next = findAny(R.id.opening_movie_btn_next);
			if (next != null) {
				String shown = text(R.id.opening_movie_noSpeaker_message) + text(R.id.opening_movie_thinSpeaker_message)
						+ text(R.id.opening_movie_speaking_message);
				// A tap comes only when the line is non-empty and unchanged since the last tick:
				// "ab", then "abc", then "abc" taps on the third.
				if (!shown.isEmpty() && shown.equals(line[0]))
					next.performClick();
				line[0] = shown;
			}
			return findAny(R.id.role_etrolename) != null;
		});
		((TextView) find(activity, R.id.role_etrolename)).setText(role);
		beforeEntry.accept(activity);
		find(activity, R.id.role_confirm_button).performClick();
		// The chat pack button marks the main scene.
		waitUntil(() -> findAny(R.id.chat_iv_pack) != null);
		return activity;
	}

	private static void clear(Class<?> cls, String staticField) throws ReflectiveOperationException {
		set(cls, staticField, null);
	}

	/**
	 * Works on static fields only, since the object passed is null; an int field takes a boxed
	 * Integer such as 0.
	 */
	private static void set(Class<?> cls, String staticField, Object value) throws ReflectiveOperationException {
		Field f = cls.getDeclaredField(staticField);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** A server message as the socket hands it on: id and the "msg" array. */
	public static void push(int id, String msgArray) throws Exception {
		// Idled, so the message has been handled when push returns.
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

	/** Runs the main looper while ms of real time pass, so the stand-in's replies come in. */
	public static void waitFor(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		// Each 10 ms of sleep moves the looper's clock by 10 ms as well, so posted delays fall due
		// in step with real time.
		while (System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Runs the main looper while real time passes, until done holds (the stand-ins answer on their own threads). */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Waits 40 s at most; the failure carries the last game toast to help tell what went
		// wrong.
		long end = System.currentTimeMillis() + 40000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out; last toast: " + lastToast());
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Waits until the requests sent are answered: until then their waiting panel drops the next request. */
	public static void waitReplies() throws InterruptedException {
		// The waiting panel is gone once the requests sent have been answered.
		waitUntil(() -> findAny(R.id.waiting) == null);
	}

	/** Waits until ToastMgr's last toast (a window of its own, gone after 1.5 s) shows this text. */
	public static void waitToast(String text) throws InterruptedException {
		try {
			waitUntil(() -> text.equals(lastToast()));
		} catch (AssertionError e) {
			// Rethrown with the text that was looked for.
			throw new AssertionError("no toast \"" + text + "\", last: " + lastToast());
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

	/** The game's dialog (MsgDialog) while it shows, or null; getInstance() would close it. */
	public static MsgDialog shownDialog() {
		try {
			Field f = MsgDialog.class.getDeclaredField("_instance");
			f.setAccessible(true);
			MsgDialog d = (MsgDialog) f.get(null);
			// Reads the static field directly, since getInstance() would close the dialog; a
			// hidden dialog counts as none.
			return d == null || !d.isShowing() ? null : d;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The message of the game's dialog while it shows, or null. */
	public static String dialogText() {
		MsgDialog d = shownDialog();
		return d == null ? null : d.getFaceText().getText().toString();
	}

	/** The text of the view with this id in the started activity (a text view or the game's BorderText), or null. */
	public static String text(int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The text of the view with this id under root (a text view or the game's BorderText), or null. */
	public static String text(View root, int id) {
		View v = root.findViewById(id);
		// BorderText is read through its own getText, ahead of the TextView case.
		if (v instanceof BorderText)
			return String.valueOf(((BorderText) v).getText());
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	/** The texts of the visible text views under root, one a line. */
	public static String texts(View root) {
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A view that is not VISIBLE is skipped together with everything under it.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
	}

	/** The shown view with this id in the activity, or an assertion error. */
	public static View find(Activity activity, int id) {
		View v = activity.findViewById(id);
		// A view that is present but hidden fails just as an absent one does.
		if (v == null || !v.isShown())
			throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
		return v;
	}

	/** The shown view with this id in any window (dialogs and popups too), the topmost first, or null. */
	public static View findAny(int id) {
		List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
		// The window list ends with the topmost window, so it is walked from the end.
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = roots.get(i).findViewById(id);
			if (v != null && v.isShown())
				return v;
		}
		return null;
	}

	/** The shown view with this id in the topmost window that has one, or an assertion error. */
	public static View shownView(int id) {
		View v = findAny(id);
		if (v == null)
			throw new AssertionError("no shown view " + id);
		return v;
	}

	/**
	 * Clicks the shown view with this id in the topmost window that has one (a dialog's button), once
	 * it shows and no waiting panel covers the screen (the game drops what is sent meanwhile).
	 */
	public static void click(int id) {
		try {
			// A timeout and an interrupt both fail with the id. The waiting check keeps the click
			// from being dropped.
			waitUntil(() -> findAny(id) != null && findAny(R.id.waiting) == null);
		} catch (AssertionError | InterruptedException e) {
			throw new AssertionError("no shown view " + id);
		}
		shownView(id).performClick();
		idle();
	}

	/** The shown view under root whose text is this, or null. */
	public static TextView findText(View root, String text) {
		return find(root, text, true);
	}

	private static TextView find(View root, String text, boolean whole) {
		if (root.getVisibility() != View.VISIBLE)
			return null;
		// whole compares the full text; otherwise containing the part is enough.
		if (root instanceof TextView && (whole ? text.contentEquals(((TextView) root).getText())
				: ((TextView) root).getText().toString().contains(text)))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView v = find(((ViewGroup) root).getChildAt(i), text, whole);
				if (v != null)
					return v;
			}
		return null;
	}

	/** The shown view whose text is this in any window, the topmost first, or null. */
	public static TextView shown(String text) {
		return shown(text, true);
	}

	/** The shown view whose text holds this part in any window, the topmost first, or null. */
	public static TextView shownContaining(String part) {
		return shown(part, false);
	}

	private static TextView shown(String text, boolean whole) {
		List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = roots.size() - 1; i >= 0; i--) {
			TextView v = find(roots.get(i), text, whole);
			if (v != null)
				return v;
		}
		return null;
	}

	/** Waits until a shown view (any window) has a text containing this part. */
	public static TextView waitText(String part) throws InterruptedException {
		TextView[] found = new TextView[1];
		try {
			// The assignment inside the condition keeps the match for the return.
			waitUntil(() -> (found[0] = shownContaining(part)) != null);
		} catch (AssertionError e) {
			throw new AssertionError("nothing shows \"" + part + "\"");
		}
		return found[0];
	}

	/** Clicks the shown view under root with this text, or its nearest ancestor that takes clicks (a tab). */
	public static void clickText(View root, String text) {
		View v = findText(root, text);
		if (v == null)
			throw new AssertionError("no view shows " + text);
		// If no ancestor has a listener, the climb stops at the root, and the root is clicked.
		while (!v.hasOnClickListeners() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	/** Waits for a shown text holding this (a page card's tab, a dialog's button), then clicks it or its clickable parent. */
	public static void clickText(String text) throws InterruptedException {
		View v = waitText(text);
		// Unlike clickText(root, text), a clickable view also stops the climb, even without a
		// listener.
		while (!v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	/** Clicks the topmost shown view whose text is exactly this (a dialog's button over the screen's). */
	public static void clickButton(String text) throws InterruptedException {
		View[] found = new View[1];
		try {
			waitUntil(() -> {
				List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
				// The first window from the top that has a match wins, and the loop stops there.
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

	/** A finger put down on one view, moved and lifted over another, as the screens' drags are. */
	public static void drag(View from, View to) {
		int[] a = new int[2], b = new int[2];
		from.getLocationInWindow(a);
		to.getLocationInWindow(b);
		float x0 = a[0] + from.getWidth() / 2f, y0 = a[1] + from.getHeight() / 2f;
		float x1 = b[0] + to.getWidth() / 2f, y1 = b[1] + to.getHeight() / 2f;
		drag(from.getRootView(), x0, y0, x1, y1);
	}

	/** A finger put down at x0 y0 of this window, moved in a few steps and lifted at x1 y1. */
	public static void drag(View root, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		// All events share down time t. Five moves 20 ms apart end on x1 y1, and the lift comes at
		// t + 120; from x 0 to 100 the moves land at 20, 40, 60, 80 and 100.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 5; i++)
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
		idle();
	}

	/** A touch (down, then up) on the view's middle, through its window, for views that act on touches. */
	public static void touch(View v) {
		int[] a = new int[2];
		v.getLocationInWindow(a);
		// The view's middle in window coordinates, which is what the root dispatches in.
		float x = a[0] + v.getWidth() / 2f, y = a[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** The campaign map's army of this name (the warpath scene's), or null. */
	public static View army(String name) {
		View lay = activity.findViewById(R.id.warpath_layArmy);
		// Both a missing view and one that is not a ViewGroup give null.
		if (!(lay instanceof ViewGroup))
			return null;
		ViewGroup g = (ViewGroup) lay;
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			// An army matches by the "name" entry of its data.
			if (v instanceof ArmyView && name.equals(((ArmyView) v).getData().get("name")))
				return v;
		}
		return null;
	}
}
