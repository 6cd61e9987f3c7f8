/*
 * Covers the local area of city 201 opened by -900, and what its panels ask before an attack or a
 * clearing of a cool-down. Each test starts the same city, optionally pushes a reply that shapes
 * the state, posts -900, and then finds views by their text or their id through Stage.
 */
package com.pelmebex.sanguo.view.city;

import static com.pelmebex.sanguo.Stage.click;
import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.shownContaining;
import static com.pelmebex.sanguo.Stage.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A city's local area as the world map's city panel opens it (-900 with the city), its players as
 * the stand-in game server sends them (1100), and a neighbour's panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class LocalAreaTest {

	@Test
	public void attackingANeighbourWithoutFullTroopsAsksFirst() throws Exception {
		// This is the same startCity(65, 61) that WorldMapTest calls a level-65 lord.
		Stage.startCity(65, 61);
		post(MessageFactory.creatMessage(-900, Integer.valueOf(201)));
		waitUntil(() -> shownContaining("夏侯惇") != null);
		View neighbour = shownContaining("夏侯惇");
		// The found name is a text inside the row; the loop climbs the parents to the first view
		// with a click listener, which is the row that opens the panel.
		while (!neighbour.hasOnClickListeners())
			neighbour = (View) neighbour.getParent();
		neighbour.performClick();
		Stage.idle();
		// the neighbour is of Wei: his panel offers the attack (view id 6); 1103 answers 4
		click(6);
		waitUntil(() -> shownContaining("您的兵力未满，确定要进入战斗吗？") != null);
	}

	/** The locked campaign cool-down's clear asks for the gold of all its time, hours too (60 s a gold). */
	@Test
	public void clearingACoolDownOfOverAnHourCountsItsHours() throws Exception {
		Stage.startCity(65, 61);
		// 7170 s is 1 h 59 min 30 s, which shows as "01:59…". At 60 s a gold that is 119.5, asked
		// as 120. Counting the minutes alone would give 60.
		long end = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() + 7170;
		// Only the entry with id 50 is locked, and it ends at end; the other entries are unlocked
		// with no end time.
		Stage.push(11900, "[{\"cl\":[{\"id\":0,\"ft\":0,\"lc\":false},{\"id\":20,\"ft\":0,\"lc\":false},"
				+ "{\"id\":50,\"ft\":" + end + ",\"lc\":true},{\"id\":60,\"ft\":0,\"lc\":false}]}]");
		post(MessageFactory.creatMessage(-900, Integer.valueOf(201)));
		// The wait is on the shown time, so the push has reached the panel before the clear button
		// is pressed.
		waitUntil(() -> String.valueOf(Stage.text(R.id.local_ware_cdtime)).startsWith("01:59"));
		click(R.id.zhengzhan_clearcd_btn);
		assertEquals("确定要花费120金币清除CD？", Stage.dialogText());
	}

	/** The kingdoms' power panel (3314) shows, and is drawn again when a duel of the area ends (-502). */
	@Test
	public void thePowerPanelShowsAndOutlastsADuel() throws Exception {
		Stage.startCity(65, 61);
		post(MessageFactory.creatMessage(-900, Integer.valueOf(201)));
		waitUntil(() -> Stage.shown("蜀：2") != null);
		post(MessageFactory.creatMessage(-502));
		// Checked right after -502 with no wait: the other kingdom's count must already be shown
		// once the post returns.
		assertNotNull(Stage.shown("魏：1"));
	}
}
