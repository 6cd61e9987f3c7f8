package com.pelmebex.sanguo.view.kindomFight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.item.ItemsStage;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The kingdom wars screens as the program opens them, answered by the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
// The panel test has timed out when it ran after another game start in the same JVM (GameMain is
// one per JVM); the cause is not found yet, so it runs first here.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class KingdomWarsTest {

	/** The world map's Chang'an entrance (-4301) opens the panel, which asks for the king (3311) and shows him. */
	@Test
	public void kingdomFightPanelShowsTheKing() throws Exception {
		Activity activity = ItemsStage.start();
		ItemsStage.post(MessageFactory.creatMessage(-4301));
		// The panel shows the model on the game's time tick.
		ItemsStage.waitFor(2000);
		ItemsStage.waitUntil(() -> {
			TextView name = (TextView) activity.getWindow().getDecorView().findViewById(R.id.kindomFightPanel_tvKingName);
			return name != null && "曹孟德".contentEquals(name.getText());
		});
		TextView title = (TextView) activity.getWindow().getDecorView().findViewById(R.id.kindomFightPanel_tvKingTitle);
		assertEquals("武皇", title.getText().toString());
	}

	/** A siege city on the world map (-653) opens its panel with the city the server describes (2800). */
	@Test
	public void siegePanelShowsTheCity() throws Exception {
		Activity activity = ItemsStage.start();
		ItemsStage.post(MessageFactory.creatMessage(-653, Integer.valueOf(1)));
		ItemsStage.waitUntil(() -> {
			TextView name = (TextView) activity.getWindow().getDecorView().findViewById(R.id.seige_city_name);
			return name != null && "汜水关".contentEquals(name.getText());
		});
		TextView occupy = (TextView) activity.getWindow().getDecorView().findViewById(R.id.seige_city_occupy);
		assertTrue(occupy.getText().toString().contains("西凉铁骑"));
	}
}
