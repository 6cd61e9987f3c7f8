package com.pelmebex.sanguo.view.battleNet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;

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
	 * The stage held in the model. The tests wait on it because the state answers arrive on their
	 * own time.
	 */
	private static byte state() {
		return GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetState();
	}

	/**
	 * The bar's entrance asks for the stage (4703: sign-up); its click opens the sign-up scene.
	 * A sync without syncs left is refused on the spot; signing up (4700) turns the button into
	 * the signed label.
	 */
	@Test
	public void entranceOpensSignUpWhichSignsUp() throws Exception {
		Activity activity = Stage.startItems();
		// Entering the game (-50) is what makes the bar ask for the stage (4703).
		Stage.post(MessageFactory.creatMessage(-50));
		Stage.waitUntil(() -> state() == BattleNetConstant.SignUp_START);
		// The clickable entrance is the icon's parent, not the icon itself.
		View entrance = (View) activity.findViewById(R.id.battleNetEntrance_ivEntrance).getParent();
		assertEquals(View.VISIBLE, entrance.getVisibility());
		entrance.performClick();
		Stage.idle();
		Stage.waitUntil(() -> activity.findViewById(R.id.battleNetSignUp_btnSignUp) != null
				&& activity.findViewById(R.id.battleNetSignUp_btnSignUp).isShown());

		Stage.click(R.id.battleNetSignUp_btnSync);
		Stage.waitToast("无同步次数");

		Stage.click(R.id.battleNetSignUp_btnSignUp);
		// The button goes GONE and the label shows only after the 4700 answer.
		Stage.waitUntil(() -> activity.findViewById(R.id.battleNetSignUp_btnSignUp).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.battleNetSignUp_tvSignUp).getVisibility());
	}

	/**
	 * In the preliminary's third round (14703: stage 3, round 2 of 5) the entrance opens the
	 * preliminary, which lists the two rounds played and shows the current duel, each report
	 * fetched from the battle-net report server (round and player id in its address).
	 */
	@Test
	public void entranceOpensThePreliminaryWithItsReports() throws Exception {
		Activity activity = Stage.startItems();
		// The stand-in answers the bar's and the screen's state requests (4703) with the sign-up
		// for any role but 跨服官: the preliminary's state is pushed after each of them.
		String preliminary = "[0,{\"bn\":1,\"bna\":\"勇武会\",\"bs\":3,\"ft\":4102444800,\"pcr\":2,\"pmr\":5,\"se\":1}]";
		Stage.post(MessageFactory.creatMessage(-50));
		Stage.waitUntil(() -> state() == BattleNetConstant.SignUp_START);
		Stage.push(14703, preliminary);
		Stage.waitUntil(() -> state() == BattleNetConstant.Preliminary_START);
		View entrance = (View) activity.findViewById(R.id.battleNetEntrance_ivEntrance).getParent();
		entrance.performClick();
		Stage.idle();
		// Waiting for the reset to sign-up first keeps the push below from being overwritten by
		// the click's own 4703 answer.
		Stage.waitUntil(() -> state() == BattleNetConstant.SignUp_START);
		Stage.push(14703, preliminary);
		Stage.waitUntil(() -> {
			View name = activity.findViewById(R.id.battleNetPreliminary_tvLeftNickName);
			return name != null && name.isShown() && "攻方21".contentEquals(((TextView) name).getText());
		});
		// pcr 2 shows as 第2局.
		assertEquals("第2局", ((TextView) activity.findViewById(R.id.battleNetPreliminary_tvNumber)).getText().toString());
		ListView log = (ListView) activity.findViewById(R.id.battleNetPreliminary_lvBattleLog);
		// Two reports, one for each round already played.
		assertEquals(2, log.getAdapter().getCount());
	}

	/**
	 * In the top-32 promotion's second round (the role 晋级官: 4703 -> 14703 stage 5, round 1) the
	 * entrance opens the promotion, which shows the duel the stand-in sends (4705 -> 14706) and
	 * lists the round played, its report fetched from the playoff report server (session, stage +
	 * round + player id); its 同步 (4702 -> 14702 [0], then 4701) leaves no waiting panel (which
	 * would time out only after 30 s).
	 */
	@Test
	public void entranceOpensThePromotionWithItsDuelAndLog() throws Exception {
		Activity activity = Stage.startCreated("晋级官");
		Stage.post(MessageFactory.creatMessage(-50));
		Stage.waitUntil(() -> state() == BattleNetConstant.Promotion32_START);
		View entrance = (View) activity.findViewById(R.id.battleNetEntrance_ivEntrance).getParent();
		entrance.performClick();
		Stage.idle();
		Stage.waitUntil(() -> {
			View name = activity.findViewById(R.id.battleNetPromotion_tvRightNickName);
			return name != null && name.isShown() && "孙伯符".contentEquals(((TextView) name).getText());
		});
		// The score after the one round played.
		assertEquals("1:0", ((TextView) activity.findViewById(R.id.battleNetPromotion_tvScore)).getText().toString());
		Stage.click(R.id.battleNetPromotion_tvLeftHistory);
		assertNotNull(Stage.shown("攻方7击败了守方7"));
		Stage.click(R.id.battleNetPromotion_btnLeftClose);
		Stage.click(R.id.battleNetPromotion_btnSync);
		// A fixed 2 s wait lets the sync's answers land. It is far under the panel's 30 s timeout,
		// so a panel left open would still be showing.
		Stage.waitFor(2000);
		assertNull(Stage.shownContaining("读取数据中"));
	}

	/**
	 * 进度 on the preliminary (the role 跨服官) opens the progress page (-5301): its bracket of 32
	 * players, the avatars cut from the device's wallpaper.
	 */
	@Test
	public void progressOnThePreliminaryOpensTheBracket() throws Exception {
		Activity activity = Stage.startCreated("跨服官");
		Stage.post(MessageFactory.creatMessage(-50));
		// For 跨服官 the 4703 answer itself is the preliminary, so no push is needed.
		Stage.waitUntil(() -> state() == BattleNetConstant.Preliminary_START);
		((View) activity.findViewById(R.id.battleNetEntrance_ivEntrance).getParent()).performClick();
		Stage.idle();
		Stage.waitUntil(() -> {
			View progress = activity.findViewById(R.id.battleNetPreliminary_btnProgress);
			return progress != null && progress.isShown();
		});
		Stage.click(R.id.battleNetPreliminary_btnProgress);
		Stage.waitUntil(() -> {
			View bracket = activity.findViewById(R.id.battleNetProgress_svProgress);
			return bracket != null && bracket.isShown();
		});
		ScrollView bracket = (ScrollView) activity.findViewById(R.id.battleNetProgress_svProgress);
		// The bracket's first child is the drawn ProgressView, whose fields are read directly.
		assertTrue(bracket.getChildAt(0) instanceof ProgressView);
		ProgressView progress = (ProgressView) bracket.getChildAt(0);
		// Index 31 is the 32nd and last player.
		assertEquals("玩家32", progress.playerNames[31]);
		assertNotNull(progress.roundBitmap);
	}
}
