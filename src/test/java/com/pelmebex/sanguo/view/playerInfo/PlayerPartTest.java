package com.pelmebex.sanguo.view.playerInfo;

import static com.pelmebex.sanguo.Stage.idle;
import static com.pelmebex.sanguo.Stage.lastToast;
import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.text;
import static com.pelmebex.sanguo.Stage.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.quest.QuestViewCreator;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The player-info bar, its rewards and the quest window, run against the game server stand-in:
 * each job's request goes out through GameMain, the stand-in's reply comes back through the
 * message loop, and the screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayerPartTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = Stage.open();
		Stage.connectSocket();
		GameModel.getInstance().getModelDataRoot().getGameInfoModelData();
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		GameModel.getInstance().updateModelData("gi", "[]", new JSONObject("{\"ost\": 1700000000, \"lst\": 1700000000}"));
		GameModel.getInstance().updateModelData("pi", "[]", new JSONObject(
				"{\"nn\": \"刘备\", \"lv\": 30, \"kid\": 1, \"gl\": 100, \"sl\": 10000, \"fd\": 10000, \"fdm\": 50000,"
						+ " \"sn\": 1000, \"snm\": 5000, \"jl\": 10}"));
		// the king competition's stage, which the city asks for at its first time tick (a second on,
		// with a waiting panel), asked for now so that it is answered with the rest below
		GameModel.getInstance().getModelDataRoot().getKingStageModelData();
		// the role is there: the bar comes up as after role creation
		post(MessageFactory.creatMessage(-50));
		waitUntil(() -> activity.findViewById(R.id.player_layout_all) != null);
		// and the requests it and the scene send answered
		Stage.waitReplies();
	}

	@After
	public void tearDown() {
		Stage.close();
	}

	@Test
	public void barShowsThePlayerAndTheGiftBagItsRequestsBringIn() throws Exception {
		assertEquals("刘备", text(R.id.player_name));
		waitUntil(() -> "10000".equals(text(R.id.playinfo_text_silver)));
		// 3600 -> 13600 "ca": true shows the gift bag; the notices after it show the events
		View gift = activity.findViewById(R.id.player_btn_giftbagshow);
		waitUntil(() -> gift.getVisibility() == View.VISIBLE
				&& activity.findViewById(R.id.player_btn_rechargeActivity).getVisibility() == View.VISIBLE);
		assertEquals("充1000", text(R.id.playinfo_recharge));

		gift.performClick();
		waitUntil(() -> activity.findViewById(R.id.giftbag_btngetreward) != null);
		assertEquals("1000银币", text(R.id.giftbag_tvsilver_today));
		activity.findViewById(R.id.giftbag_btngetreward).performClick();
		waitUntil(() -> activity.findViewById(R.id.giftbag_tvcomplete) != null
				&& lastToast().startsWith("获得"));
		// a second claim the same day is refused before anything is sent
		activity.findViewById(R.id.giftbag_btngetreward).performClick();
		assertEquals("今天奖励您已领取过了", lastToast());
	}

	@Test
	public void mainTargetRewardNeedsTheTargetReached() throws Exception {
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getMainTargetModelData() != null);
		assertEquals("目标一", text(R.id.target_tvTargetName).trim());
		QuestViewCreator.showQuestPagecard(R.layout.main_target_panel);
		waitUntil(() -> "主城达到2级".equals(text(R.id.mainTarget_tv_condition)));
		activity.findViewById(R.id.mainTarget_bt_reward).performClick();
		assertEquals("目标未完成", lastToast());
	}

	@Test
	public void activeBoxIsClaimedOnlyWithEnoughActivity() throws Exception {
		QuestViewCreator.showQuestPagecard(R.layout.active);
		// 2700 -> 12700: 3 x 10 + 1 x 10 = 40 activity
		View first = activity.findViewById(R.id.active_giftWhite).findViewById(R.id.activeGift_ivGift);
		waitUntil(() -> ((android.widget.ProgressBar) activity.findViewById(R.id.active_barExp)).getProgress() == 40);
		first.performClick();
		waitUntil(() -> lastToast().equals("获得10军功"));
		// the third box needs 50
		activity.findViewById(R.id.active_giftGreen).findViewById(R.id.activeGift_ivGift).performClick();
		assertTrue(lastToast(), lastToast().endsWith("但活跃度不足"));
	}

	@Test
	public void onlineRewardIsClaimedFromTheBarsTimer() throws Exception {
		View entry = activity.findViewById(R.id.onlineReward_ivBackGround);
		assertNotNull(entry);
		// 2300 -> 12300 says the first reward is due now; the dialog claims it with 2301
		View timer = (View) entry.getParent();
		waitUntil(() -> com.pelmebex.sanguo.view.playerInfo.onlineReward.OnlineRewardConstant.timestamp > 0);
		timer.performClick();
		waitUntil(() -> activity.findViewById(R.id.onlineReward_btnComfirm) != null);
		activity.findViewById(R.id.onlineReward_btnComfirm).performClick();
		waitUntil(() -> lastToast().equals("恭喜您成功领取300 银币"));
		// 12300 [1] then hides the entry
		waitUntil(() -> timer.getVisibility() == View.GONE);
	}

	@Test
	public void lotteryShowsTheSpinsLeft() throws Exception {
		post(MessageFactory.creatMessage(-1201));
		waitUntil(() -> "今日剩余次数：1".equals(text(R.id.lottery_surplus_times)));
		// level 30 reads the second row of wheel_reward_base.json
		assertEquals("2000银币", text(R.id.lottery_text7));
	}

	@Test
	public void lotterySpinLeavesNoneLeft() throws Exception {
		post(MessageFactory.creatMessage(-1201));
		waitUntil(() -> "今日剩余次数：1".equals(text(R.id.lottery_surplus_times)));
		View begin = activity.findViewById(R.id.lottery_begin_btn);
		begin.performClick();
		// 3401 brings the spins left (13400) with the reward; once the wheel stops, 抽奖 stays off
		Stage.waitToast("获得了1500银币");
		assertEquals("今日剩余次数：0", text(R.id.lottery_surplus_times));
		assertFalse(begin.isEnabled());
	}

	@Test
	public void giftCodeIsCheckedThenRedeemed() throws Exception {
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
		waitUntil(() -> input.getText().length() == 0);
	}

	@Test
	public void mainQuestRewardIsClaimedOnceCompleted() throws Exception {
		QuestViewCreator.showQuestPagecard(R.layout.quest_main);
		// 2100 -> 12100: the completed quest 1 is listed first and shown
		waitUntil(() -> "1000银币".equals(text(R.id.mq_tvRewardValue)));
		activity.findViewById(R.id.mq_btnReward).performClick();
		waitUntil(() -> lastToast().equals("完成任务，获得1000银币"));
		// the list left is quest 2, not completed: its reward is refused before anything is sent
		waitUntil(() -> "招兵买马".equals(text(R.id.mq_tvQuestName)));
		activity.findViewById(R.id.mq_btnReward).performClick();
		assertEquals("请先完成该任务", lastToast());
	}

	@Test
	public void mainQuestRewardRefusedByTheServerShowsNoReward() throws Exception {
		QuestViewCreator.showQuestPagecard(R.layout.quest_main);
		waitUntil(() -> "1000银币".equals(text(R.id.mq_tvRewardValue)));
		// 12101 with a failure code: no reward was given
		Stage.push(12101, "[1, 1]");
		Stage.waitFor(1000);
		assertFalse(lastToast().startsWith("完成任务"));
	}

	@Test
	public void dailyQuestIsAcceptedThenFinishedForGold() throws Exception {
		GameModel.getInstance().updateModelData("pi", "[]", new JSONObject("{\"lv\": 40, \"rg\": 2000}"));
		QuestViewCreator.showQuestPagecard(R.layout.quest_daily);
		// 1500 -> 11500: five quests, the 3-star campaign first
		waitUntil(() -> "军功：360".equals(text(R.id.dq_tvRewardValue)));
		activity.findViewById(R.id.dq_btnAccept).performClick();
		View complete = activity.findViewById(R.id.dq_btnComplete);
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getAcceptedQuestIndex() != -1
				&& complete.getVisibility() == View.VISIBLE);
		// the list (11500) comes before the accept's own reply (11501)
		Stage.waitReplies();
		// a refresh while a quest is accepted is refused
		activity.findViewById(R.id.dq_btnRefresh).performClick();
		confirm();
		assertEquals("您已接受任务，请放弃后重试。", lastToast());
		// VIP4 finishes it at once for 10 gold
		complete.performClick();
		confirm();
		waitUntil(() -> lastToast().equals("完成任务，获得360军功"));
		assertEquals("1/6", text(R.id.dq_tvTodayCompleteNum));
		assertEquals(90, GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold());
	}

	@Test
	public void rechargePresentRewardNeedsTheCharge() throws Exception {
		QuestViewCreator.showQuestPagecard(R.layout.quest_recharge_present);
		// 4500 / 4501: 1000 to charge, nothing charged (the billing stand-in pays nothing)
		waitUntil(() -> "0金币".equals(text(R.id.tv_accumulated_recharge)));
		assertEquals("充1000送500", text(R.id.tv_reward_name));
		activity.findViewById(R.id.btn_get_reward).performClick();
		assertEquals("充值满1000金币就能领取啦", lastToast());
	}

	@Test
	public void rechargeActivityRewardNeedsTheFirstTier() throws Exception {
		activity.findViewById(R.id.player_btn_rechargeActivity).performClick();
		// 3800 / 3801: three tiers from 100 gold, nothing charged
		waitUntil(() -> text(R.id.recharge_activity_time) != null
				&& text(R.id.recharge_activity_time).startsWith("活动时间:")
				&& "已充0金".equals(text(R.id.recharge_activity_past)));
		activity.findViewById(R.id.recharge_activity_getreward).performClick();
		assertEquals("您当前没有可领取的奖励", lastToast());
	}

	@Test
	public void consumptionPointsBuyABagUntilTheyRunShort() throws Exception {
		activity.findViewById(R.id.player_btn_comsumeActivity).performClick();
		// 3900 (the model) and 3901: 150 points, the 100-point silver bag first
		waitUntil(() -> activity.findViewById(R.id.consumptionactivity_point) != null
				&& "150".equals(text(R.id.consumptionactivity_point)));
		activity.findViewById(R.id.consumptionactivity_getreward_btn).performClick();
		confirm();
		waitUntil(() -> "50".equals(text(R.id.consumptionactivity_point)));
		activity.findViewById(R.id.consumptionactivity_getreward_btn).performClick();
		assertEquals("您的积分不足，无法兑换礼包", lastToast());
	}

	@Test
	public void recommendCodeIsCheckedThenBound() throws Exception {
		QuestViewCreator.showQuestPagecard(R.layout.recommend);
		View bind = activity.findViewById(R.id.recommend_layBind);
		waitUntil(() -> bind.getVisibility() == View.VISIBLE);
		EditText code = (EditText) activity.findViewById(R.id.recommend_etBindCode);
		// the last two digits must leave 3 over 7
		code.setText("200018");
		activity.findViewById(R.id.recommend_btnBind).performClick();
		assertEquals("该号码不存在", lastToast());
		code.setText("200017");
		activity.findViewById(R.id.recommend_btnBind).performClick();
		waitUntil(() -> lastToast().equals("推荐码发送成功，您获得了200金币") && bind.getVisibility() == View.GONE);
		assertTrue(text(R.id.recommend_tvBottom).startsWith("您的推荐人是赵子龙"));
	}

	@Test
	public void recommendCodeIsSharedFromLevel81() throws Exception {
		ServerInfo.setting = new Gson().fromJson("{\"payUrl\": \"http://pay.example/\"}", com.pelmebex.sanguo.config.Setting.class);
		GameModel.getInstance().updateModelData("pi", "[]", new JSONObject("{\"lv\": 81}"));
		QuestViewCreator.showQuestPagecard(R.layout.recommend);
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getRecommendModelData().getMyCode() != null);
		activity.findViewById(R.id.recommend_tvRecommendCode).performClick();
		waitUntil(() -> activity.findViewById(R.id.recommendShare_ivSina) != null);
		activity.findViewById(R.id.recommendShare_ivSina).performClick();
		// the dialog shows the text; sharing posts it to the pay server's share/sina/...
		confirm();
		waitUntil(() -> lastToast().equals("分享成功"));
	}

	@Test
	public void junlingIsBoughtOnceADay() throws Exception {
		GameModel.getInstance().updateModelData("pi", "[]", new JSONObject("{\"rg\": 2000, \"gl\": 150}"));
		View buy = activity.findViewById(R.id.playinfo_iv_junlinbuy);
		assertEquals(View.VISIBLE, buy.getVisibility());
		buy.performClick();
		confirm();
		waitUntil(() -> "11".equals(text(R.id.playinfo_text_junling)) && lastToast().equals("购买成功"));
		buy.performClick();
		confirm();
		waitUntil(() -> lastToast().equals("今日购买已达数量上限"));
	}

	@Test
	public void anotherPlayersTipsShowFromHisName() throws Exception {
		// as the arena's enemy entries ask: 407 with the name -> 10403
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				com.pelmebex.sanguo.message.ProtocolDefine.makeProtocolMsg(407, "曹仁"), 10403);
		waitUntil(() -> activity.findViewById(R.id.tips_playerName) != null);
		assertTrue(text(R.id.tips_playerName).contains("曹仁"));
	}

	/** Confirms the game's message dialog (MsgDialog) that is up. */
	private static void confirm() {
		idle();
		Stage.shownDialog().findViewById(R.id.dialog_btn_confirm).performClick();
		idle();
	}
}
