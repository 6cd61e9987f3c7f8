package com.pelmebex.sanguo.view.guide;

import static com.pelmebex.sanguo.Stage.idle;
import static com.pelmebex.sanguo.Stage.lastToast;
import static com.pelmebex.sanguo.Stage.text;
import static com.pelmebex.sanguo.Stage.waitFor;
import static com.pelmebex.sanguo.Stage.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.guide.btnAnim.BtnAnimView;
import com.pelmebex.sanguo.view.guide.plot.PlotView;
import com.pelmebex.sanguo.view.guide.reward.GuideRewardView;
import com.pelmebex.sanguo.view.guide.specialGuide.SpecialGuideView;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The beginner guide run against the game server stand-in: its steps come from
 * c_common/guide/guide.json, open on the game's events through GuideManager, report their
 * progress (404) and claim their reward box (405), and hand on to the button and general
 * animations, the special guide and the plot scenes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class GuideTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = Stage.open();
		Stage.connectSocket();
		PreferenceManager.getInstance().edit().clear().commit();
		GameModel.getInstance().getModelDataRoot().getGameInfoModelData();
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		GameModel.getInstance().updateModelData("gi", "[]", new JSONObject("{\"ost\": 1700000000, \"lst\": 1700000000}"));
	}

	@After
	public void tearDown() {
		Stage.close();
	}

	/** The role as the sign-in's role info brings it, then GuideManager.init() as after it. */
	private void signIn(int noviceProgress) throws Exception {
		GameModel.getInstance().updateModelData("pi", "[]", new JSONObject(
				"{\"pi\": 7, \"nn\": \"刘备\", \"lv\": 1, \"gs\": 200, \"np\": " + noviceProgress
						+ ", \"gl\": 100, \"sl\": 10000, \"fd\": 10000, \"fdm\": 50000, \"sn\": 1000, \"snm\": 5000}"));
		GuideManager.getInstance().init();
		idle();
	}

	@Test
	public void firstStepOpensInTheCityIsReportedAndNotShownAgain() throws Exception {
		signIn(0);
		// the city scene's event
		GuideManager.getInstance().triggerGuidEvent(4);
		waitUntil(() -> guide() instanceof GuideView);
		assertTrue(text(R.id.guide_tv_npcspeak).contains("欢迎来到乱世"));
		// 404 600 -> the stand-in's progress comes back into the player's data
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNoviceProgress() == 600);
		assertTrue(PreferenceManager.getInstance().contains("7_guide_1id_1"));

		// a touch ends the step and the chain goes on to the reward box
		touch(guide().findViewById(R.id.guide_layout_close));
		waitUntil(() -> guide() instanceof GuideRewardView);

		// after a new sign-in on this device the step is past: the city's event opens nothing
		GameMain.getInstance().getGameStage().setBeginnersWindow(null);
		signIn(0);
		GuideManager.getInstance().triggerGuidEvent(4);
		idle();
		assertNull(guide());
	}

	@Test
	public void rewardBoxIsClaimedAndLeadsToTheNextStep() throws Exception {
		signIn(0);
		GuideManager.getInstance().triggerGuidEvent(4);
		waitUntil(() -> guide() instanceof GuideView);
		touch(guide().findViewById(R.id.guide_layout_close));
		waitUntil(() -> guide() instanceof GuideRewardView);
		View box = guide().findViewById(R.id.guide_llBox_layout);
		assertEquals(View.VISIBLE, box.getVisibility());
		box.performClick();
		// 405 610 -> 1000 silver and 10402 [0]: the box opens and says what it held
		waitUntil(() -> lastToast().equals("获得了1000银币"));
		assertFalse(box.isEnabled());
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver() == 11000);
		// two seconds later the guide goes on to the main castle step
		waitUntil(() -> guide() instanceof GuideView && text(R.id.guide_tv_speak).contains("点击主城"));
	}

	@Test
	public void unclaimedBoxIsClaimedAtTheNextSignIn() throws Exception {
		// the first step was shown (600) but the box (610) never opened
		signIn(600);
		// the box is claimed out of sight and the guide goes on to the step after it
		waitUntil(() -> guide() instanceof GuideView && text(R.id.guide_tv_speak).contains("点击主城"));
		assertEquals(11000, GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver());
	}

	@Test
	public void buttonAnimationLeadsToTheCloseButtonAndOn() throws Exception {
		signIn(620);
		// the main castle's building panel
		GuideManager.getInstance().triggerGuidEvent(10000);
		waitUntil(() -> guide() instanceof GuideView);
		touch(guide().findViewById(R.id.guide_layout_close));
		waitUntil(() -> popup() instanceof BtnAnimView);
		assertNull(guide());
		popup().findViewById(R.id.guide_btn_view_close).performClick();
		idle();
		assertNull(popup());
		// event 72000 opens the general step
		waitUntil(() -> guide() instanceof GuideView && text(R.id.guide_tv_npcspeak).contains("整装待发"));
	}

	@Test
	public void generalAnimationPlaysAndSendsTheFormation() throws Exception {
		final boolean[] formationSet = { false };
		IBindable reply = new IBindable() {
			@Override
			public boolean isBindValid() {
				return true;
			}

			@BindToMessage(10814)
			public void formation_set_resp(Message msg) {
				formationSet[0] = true;
			}
		};
		GameMain.getInstance().bindIBindableToMessage(reply);
		signIn(630);
		GuideManager.getInstance().triggerGuidEvent(72000);
		waitUntil(() -> guide() instanceof GuideView);
		touch(guide().findViewById(R.id.guide_layout_close));
		waitUntil(() -> guide() instanceof GuideView && text(R.id.guide_tv_npcspeak).contains("布好阵"));
		touch(guide().findViewById(R.id.guide_layout_close));
		// the last step's end plays the general animation (-1703 84) in a popup; once the general
		// has slid in, the popup closes and the default formation goes out (810 -> 10814)
		waitUntil(() -> formationSet[0]);
		assertNull(popup());
		assertNotNull(reply);
	}

	@Test
	public void specialGuideOpensInItsOwnWindow() throws Exception {
		signIn(650);
		// the world map's event
		GuideManager.getInstance().triggerGuidEvent(30001);
		waitUntil(() -> guide() instanceof SpecialGuideView);
		assertTrue(text(R.id.guide_tv_speak).contains("天下地图"));
		touch(guide().findViewById(R.id.guide_layout_close));
		idle();
		assertNull(guide());
	}

	@Test
	public void specialGuideIsNotShownAgainOnTheNextWorldMap() throws Exception {
		signIn(650);
		GuideManager.getInstance().triggerGuidEvent(30001);
		waitUntil(() -> guide() instanceof SpecialGuideView);
		touch(guide().findViewById(R.id.guide_layout_close));
		idle();
		// the world map opened again
		GuideManager.getInstance().triggerGuidEvent(30001);
		waitFor(1000);
		assertNull(guide());
	}

	@Test
	public void plotPlaysTheLinesOfABeatenArmy() throws Exception {
		signIn(0);
		// an army with no plot opens nothing
		Message none = MessageFactory.creatMessage(-1704);
		none.arg1 = 1001;
		GameMain.getInstance().sendMsgToMainThread(none);
		idle();
		assertNull(popup());

		Message msg = MessageFactory.creatMessage(-1704);
		msg.arg1 = 1003;
		GameMain.getInstance().sendMsgToMainThread(msg);
		waitUntil(() -> popup() instanceof PlotView);
		View plot = popup();
		// the right side speaks first; a touch while it types shows the whole line at once
		waitUntil(() -> text(R.id.plot_right_words).length() > 0);
		assertEquals("张角", text(R.id.plot_right_person_name));
		touch(plot);
		assertEquals("苍天已死，黄天当立！", text(R.id.plot_right_words));
		// the next touch brings the left side, whose line names the player
		touch(plot);
		waitUntil(() -> text(R.id.plot_left_words).equals("刘备在此，贼首张角还不束手就擒！"));
		waitFor(200);
		touch(plot);
		waitUntil(() -> text(R.id.plot_right_words).equals("罢了，黄巾气数已尽……"));
		waitFor(200);
		// after the last line a touch closes the scene
		touch(plot);
		assertNull(popup());
	}

	/** The view in the stage's guide layer, or null. */
	private View guide() {
		ViewGroup layer = (ViewGroup) activity.findViewById(R.id.gameStage_beginnersGuide);
		return layer.getChildCount() == 0 ? null : layer.getChildAt(0);
	}

	private View popup() {
		ViewGroup layer = (ViewGroup) activity.findViewById(R.id.gameStage_popupWindowContainer);
		return layer.getChildCount() == 0 ? null : layer.getChildAt(layer.getChildCount() - 1);
	}

	/** A touch (down, then up) straight on the view, near its corner, past its window's hit testing. */
	private static void touch(View v) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		idle();
	}
}
