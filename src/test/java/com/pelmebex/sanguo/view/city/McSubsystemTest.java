package com.pelmebex.sanguo.view.city;

import static com.pelmebex.sanguo.Stage.click;
import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.push;
import static com.pelmebex.sanguo.Stage.shownContaining;
import static com.pelmebex.sanguo.Stage.waitToast;
import static com.pelmebex.sanguo.Stage.waitUntil;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.mcSubsystem.FoodMarket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The castle's food market and tax pages, opened as the market's and the main city's buttons open
 * them, answered by the stand-in game server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class McSubsystemTest {
	private static FoodMarket market() {
		return GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getFoodMarketData();
	}

	@Test
	public void buyingFoodInTheMarket() throws Exception {
		Stage.startCity(65, 61);
		post(MessageFactory.creatMessage(-603));
		click(R.id.food_btbuy);
		waitToast("获得100粮食");
	}

	/** With the day's volume used up, the greyed buy button says so instead of buying. */
	@Test
	public void theBuyButtonOfAUsedUpMarketSaysSoInsteadOfBuying() throws Exception {
		Stage.startCity(65, 61);
		post(MessageFactory.creatMessage(-603));
		waitUntil(() -> market().getTradingVolume() == 200);
		push(11303, "[{\"pr\":12,\"pt\":true,\"tv\":0,\"tvm\":6000,\"sc\":0}]");
		click(R.id.food_btbuy);
		waitToast("交易量已满，请升级市场刷新");
	}

	/** Below level 12 the castle's pages have no food market card: the market's button opens the tax card. */
	@Test
	public void theMarketButtonBelowTheFoodMarketsLevelOpensTheTaxCard() throws Exception {
		Stage.startCity(11, 11);
		post(MessageFactory.creatMessage(-603));
		waitUntil(() -> shownContaining("当前可征收") != null);
	}

	@Test
	public void refreshingTheUsedUpVolumeNeedsThePrestige() throws Exception {
		Stage.startCity(65, 61);
		push(11303, "[{\"pr\":12,\"pt\":true,\"tv\":100,\"tvm\":500,\"sc\":0}]");
		post(MessageFactory.creatMessage(-603));
		waitUntil(() -> market().getTradingVolume() == 200);
		push(11303, "[{\"pr\":12,\"pt\":true,\"tv\":0,\"tvm\":6000,\"sc\":0}]");
		click(R.id.weiwang_update);
		click(R.id.dialog_btn_confirm);
		waitToast("您的威望不足");
	}

	@Test
	public void collectingTaxUsesUpTheDaysCollections() throws Exception {
		Stage.startCity(65, 61);
		post(MessageFactory.creatMessage(-604));
		waitUntil(() -> shownContaining("当前可征收") != null);
		click(R.id.tax_btzhengshou);
		waitToast("征收获得:银币500");
		waitUntil(() -> shownContaining("本日征收次数已用完") != null);
	}

	@Test
	public void forcedTaxShowsTheSilverGained() throws Exception {
		Stage.startCity(65, 61);
		post(MessageFactory.creatMessage(-604));
		waitUntil(() -> shownContaining("当前可征收") != null);
		click(R.id.tax_btqiangzheng);
		waitToast("强征获得:银币500");
	}
}
