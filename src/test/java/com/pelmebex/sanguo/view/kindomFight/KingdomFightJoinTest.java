package com.pelmebex.sanguo.view.kindomFight;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.item.ItemsStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Joining the kingdom fight from the Chang'an panel. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class KingdomFightJoinTest {

	/** With no general in the default formation, joining (the panel's join button) asks for a formation first. */
	@Test
	public void joinWithoutGeneralsAsksForAFormation() throws Exception {
		Activity activity = ItemsStage.start();
		GameModel.getInstance().getModelDataRoot().getFormationModelData();
		ItemsStage.waitFor(500);
		ItemsStage.push(10801, "[{\"df\":0,\"fl\":[[-1,-1,-1,-1,-1,-1,-1,-1,-1]]}]");
		ItemsStage.post(MessageFactory.creatMessage(-4301));
		ItemsStage.waitUntil(() -> {
			TextView name = (TextView) activity.getWindow().getDecorView().findViewById(R.id.kindomFightPanel_tvKingName);
			return name != null && "曹孟德".contentEquals(name.getText());
		});
		// The button shows in the fight's hours only; its action does not depend on them.
		activity.getWindow().getDecorView().findViewById(R.id.kindomFightPanel_ivJoin).performClick();
		ItemsStage.waitUntil(() -> ItemsStage.shown("您的阵上没有武将，请先布阵") != null);
		assertNotNull(ItemsStage.shown("布阵"));
	}
}
