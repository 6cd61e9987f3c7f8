/*
 * Opens the world map (-600) for a player whose home city is pushed first, and touches a city
 * through openCity(). cityOnMap() climbs from a shown name to its WorldCityInfoView. Investing,
 * migrating and the refusal to migrate to the own city are then driven from the city's panel
 * buttons.
 */
package com.pelmebex.sanguo.view.city;

import static com.pelmebex.sanguo.Stage.click;
import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.push;
import static com.pelmebex.sanguo.Stage.shownContaining;
import static com.pelmebex.sanguo.Stage.waitToast;
import static com.pelmebex.sanguo.Stage.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.world.WorldCityInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The world map as the lower right corner's world button opens it (-600), its cities as the
 * stand-in game server sends them (900), and a city's panel opened by a touch on the city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class WorldMapTest {

	/** Opens the world map for a level-65 lord of Shu living in this city and touches a city. */
	private static void openCity(int homeCity, String name) throws Exception {
		Stage.startCity(65, 61);
		// The home city is pushed before the map opens, so the panel knows whether the touched
		// city is the player's own.
		push(10400, "[{\"cid\":" + homeCity + "}]");
		post(MessageFactory.creatMessage(-600));
		// The width check makes sure the city is laid out, since the touch is sent at its window
		// position.
		waitUntil(() -> cityOnMap(name) != null && cityOnMap(name).getWidth() > 0);
		// a touch, as the map hands its taps on to the cities
		Stage.touch(cityOnMap(name));
	}

	private static View cityOnMap(String name) {
		View v = shownContaining(name);
		// Climbs from the text to the enclosing WorldCityInfoView. At the root the parent is not a
		// View, so the loop ends with null.
		while (v != null && !(v instanceof WorldCityInfoView))
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		return v;
	}

	@Test
	public void investingInTheOwnCityGivesPrestige() throws Exception {
		openCity(201, "建宁");
		click(R.id.world_ibInvest);
		click(R.id.world_btinvest_comfirm);
		// 1x: level 65 * 1 * 2 = 130 prestige
		waitToast("投资成功，获得130威望");
		// 580 is the prestige after the invest's 130, so the player had 450 before.
		assertEquals(580, GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWeiwang());
	}

	@Test
	public void migratingMovesTheMainCity() throws Exception {
		openCity(201, "成都");
		click(R.id.world_ibMove);
		click(R.id.dialog_btn_confirm);
		// Touching 成都 from home 201 and confirming moves the raw city id to 202.
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId() == 202);
	}

	@Test
	public void theOwnCityIsNoPlaceToMoveTo() throws Exception {
		openCity(201, "建宁");
		click(R.id.world_ibMove);
		// 建宁 is the home city pushed in openCity, so the move button is refused without a dialog.
		assertNotNull(shownContaining("你已迁移到此城池了"));
	}
}
