/*
 * Checks what entering the game (-50) shows in the main city. The replies pushed just before
 * decide the case: kid -1 with cid 2 leads to the country choice, and cid 1 with np 0 leads to the
 * forced migration. Each test starts the city, pushes a 10400 reply, posts -50, and then waits on
 * the view or on the player model read through player().
 */
package com.pelmebex.sanguo.view.city;

import static com.pelmebex.sanguo.Stage.click;
import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.push;
import static com.pelmebex.sanguo.Stage.shownContaining;
import static com.pelmebex.sanguo.Stage.waitUntil;

import android.app.Activity;
import android.view.View;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What the main city offers on entering the game (-50) a player who has come far enough: the
 * forced migration out of the first city, and the choice of a country for a player without one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class CountryTest {

	/**
	 * The player data is read again on each call, because the waits poll it until the server's
	 * answer has updated it.
	 */
	private static PlayerInfoData player() {
		return GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
	}

	@Test
	public void aPlayerWithoutACountryJoinsTheChosenOne() throws Exception {
		Stage.startCity(20, 20);
		// The push must come before the -50 post, so that the reply is the one in effect when the
		// city handles the message.
		push(10400, "[{\"gs\":2000,\"kid\":-1,\"cid\":2}]");
		post(MessageFactory.creatMessage(-50));
		click(R.id.shuguo);
		click(R.id.dialog_btn_confirm);
		waitUntil(() -> shownContaining("恭喜，我方已成功加入") != null);
		// After choosing shuguo and confirming, the player's kingdom id becomes 1.
		waitUntil(() -> player().getSimplePlayerInfo().getKindomId() == 1);
	}

	@Test
	public void theFingerShowsTheMigrationAgainAfterItsFirstRun() throws Exception {
		Activity activity = Stage.startCity(20, 20);
		push(10400, "[{\"gs\":1000,\"cid\":1,\"np\":0}]");
		post(MessageFactory.creatMessage(-50));
		// The finger must first exist and be INVISIBLE, which is the state after its first run;
		// only then is its return checked.
		waitUntil(() -> activity.findViewById(R.id.migrate_finger) != null
				&& activity.findViewById(R.id.migrate_finger).getVisibility() == View.INVISIBLE);
		// a few seconds on the finger slides up to the button again
		waitUntil(() -> activity.findViewById(R.id.migrate_finger).isShown());
	}

	@Test
	public void theFirstCityIsLeftForLuoyang() throws Exception {
		Stage.startCity(20, 20);
		push(10400, "[{\"gs\":1000,\"cid\":1,\"np\":0}]");
		post(MessageFactory.creatMessage(-50));
		click(R.id.migrate_force_btn);
		// Leaving the first city (cid 1) through the force button moves the player to raw city id
		// 2, which the test names Luoyang.
		waitUntil(() -> player().getCurrentCityRawId() == 2);
	}
}
