package com.pelmebex.sanguo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.HttpStandIn;

/**
 * Runs the program under Robolectric against the stand-in servers and follows a step script; not a
 * test (plain "mvn test" skips it). Run:
 * mvn -B -ntp -q test -Dtest=Play -Dplay=play/signin.txt [-Dplay.activity=class name]
 * Steps, one a line ('#' starts a comment): click <view id name>, clicktext <visible text>,
 * type <view id name> <text>, back, wait <ms>, shot <name> (writes play/<name>.png and .txt in the
 * build directory), alarms <name> (writes play/<name>.txt with the alarms set with AlarmManager),
 * drag <x1> <y1> <x2> <y2> (a finger put down, moved and lifted on the top window).
 * A click on a disabled view fails the step, as no user can make it.
 * An id name "android:name" is looked up among the framework's ids.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class Play {
	private static final String PACKAGE = "com.pelmebex.sanguo15.wugwan";
	/**
	 * A wait step sleeps in 10 ms slices.
	 */
	private static final long STEP_MS = 10;

	private Activity activity;
	private File out;

	@Test
	public void play() throws Exception {
		String script = System.getProperty("play");
		if (script == null)
			throw new IllegalArgumentException("name the step script with -Dplay=path/to/steps.txt");
		// The script is read as UTF-8, so steps may name Chinese text.
		List<String> steps = Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);
		out = outputDir();
		out.mkdirs();

		HttpStandIn.start();
		GameServer.start();
		// The clock moves only with the steps' own waits, not by a frame at every vsync that the
		// views' animations ask for, so the code's short messages stay as long as they are meant to.
		ShadowChoreographer.setPaused(true);
		// As a device has the music files, the player knows each asset source (a minute long).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// As on a device with a card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The game's exit ends the process unless the channel shuts down by itself; the harness
		// takes that part, so a script goes on past the exit (e.g. to the alarms it set).
		com.pelmebex.sanguo.view.union.UnionSet.doSomethingbeforeExit = true;
		// As an install does, grant the normal permissions the manifest asks for (INTERNET).
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
		// As the system does, binding to the update service runs it.
		Intent bind = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.pelmebex.sanguo.Service.UpdateService.class);
		// Binding to the update service hands back the binder of a service Robolectric created.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
				Robolectric.buildService(com.pelmebex.sanguo.Service.UpdateService.class).create().get().onBind(bind));

		// Another screen than the game's 800x480, e.g. -Dplay.qualifiers=w480dp-h320dp-land-mdpi.
		if (System.getProperty("play.qualifiers") != null)
			org.robolectric.RuntimeEnvironment.setQualifiers(System.getProperty("play.qualifiers"));
		Class<?> cls = Class.forName(System.getProperty("play.activity", "com.pelmebex.sanguo.SanGuoActivity"));
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(PACKAGE, cls.getName()));
		// Launched with the MAIN/LAUNCHER intent under the game's package, as a launcher would
		// start it.
		activity = (Activity) Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
		idle();

		int n = 0;
		for (String line : steps) {
			n++;
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			System.out.println("play " + n + ": " + line);
			try {
				step(line);
			} catch (Exception | AssertionError e) {
				// The failure shot is taken first; if the shot itself throws, that error replaces
				// the step's.
				shot("failed");
				throw new AssertionError(script + ":" + n + ": " + line + ": " + e.getMessage(), e);
			}
		}
	}

	private void step(String line) throws IOException {
		// Split into at most three parts, so the text of a type step keeps its spaces.
		String[] w = line.split("\\s+", 3);
		switch (w[0]) {
		case "click":
			enabled(clickable(find(w[1]))).performClick();
			break;
		case "clicktext":
			// clicktext takes the rest of the line, spaces included.
			String text = line.substring(line.indexOf(' ') + 1).trim();
			View v = null;
			List<View> roots = windows();
			// Windows are searched from the top one down, so a dialog's text wins over the screen
			// below it.
			for (int i = roots.size() - 1; i >= 0 && v == null; i--)
				v = findText(roots.get(i), text);
			if (v == null)
				throw new AssertionError("no visible view shows \"" + text + "\"");
			enabled(clickable(v)).performClick();
			break;
		case "tap":
			// A touch (down, then up) at the centre of the view showing this text, for views that
			// react to touches rather than clicks (the city's buildings, the world's cities).
			String shown = line.substring(line.indexOf(' ') + 1).trim();
			View t = null;
			List<View> under = windows();
			for (int i = under.size() - 1; i >= 0 && t == null; i--)
				t = findText(under.get(i), shown);
			if (t == null)
				throw new AssertionError("no visible view shows \"" + shown + "\"");
			int[] at = new int[2];
			t.getLocationInWindow(at);
			// The coordinates are the view's centre in its window, dispatched to that window's
			// root.
			touch(t.getRootView(), at[0] + t.getWidth() / 2f, at[1] + t.getHeight() / 2f);
			break;
		case "tapat":
			// A touch at x y of the top window, for views that show neither text nor an id (the
			// building panel's image buttons).
			touch(top(), Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			break;
		case "drag":
			// A finger put down at x1 y1 of the top window, moved in a few steps and lifted at x2 y2
			// (conferring a title, the incorporate slots).
			String[] p = line.split("\\s+");
			Stage.drag(top(), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]), Float.parseFloat(p[4]));
			break;
		case "type":
			View e = find(w[1]);
			if (!(e instanceof TextView))
				throw new AssertionError(w[1] + " is a " + e.getClass().getName() + ", not a text field");
			((TextView) e).setText(w.length > 2 ? w[2] : "");
			break;
		case "back":
			View root = top();
			root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "wait":
			// the clock moves on as much as real time passed, however long the looper's work took
			long last = System.currentTimeMillis(), end = last + Long.parseLong(w[1]);
			// Example: wait 100 with looper work taking 30 ms in one round advances the clock by
			// that 30 ms at once; the last step is cut so the total is exactly 100.
			while (last < end) {
				try {
					Thread.sleep(STEP_MS);
				} catch (InterruptedException ex) {
					throw new IOException(ex);
				}
				long now = Math.min(System.currentTimeMillis(), end);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
				last = now;
			}
			break;
		case "shot":
			shot(w[1]);
			break;
		case "alarms":
			alarms(w[1]);
			break;
		default:
			throw new IllegalArgumentException("unknown step " + w[0]);
		}
		// Every step ends by running the main looper's pending tasks.
		idle();
	}

	private static void touch(View root, float x, float y) {
		// Up comes 50 ms after down, well under the platform's long-press timeout.
		long now = android.os.SystemClock.uptimeMillis();
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The visible view with this id name, looked for from the top window down. */
	private View find(String idName) {
		Resources res = activity.getResources();
		int colon = idName.indexOf(':');
		// "android:name" is looked up under package "android", a plain name under the game's
		// package; id 0 means no such name.
		int id = colon < 0 ? res.getIdentifier(idName, "id", PACKAGE)
				: res.getIdentifier(idName.substring(colon + 1), "id", idName.substring(0, colon));
		if (id == 0)
			throw new AssertionError("no id named " + idName);
		List<View> roots = windows();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = findShown(roots.get(i), id);
			if (v != null)
				return v;
		}
		throw new AssertionError("no visible view with id " + idName);
	}

	/**
	 * A hidden view hides its whole subtree; children are searched last first, so the one drawn on
	 * top wins.
	 */
	private static View findShown(View v, int id) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v.getId() == id)
			return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = g.getChildCount() - 1; i >= 0; i--) {
				View f = findShown(g.getChildAt(i), id);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	private static View findText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		// The view's text is trimmed and must match in full.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()))
			return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = g.getChildCount() - 1; i >= 0; i--) {
				View f = findText(g.getChildAt(i), text);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	private static View enabled(View v) {
		if (!v.isEnabled())
			throw new AssertionError("the view is disabled: no user can click it");
		return v;
	}

	/** The view itself, or the nearest ancestor that takes clicks. */
	private static View clickable(View v) {
		// Climbs the parents to the first view that takes clicks; if none does, the view itself is
		// returned.
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
			if (p.isClickable() || p.hasOnClickListeners())
				return p;
		return v;
	}

	/** The shown windows' root views, bottom first. */
	private static List<View> windows() {
		List<View> shown = new ArrayList<>();
		// Only attached, visible windows count, in the window manager's order, bottom first.
		for (View v : WindowManagerGlobal.getInstance().getWindowViews())
			if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow())
				shown.add(v);
		return shown;
	}

	private View top() {
		List<View> roots = windows();
		// With no window shown, falls back to the activity's decor view.
		return roots.isEmpty() ? activity.getWindow().getDecorView() : roots.get(roots.size() - 1);
	}

	/** Writes <name>.png (every shown window, each at its place) and <name>.txt (the top window's views). */
	private void shot(String name) throws IOException {
		View base = activity.getWindow().getDecorView();
		// At least 1 pixel, since createBitmap rejects a zero size.
		int width = Math.max(1, base.getWidth()), height = Math.max(1, base.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Rect at = new Rect();
		for (View root : windows()) {
			at.set(0, 0, root.getWidth(), root.getHeight());
			// Other windows are placed by their gravity and x/y within the screen size; a dim is
			// drawn over everything beneath first.
			if (root != base && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
				WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
				if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
					canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
				Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, width, height), lp.x, lp.y, at);
			}
			canvas.save();
			canvas.translate(at.left, at.top);
			root.draw(canvas);
			canvas.restore();
		}
		try (OutputStream o = new FileOutputStream(new File(out, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		StringBuilder sb = new StringBuilder();
		dump(top(), 0, sb);
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null)
			sb.append("last toast: ").append(toast).append('\n');
		Files.write(new File(out, name + ".txt").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
		System.out.println("play shot: " + new File(out, name + ".png"));
	}

	/** Writes <name>.txt: each alarm set with AlarmManager, its intent's action and when it goes off. */
	private void alarms(String name) throws IOException {
		android.app.AlarmManager am = (android.app.AlarmManager) activity.getSystemService(android.content.Context.ALARM_SERVICE);
		StringBuilder sb = new StringBuilder();
		for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			boolean elapsed = a.type == android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP || a.type == android.app.AlarmManager.ELAPSED_REALTIME;
			// The time left is measured against the clock that matches the alarm type; it is
			// negative once the alarm is past.
			long at = a.triggerAtTime - (elapsed ? android.os.SystemClock.elapsedRealtime() : System.currentTimeMillis());
			sb.append("alarm ").append(shadowOf(a.operation).getSavedIntent().getAction()).append(elapsed ? " elapsed" : " rtc")
					.append(" in ").append(at / 3600000).append("h").append(at / 60000 % 60).append("m\n");
		}
		Files.write(new File(out, name + ".txt").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
		System.out.print("play alarms:\n" + sb);
	}

	private void dump(View v, int depth, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		for (int i = 0; i < depth; i++)
			sb.append("  ");
		sb.append(v.getClass().getName());
		if (v.getId() != View.NO_ID) {
			try {
				sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
			} catch (Resources.NotFoundException e) {
				sb.append(" #0x").append(Integer.toHexString(v.getId()));
			}
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t.length() > 0)
				sb.append(" \"").append(t.toString().replace("\n", "\\n")).append('"');
			else if (v instanceof EditText && ((EditText) v).getHint() != null)
				sb.append(" hint \"").append(((EditText) v).getHint()).append('"');
		}
		sb.append('\n');
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				dump(g.getChildAt(i), depth + 1, sb);
		}
	}

	/** play/ beside the test classes, so it follows the build directory. */
	private static File outputDir() {
		// From target/test-classes/com/pelmebex/sanguo/Play.class, climbing one level per name
		// part (4) gives test-classes; its parent gives target/play.
		java.net.URL url = ClassLoader.getSystemResource(Play.class.getName().replace('.', '/') + ".class");
		if (url != null && url.getProtocol().equals("file")) {
			File f = new File(url.getPath());
			for (int i = Play.class.getName().split("\\.").length; i > 0 && f != null; i--)
				f = f.getParentFile();
			if (f != null && f.getParentFile() != null)
				return new File(f.getParentFile(), "play");
		}
		// Used when the class is not loaded from a file.
		return new File("target/play");
	}
}
