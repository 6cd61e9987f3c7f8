package com.pelmebex.sanguo.view.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.Stage;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The warning list on the main scene's left: the cool-downs the view asks for (1900) as rows, the
 * bubble counting the free ones, a queue the server locks (11901) counting down, and its clearing
 * for gold (1901).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class WarnInfoTest {
	/**
	 * The build row's text while the queue is free.
	 */
	static final String WAITING = "建造队伍等待中";

	/** Drawn with the real fonts, so that the column's width is tried on the text as it shows. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void lockedQueueCountsDownAndIsClearedForGold() throws Exception {
		Activity activity = open();
		// With 60 seconds the countdown starts at or just under a minute.
		lockBuildQueue(60);
		Stage.waitUntil(() -> !WAITING.equals(buildTime(activity)));
		// Either 00:01:00 or 00:00:59, depending on when the row is first redrawn.
		assertTrue(buildTime(activity), buildTime(activity).matches("00:0[01]:[0-9]{2}"));
		// The bubble counts the free queues, so the locked one takes it from 5 to 4.
		assertEquals("4", bubble(activity));
		// the list's column holds the whole countdown on one line, with the clear button beside it
		Stage.waitFor(100);
		// Line count needs a real layout, so the native graphics mode is used and a moment is
		// allowed for drawing.
		assertEquals(1, ((TextView) buildRow(activity).getChildAt(2)).getLineCount());

		clearOf(buildRow(activity)).performClick();
		Stage.idle();
		// One minute left costs 1 gold.
		assertEquals("确定要花费1金币清除CD？", dialogText());
		Stage.findAny(R.id.dialog_btn_confirm).performClick();
		Stage.waitUntil(() -> WAITING.equals(buildTime(activity)));
		assertEquals("5", bubble(activity));
	}

	/** The refusal: a clearing that costs more gold than the player has (100) is not sent. */
	@Test
	public void clearingWithTooLittleGoldIsRefused() throws Exception {
		Activity activity = open();
		// 100000 s is 1666.67 minutes, which rounds up to the 1667 gold in the dialog.
		lockBuildQueue(100000);
		Stage.waitUntil(() -> !WAITING.equals(buildTime(activity)));
		clearOf(buildRow(activity)).performClick();
		Stage.idle();
		assertEquals("确定要花费1667金币清除CD？", dialogText());
		Stage.findAny(R.id.dialog_btn_confirm).performClick();
		Stage.idle();
		assertEquals("金币不足", Stage.lastToast());
		Stage.waitFor(1500);
		// After the refusal the queue stays locked and the bubble stays at 4.
		assertEquals("4", bubble(activity));
	}

	/** Signed in: the list holds the stand-in's cool-downs; the tab opens it. */
	static Activity open() throws Exception {
		Activity activity = Stage.startNamed("预警官");
		Stage.waitUntil(() -> buildRow(activity) != null);
		String rows = Stage.texts(activity.findViewById(R.id.warn_layout_cdlist));
		// The build row ends in an empty line, then the row for adding a build queue.
		assertEquals("征收:\n可征收\n强化:\n可强化\n突飞:\n可突飞\n训练:\n训练0/1\n建造:\n" + WAITING + "\n\n增加建造队伍\n", rows);
		assertEquals("5", bubble(activity));
		Stage.find(activity, R.id.warn_pcakup_r2l).performClick();
		Stage.waitFor(500);
		// State 1 after the pack-up button, read from the list's parent view.
		assertEquals(1, ((IWarnInfoView) activity.findViewById(R.id.warn_layout_background).getParent()).getState());
		return activity;
	}

	/** The server locks the build queue (cd 20) for this many seconds, as after a building's upgrade. */
	static void lockBuildQueue(long seconds) throws Exception {
		// The end time is counted from the model's server time, so the lock lasts the given
		// seconds on the game's clock.
		long end = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() + seconds;
		Stage.post(MessageFactory.creatMessage(11901, new JSONArray("[{\"id\":20,\"ft\":" + end + ",\"lc\":true}]")));
	}

	/** The build queue's row: icon, name, time left or state, clear button. */
	static ViewGroup buildRow(Activity activity) {
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.warn_layout_cdlist);
		if (list == null || list.getChildCount() == 0)
			return null;
		// The list's first child is a column that holds the rows.
		ViewGroup column = (ViewGroup) list.getChildAt(0);
		for (int i = 0; i < column.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) column.getChildAt(i);
			// Child 1 of a row is its name.
			if ("建造:".contentEquals(((TextView) row.getChildAt(1)).getText()))
				return row;
		}
		return null;
	}

	static String buildTime(Activity activity) {
		return ((TextView) buildRow(activity).getChildAt(2)).getText().toString();
	}

	static View clearOf(ViewGroup row) {
		return row.getChildAt(3);
	}

	static String bubble(Activity activity) {
		return ((TextView) activity.findViewById(R.id.warn_tv_wxist)).getText().toString();
	}

	static String dialogText() {
		return ((TextView) Stage.findAny(R.id.dialog_tv_speak)).getText().toString();
	}
}
