package com.pelmebex.sanguo.view.city;

import static com.pelmebex.sanguo.Stage.click;
import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.waitToast;
import static com.pelmebex.sanguo.Stage.waitUntil;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The workshop's wares, opened as the workshop's button opens them (-1900), answered by the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class WorkshopTest {
	@Test
	public void sellingTheWaresEmptiesTheStock() throws Exception {
		Stage.startCity(65, 61);
		// the model asks for the main castle (1000) when a screen first reads it, and the page's
		// own request waits for that answer
		GameModel.getInstance().getModelDataRoot().getMainCastleModelData();
		// Building 0 reads level 1 once the castle reply has arrived. Only then may the workshop
		// page ask.
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(0) == 1);
		post(MessageFactory.creatMessage(-1900));
		// The workshop reply is in once the level reads 61.
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getWorkshopModelData().getWorkshopLevel() == 61);
		click(R.id.workshop_btnNormalSell);
		click(R.id.dialog_btn_confirm);
		waitToast("卖出成功，获得1000银币");
		// A second sale finds the stock the first sale emptied.
		click(R.id.workshop_btnNormalSell);
		waitToast("没有商品可卖");
	}
}
