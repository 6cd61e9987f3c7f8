package com.pelmebex.sanguo.view.battleNet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.item.ItemsStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The battle net from the player-info bar's entrance, answered by the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class BattleNetTest {

	/**
	 * The bar's entrance asks for the stage (4703: sign-up); its click opens the sign-up scene.
	 * A sync without syncs left is refused on the spot; signing up (4700) turns the button into
	 * the signed label.
	 */
	@Test
	public void entranceOpensSignUpWhichSignsUp() throws Exception {
		Activity activity = ItemsStage.start();
		ItemsStage.post(MessageFactory.creatMessage(-50));
		ItemsStage.waitUntil(() -> GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetState() == BattleNetConstant.SignUp_START);
		View entrance = (View) activity.findViewById(R.id.battleNetEntrance_ivEntrance).getParent();
		assertEquals(View.VISIBLE, entrance.getVisibility());
		entrance.performClick();
		ItemsStage.idle();
		ItemsStage.waitUntil(() -> activity.findViewById(R.id.battleNetSignUp_btnSignUp) != null
				&& activity.findViewById(R.id.battleNetSignUp_btnSignUp).isShown());

		ItemsStage.click(R.id.battleNetSignUp_btnSync);
		ItemsStage.waitToast("无同步次数");

		ItemsStage.click(R.id.battleNetSignUp_btnSignUp);
		ItemsStage.waitUntil(() -> activity.findViewById(R.id.battleNetSignUp_btnSignUp).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.battleNetSignUp_tvSignUp).getVisibility());
	}
}
