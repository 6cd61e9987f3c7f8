package com.pelmebex.sanguo.view.playerInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import com.pelmebex.lib.framework.GameFramework;
import com.pelmebex.lib.socketclient.ClientEndPoint;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.SanGuoActivity;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.quest.QuestViewCreator;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.GameServer;

/**
 * The player-info bar, its rewards and the quest window, run against the game server stand-in:
 * each job's request goes out through GameMain, the stand-in's reply comes back through the
 * message loop, and the screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayerPartTest {
	private ActivityController<SanGuoActivity> controller;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		GameServer.start().reset();
		// a fresh game for each test: the model binds itself to the GameMain of its time, and the
		// dialog and the toast keep views of the activity they were first shown on
		clear(GameModel.class, "_instance");
		clear(MsgDialog.class, "_instance");
		clear(ToastMgr.class, "_lay");
		clear(ToastMgr.class, "_tv");
		// the server the sign-in picked (the stand-in's)
		ServerInfo.connectedServerInfo = new Gson().fromJson("{\"id\": 1, \"state\": 1, \"port\": 9100}", ServerData.class);
		controller = Robolectric.buildActivity(SanGuoActivity.class).setup();
		activity = controller.get();
		Field f = GameFramework.class.getDeclaredField("_clientEP");
		f.setAccessible(true);
		assertTrue(((ClientEndPoint) f.get(GameMain.getInstance()))
				.connect(System.getProperty("standin.ip", "127.0.0.1"), GameServer.PORT));
		GameModel.getInstance().getModelDataRoot().getGameInfoModelData();
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		GameModel.getInstance().updateModelData("gi", "[]", new JSONObject("{\"ost\": 1700000000, \"lst\": 1700000000}"));
		GameModel.getInstance().updateModelData("pi", "[]", new JSONObject(
				"{\"nn\": \"刘备\", \"lv\": 30, \"kid\": 1, \"gl\": 100, \"sl\": 10000, \"fd\": 10000, \"fdm\": 50000,"
						+ " \"sn\": 1000, \"snm\": 5000, \"jl\": 10}"));
		// the role is there: the bar comes up as after role creation
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-50));
		waitFor(() -> activity.findViewById(R.id.player_layout_all) != null);
	}

	@After
	public void tearDown() {
		GameMain.getInstance().disConnect();
		// the toast window (kept in ToastMgr's statics) closes itself after 1.5 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		controller.pause().stop().destroy();
	}

	@Test
	public void barShowsThePlayerAndTheGiftBagItsRequestsBringIn() {
		assertEquals("刘备", text(R.id.player_name));
		waitFor(() -> text(R.id.playinfo_text_silver).equals("10000"));
		// 3600 -> 13600 "ca": true shows the gift bag; the notices after it show the events
		View gift = activity.findViewById(R.id.player_btn_giftbagshow);
		waitFor(() -> gift.getVisibility() == View.VISIBLE
				&& activity.findViewById(R.id.player_btn_rechargeActivity).getVisibility() == View.VISIBLE);
		assertEquals("充1000", text(R.id.playinfo_recharge));

		gift.performClick();
		waitFor(() -> activity.findViewById(R.id.giftbag_btngetreward) != null);
		assertEquals("1000银币", text(R.id.giftbag_tvsilver_today));
		activity.findViewById(R.id.giftbag_btngetreward).performClick();
		waitFor(() -> activity.findViewById(R.id.giftbag_tvcomplete) != null
				&& lastToast().startsWith("获得"));
		// a second claim the same day is refused before anything is sent
		activity.findViewById(R.id.giftbag_btngetreward).performClick();
		assertEquals("今天奖励您已领取过了", lastToast());
	}

	@Test
	public void mainTargetRewardNeedsTheTargetReached() {
		waitFor(() -> GameModel.getInstance().getModelDataRoot().getMainTargetModelData() != null);
		assertEquals("目标一", text(R.id.target_tvTargetName).trim());
		QuestViewCreator.showQuestPagecard(R.layout.main_target_panel);
		waitFor(() -> "主城达到2级".equals(textOrNull(R.id.mainTarget_tv_condition)));
		activity.findViewById(R.id.mainTarget_bt_reward).performClick();
		assertEquals("目标未完成", lastToast());
	}

	@Test
	public void activeBoxIsClaimedOnlyWithEnoughActivity() {
		QuestViewCreator.showQuestPagecard(R.layout.active);
		// 2700 -> 12700: 3 x 10 + 1 x 10 = 40 activity
		View first = activity.findViewById(R.id.active_giftWhite).findViewById(R.id.activeGift_ivGift);
		waitFor(() -> ((android.widget.ProgressBar) activity.findViewById(R.id.active_barExp)).getProgress() == 40);
		first.performClick();
		waitFor(() -> lastToast().equals("获得10军功"));
		// the third box needs 50
		activity.findViewById(R.id.active_giftGreen).findViewById(R.id.activeGift_ivGift).performClick();
		assertTrue(lastToast(), lastToast().endsWith("但活跃度不足"));
	}

	@Test
	public void onlineRewardIsClaimedFromTheBarsTimer() {
		View entry = activity.findViewById(R.id.onlineReward_ivBackGround);
		assertNotNull(entry);
		// 2300 -> 12300 says the first reward is due now; the dialog claims it with 2301
		View timer = (View) entry.getParent();
		waitFor(() -> com.pelmebex.sanguo.view.playerInfo.onlineReward.OnlineRewardConstant.timestamp > 0);
		timer.performClick();
		waitFor(() -> activity.findViewById(R.id.onlineReward_btnComfirm) != null);
		activity.findViewById(R.id.onlineReward_btnComfirm).performClick();
		waitFor(() -> lastToast().equals("恭喜您成功领取300 银币"));
		// 12300 [1] then hides the entry
		waitFor(() -> timer.getVisibility() == View.GONE);
	}

	@Test
	public void lotteryShowsTheSpinsLeft() {
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1201));
		waitFor(() -> "今日剩余次数：1".equals(textOrNull(R.id.lottery_surplus_times)));
		// level 30 reads the second row of wheel_reward_base.json
		assertEquals("2000银币", text(R.id.lottery_text7));
	}

	@Test
	public void giftCodeIsCheckedThenRedeemed() {
		View gift = activity.getLayoutInflater().inflate(R.layout.gift, null);
		GameMain.getInstance().getGameStage().setMainWindow(gift, true);
		idle();
		EditText input = (EditText) activity.findViewById(R.id.gift_etInput);
		input.setText("abc");
		activity.findViewById(R.id.gift_btnSubmit).performClick();
		assertEquals("礼品码格式不正确", lastToast());
		input.setText("ABCD 1234");
		activity.findViewById(R.id.gift_btnSubmit).performClick();
		// 2400 -> 12400 [0, 0]: the dialog names the card, the code field is emptied
		waitFor(() -> input.getText().length() == 0);
	}

	@Test
	public void mainQuestRewardIsClaimedOnceCompleted() {
		QuestViewCreator.showQuestPagecard(R.layout.quest_main);
		// 2100 -> 12100: the completed quest 1 is listed first and shown
		waitFor(() -> "1000银币".equals(textOrNull(R.id.mq_tvRewardValue)));
		activity.findViewById(R.id.mq_btnReward).performClick();
		waitFor(() -> lastToast().equals("完成任务，获得1000银币"));
		// the list left is quest 2, not completed: its reward is refused before anything is sent
		waitFor(() -> "招兵买马".equals(textOrNull(R.id.mq_tvQuestName)));
		activity.findViewById(R.id.mq_btnReward).performClick();
		assertEquals("请先完成该任务", lastToast());
	}

	@Test
	public void dailyQuestIsAcceptedThenFinishedForGold() throws Exception {
		GameModel.getInstance().updateModelData("pi", "[]", new JSONObject("{\"lv\": 40, \"rg\": 2000}"));
		QuestViewCreator.showQuestPagecard(R.layout.quest_daily);
		// 1500 -> 11500: five quests, the 3-star campaign first
		waitFor(() -> "军功：360".equals(textOrNull(R.id.dq_tvRewardValue)));
		activity.findViewById(R.id.dq_btnAccept).performClick();
		View complete = activity.findViewById(R.id.dq_btnComplete);
		waitFor(() -> GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getAcceptedQuestIndex() != -1
				&& complete.getVisibility() == View.VISIBLE);
		// a refresh while a quest is accepted is refused
		activity.findViewById(R.id.dq_btnRefresh).performClick();
		confirm();
		assertEquals("您已接受任务，请放弃后重试。", lastToast());
		// VIP4 finishes it at once for 10 gold
		complete.performClick();
		confirm();
		waitFor(() -> lastToast().equals("完成任务，获得360军功"));
		assertEquals("1/6", text(R.id.dq_tvTodayCompleteNum));
		assertEquals(90, GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold());
	}

	@Test
	public void rechargePresentRewardNeedsTheCharge() {
		QuestViewCreator.showQuestPagecard(R.layout.quest_recharge_present);
		// 4500 / 4501: 1000 to charge, nothing charged (the billing stand-in pays nothing)
		waitFor(() -> "0金币".equals(textOrNull(R.id.tv_accumulated_recharge)));
		assertEquals("充1000送500", text(R.id.tv_reward_name));
		activity.findViewById(R.id.btn_get_reward).performClick();
		assertEquals("充值满1000金币就能领取啦", lastToast());
	}

	@Test
	public void rechargeActivityRewardNeedsTheFirstTier() {
		activity.findViewById(R.id.player_btn_rechargeActivity).performClick();
		// 3800 / 3801: three tiers from 100 gold, nothing charged
		waitFor(() -> textOrNull(R.id.recharge_activity_time) != null
				&& text(R.id.recharge_activity_time).startsWith("活动时间:")
				&& "已充0金".equals(textOrNull(R.id.recharge_activity_past)));
		activity.findViewById(R.id.recharge_activity_getreward).performClick();
		assertEquals("您当前没有可领取的奖励", lastToast());
	}

	@Test
	public void consumptionPointsBuyABagUntilTheyRunShort() {
		activity.findViewById(R.id.player_btn_comsumeActivity).performClick();
		// 3900 (the model) and 3901: 150 points, the 100-point silver bag first
		waitFor(() -> activity.findViewById(R.id.consumptionactivity_point) != null
				&& "150".equals(text(R.id.consumptionactivity_point)));
		activity.findViewById(R.id.consumptionactivity_getreward_btn).performClick();
		confirm();
		waitFor(() -> "50".equals(text(R.id.consumptionactivity_point)));
		activity.findViewById(R.id.consumptionactivity_getreward_btn).performClick();
		assertEquals("您的积分不足，无法兑换礼包", lastToast());
	}

	@Test
	public void recommendCodeIsCheckedThenBound() {
		QuestViewCreator.showQuestPagecard(R.layout.recommend);
		View bind = activity.findViewById(R.id.recommend_layBind);
		waitFor(() -> bind.getVisibility() == View.VISIBLE);
		EditText code = (EditText) activity.findViewById(R.id.recommend_etBindCode);
		// the last two digits must leave 3 over 7
		code.setText("200018");
		activity.findViewById(R.id.recommend_btnBind).performClick();
		assertEquals("该号码不存在", lastToast());
		code.setText("200017");
		activity.findViewById(R.id.recommend_btnBind).performClick();
		waitFor(() -> lastToast().equals("推荐码发送成功，您获得了200金币") && bind.getVisibility() == View.GONE);
		assertTrue(text(R.id.recommend_tvBottom).startsWith("您的推荐人是赵子龙"));
	}

	@Test
	public void recommendCodeIsSharedFromLevel81() throws Exception {
		standin.HttpStandIn.start();
		ServerInfo.setting = new Gson().fromJson("{\"payUrl\": \"http://pay.example/\"}", com.pelmebex.sanguo.config.Setting.class);
		GameModel.getInstance().updateModelData("pi", "[]", new JSONObject("{\"lv\": 81}"));
		QuestViewCreator.showQuestPagecard(R.layout.recommend);
		waitFor(() -> GameModel.getInstance().getModelDataRoot().getRecommendModelData().getMyCode() != null);
		activity.findViewById(R.id.recommend_tvRecommendCode).performClick();
		waitFor(() -> activity.findViewById(R.id.recommendShare_ivSina) != null);
		activity.findViewById(R.id.recommendShare_ivSina).performClick();
		// the dialog shows the text; sharing posts it to the pay server's share/sina/...
		confirm();
		waitFor(() -> lastToast().equals("分享成功"));
	}

	@Test
	public void junlingIsBoughtOnceADay() throws Exception {
		GameModel.getInstance().updateModelData("pi", "[]", new JSONObject("{\"rg\": 2000, \"gl\": 150}"));
		View buy = activity.findViewById(R.id.playinfo_iv_junlinbuy);
		assertEquals(View.VISIBLE, buy.getVisibility());
		buy.performClick();
		confirm();
		waitFor(() -> "11".equals(text(R.id.playinfo_text_junling)) && lastToast().equals("购买成功"));
		buy.performClick();
		confirm();
		waitFor(() -> lastToast().equals("今日购买已达数量上限"));
	}

	@Test
	public void anotherPlayersTipsShowFromHisName() {
		// as the arena's enemy entries ask: 407 with the name -> 10403
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				com.pelmebex.sanguo.message.ProtocolDefine.makeProtocolMsg(407, "曹仁"), 10403);
		waitFor(() -> activity.findViewById(R.id.tips_playerName) != null);
		assertTrue(text(R.id.tips_playerName).contains("曹仁"));
	}

	private static void clear(Class<?> cls, String staticField) throws ReflectiveOperationException {
		Field f = cls.getDeclaredField(staticField);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Confirms the game's message dialog (MsgDialog) that is up (getInstance() would reset it). */
	private static void confirm() {
		idle();
		try {
			Field f = MsgDialog.class.getDeclaredField("_instance");
			f.setAccessible(true);
			MsgDialog dialog = (MsgDialog) f.get(null);
			assertTrue(dialog.isShowing());
			dialog.findViewById(R.id.dialog_btn_confirm).performClick();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		idle();
	}

	private String text(int id) {
		View v = activity.findViewById(id);
		assertNotNull(activity.getResources().getResourceEntryName(id), v);
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		return String.valueOf(((com.pelmebex.sanguo.common.BorderText) v).getText());
	}

	private String textOrNull(int id) {
		View v = activity.findViewById(id);
		return v == null ? null : ((TextView) v).getText().toString();
	}

	/** The text of the game's own toast window (ToastMgr), or "" when none has been shown. */
	private static String lastToast() {
		try {
			Field f = ToastMgr.class.getDeclaredField("_tv");
			f.setAccessible(true);
			TextView tv = (TextView) f.get(ToastMgr.getInstance());
			return tv == null ? "" : tv.getText().toString();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper while real time passes (the stand-in answers on its own threads). */
	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out; last toast: " + lastToast());
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}
}
