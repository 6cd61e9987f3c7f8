package com.pelmebex.sanguo.view.city;

import static com.pelmebex.sanguo.Stage.click;
import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.shownContaining;
import static com.pelmebex.sanguo.Stage.waitUntil;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;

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
		Stage.startCity(65, 61);
		post(MessageFactory.creatMessage(-900, Integer.valueOf(201)));
		waitUntil(() -> shownContaining("夏侯惇") != null);
		View neighbour = shownContaining("夏侯惇");
		// The name is drawn by a child of the neighbour's row, so climb to the ancestor that takes
		// the click. If none has a listener, the cast fails at the window root.
		while (!neighbour.hasOnClickListeners())
			neighbour = (View) neighbour.getParent();
		neighbour.performClick();
		// Let the neighbour's panel open before its attack button is looked up.
		Stage.idle();
		// the neighbour is of Wei: his panel offers the attack (view id 6); 1103 answers 4
		click(6);
		waitUntil(() -> shownContaining("您的兵力未满，确定要进入战斗吗？") != null);
	}

	/** The kingdoms' power panel (3314) shows, and is drawn again when a duel of the area ends (-502). */
	@Test
	public void thePowerPanelShowsAndOutlastsADuel() throws Exception {
		Stage.startCity(65, 61);
		post(MessageFactory.creatMessage(-900, Integer.valueOf(201)));
		waitUntil(() -> Stage.shown("蜀：2") != null);
		// Checked straight after the duel's end, with no wait, so the power panel must already be
		// drawn again.
		post(MessageFactory.creatMessage(-502));
		assertNotNull(Stage.shown("魏：1"));
	}
}
