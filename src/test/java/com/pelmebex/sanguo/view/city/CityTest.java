package com.pelmebex.sanguo.view.city;

import static com.pelmebex.sanguo.Stage.click;
import static com.pelmebex.sanguo.Stage.findAny;
import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.shownContaining;
import static com.pelmebex.sanguo.Stage.waitToast;
import static com.pelmebex.sanguo.Stage.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.ModelDataRoot;
import com.pelmebex.sanguo.view.building.BuildingShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main city's buildings and the castle's pages, opened the way a tap on a building and the
 * building panel's buttons open them, answered by the stand-in game server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class CityTest {
	private static final ModelDataRoot data() {
		return GameModel.getInstance().getModelDataRoot();
	}

	/** The building panel, as a tap on the building on the city map opens it (-10051). */
	private static void openBuilding(int id, String name, int level) {
		// The drawable and the two empty strings are the same for every building here; only id,
		// name and level vary.
		post(MessageFactory.creatMessage(-10051, new BuildingShow(id, R.drawable.city_iv_build27_small, name, (short) level, "", "")));
	}

	@Test
	public void upgradingTheMainCityRaisesItAndCoolsTheBuildQueue() throws Exception {
		Stage.startCity(1, 1);
		openBuilding(0, "主城", 1);
		click(R.id.maincity_iv_upgrade);
		// The new level and the locked build-queue CD (20) both come from the upgrade's answer.
		waitUntil(() -> data().getMainCastleModelData().getBuildingLevelById(0) == 2
				&& data().getCdModelData().getCdInfo(20).isLocked());
	}

	/** A role further on (任务官, level 40, its main city at 1): the main city rises and the role keeps its level. */
	@Test
	public void upgradingTheMainCityKeepsTheLevelOfARoleFurtherOn() throws Exception {
		Stage.startCreated("任务官");
		openBuilding(0, "主城", 1);
		click(R.id.maincity_iv_upgrade);
		waitUntil(() -> data().getMainCastleModelData().getBuildingLevelById(0) == 2);
		// getLevel is boxed, hence intValue.
		assertEquals(40, data().getPlayerInfoData().getLevel().intValue());
	}

	@Test
	public void aBuildingCannotPassTheMainCityLevel() throws Exception {
		Stage.startCity(1, 1);
		openBuilding(11, "兵营", 1);
		click(R.id.maincity_iv_upgrade);
		// The refusal shows straight after the click, with no wait.
		assertNotNull(shownContaining("城中所有建筑等级不能超过主城等级"));
	}

	@Test
	public void conscriptionBringsTheSoldiers() throws Exception {
		Stage.startCity(1, 1);
		post(MessageFactory.creatMessage(-651));
		click(R.id.conscription_btcomfirm);
		waitUntil(() -> data().getPlayerInfoData().getSoilderNum() == 5000);
	}

	@Test
	public void theOfficesPromoteWhileThePrestigeLasts() throws Exception {
		Stage.startCity(65, 61);
		post(MessageFactory.creatMessage(-1300));
		// The first promotion reaches office 4. The second one runs out of prestige.
		click(R.id.official_btpromoted);
		waitUntil(() -> data().getPlayerInfoData().getOfficialLevel() == 4);
		click(R.id.official_btpromoted);
		waitToast("威望不足");
	}

	/** A building's upgrade while the build queue cools down, for a player of level 31 or more. */
	@Test
	public void anUpgradeWhileTheQueueCoolsDownIsRefused() throws Exception {
		// Level 40 is past 31, where the queue's cooldown applies. Building 2 at 39 stays under
		// the main city's 40.
		Stage.startCity(40, 39);
		post(MessageFactory.creatMessage(-10051, new BuildingShow(2, R.drawable.city_iv_build27_small, "农舍", (short) 39, "", "")));
		click(R.id.maincity_iv_upgrade);
		waitToast("建造队列冷却中，请点开屏幕左边的CD面板消除建造CD");
	}
}
