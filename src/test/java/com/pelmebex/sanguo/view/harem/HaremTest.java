/*
 * Drives the harem's screens through their views as a user would. setUp starts the harem and waits
 * for the king's stage reply, so the waiting panel does not swallow clicks. openHarem() sets the
 * action points before posting -5200, and head() finds a beauty's roster image by its
 * "showgirl_<id>" tag once it is laid out. Results are read from toasts, shown texts, and the show
 * girl model through girls(), keyed by beauty id.
 */
package com.pelmebex.sanguo.view.harem;

import static com.pelmebex.sanguo.Stage.click;
import static com.pelmebex.sanguo.Stage.clickButton;
import static com.pelmebex.sanguo.Stage.clickText;
import static com.pelmebex.sanguo.Stage.drag;
import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.push;
import static com.pelmebex.sanguo.Stage.shownView;
import static com.pelmebex.sanguo.Stage.touch;
import static com.pelmebex.sanguo.Stage.waitFor;
import static com.pelmebex.sanguo.Stage.waitText;
import static com.pelmebex.sanguo.Stage.waitToast;
import static com.pelmebex.sanguo.Stage.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.model.showgirl.ShowGirlModelData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The harem as the main scene opens it: the beauty show, the handbook, the tips, the tour and
 * archaeology, and the confer, upgrade, co-optation, incorporate, sublimate and box screens, driven
 * as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class HaremTest {

	@Before
	public void setUp() throws Exception {
		Stage.startHarem();
		// the scene's first time tick asks for the king's stage behind the waiting panel, which takes
		// the touches and drops the requests of clicks while it shows: asked for here, reply awaited
		GameModel.getInstance().getModelDataRoot().getKingStageModelData();
		// The getter's return is unused; the call is made for the request it sends, and
		// waitReplies holds setUp until the answer.
		Stage.waitReplies();
	}

	/**
	 * This is read again each time, so asserts see the model as the last reply left it.
	 */
	private static ShowGirlModelData girls() {
		return GameModel.getInstance().getModelDataRoot().getShowGirlModelData();
	}

	/**
	 * The roster image of one beauty (tag "showgirl_<id>") in a screen's list, once a frame has laid
	 * it out: a touch or a drag finds it through the window.
	 */
	private static View head(int listId, int girlId) throws InterruptedException {
		View v = shownView(listId).findViewWithTag("showgirl_" + girlId);
		assertNotNull("no head of " + girlId, v);
		// The touch and drag helpers act at the view's window position, which exists only after
		// layout.
		waitUntil(v::isLaidOut);
		return v;
	}

	/** The harem as the main scene's harem button opens it; with action points the beauty show. */
	private static void openHarem(int actionPoints) {
		// The points must be set before -5200: with 0 the harem opens on the confer screen, with 5
		// on the beauty show.
		Common.updateHaremActionPoints(actionPoints);
		post(MessageFactory.creatMessage(-5200));
	}

	@Test
	public void conferBindsAndRefusesALockedPlace() throws Exception {
		openHarem(0);
		// "6/80" is waited for as the sign that the roster has loaded, before any head is looked
		// up.
		waitText("6/80");
		// showgirl_0 in harem_tlArea is the locked place, so dropping 4001 on it is refused.
		View locked = shownView(R.id.harem_tlArea).findViewWithTag("showgirl_0");
		drag(head(R.id.harem_llConferList, 4001), locked);
		waitToast("该位置未被开启，无法册封");

		touch(head(R.id.harem_llConferList, 1001));
		click(R.id.harem_btnBind);
		clickButton("绑定");
		waitToast("绑定成功");
		assertEquals(true, girls().getShowGirl(1001).isBind());
	}

	@Test
	public void combinationShowsItsFlatBonus() throws Exception {
		openHarem(0);
		waitText("6/80");
		touch(head(R.id.harem_llConferList, 1001));
		clickButton("闭月");
		// the combination's flat bonus as it adds to the totals, not multiplied by a level 0
		waitUntil(() -> Stage.dialogText() != null);
		assertTrue(Stage.dialogText(), Stage.dialogText().contains("普防+50"));
	}

	@Test
	public void aConferredBeautyInTheFirstPlaceIsNotDisbanded() throws Exception {
		// 大乔 conferred in the first place, 貂蝉 in the fourth
		push(14600, "[4,{\"fm\":[2001,0,0,1001,0]}]");
		openHarem(0);
		clickText("升华合璧");
		waitText("6/80");
		touch(head(R.id.showgirlIncorporate_llConferList, 2001));
		click(R.id.showgirl_btnDisband);
		waitToast("已册封的秀女无法遣散");
	}

	@Test
	public void upgradeLovesThenCoolsDown() throws Exception {
		openHarem(0);
		clickText("秀女升级");
		waitText("150经验");
		// the energy (the stand-in's 20) comes in a reply of its own
		waitUntil(() -> "20/50".equals(Stage.text(R.id.showgirlUpgrade_tvExperience)));
		View heart = shownView(R.id.showgirlUpgrade_ivHeart);
		touch(heart);
		clickButton("亲密");
		waitText("十分满意");
		// 11125 here and 11310 after co-optation are 10975 plus the 150 and the 335 that the
		// screens show.
		assertEquals(11125f, girls().getShowGirl(1001).getExperience(), 0f);

		clickButton("确定");
		waitText("亲密冷却");
		touch(heart);
		waitToast("亲密冷却中，请保重龙体");
	}

	@Test
	public void coOptationAbsorbsTheChosen() throws Exception {
		openHarem(0);
		clickText("秀女升级");
		waitText("150经验");
		click(R.id.showgirlUpgrade_btnIncorporation);
		waitText("将收编秀女");
		click(R.id.haremCoOptation_coOptationBtn);
		// Pressing co-opt before any choice is refused on the client.
		waitToast("请选择被收编的秀女");

		click(R.id.haremCoOptation_selectAutomaticallyBtn);
		waitText("335");
		click(R.id.haremCoOptation_coOptationBtn);
		clickButton("收编");
		waitText("收编成功");
		// 4001 is among the automatically chosen beauties and is gone from the model after the
		// co-optation.
		assertNull(girls().getShowGirl(4001));
		assertEquals(11310f, girls().getShowGirl(1001).getExperience(), 0f);
	}

	@Test
	public void incorporateMergesTwoOfOneQuality() throws Exception {
		openHarem(0);
		clickText("升华合璧");
		waitText("6/80");
		// Slots 1 and 2 are children of showgirl_rlParent with those view ids. 5001 and 4001
		// differ in quality, while 5002 matches 5001.
		drag(head(R.id.showgirlIncorporate_llConferList, 5001), shownView(R.id.showgirl_rlParent).findViewById(1));
		drag(head(R.id.showgirlIncorporate_llConferList, 4001), shownView(R.id.showgirl_rlParent).findViewById(2));
		waitToast("用来合璧的两名秀女品质必须相同");

		drag(head(R.id.showgirlIncorporate_llConferList, 5002), shownView(R.id.showgirl_rlParent).findViewById(2));
		click(R.id.showgirl_btnIncorporate);
		clickButton("合璧");
		waitToast("合璧成功");
		// The merge leaves 4003 in the model and removes 5001.
		assertNotNull(girls().getShowGirl(4003));
		assertNull(girls().getShowGirl(5001));
	}

	@Test
	public void sublimateWithALevel100Helper() throws Exception {
		openHarem(0);
		clickText("升华合璧");
		waitText("6/80");
		click(R.id.showgirl_btnSublimate);
		// Pressing sublimate before choosing 2001 is refused with the level-100 message for the
		// first sublimation.
		waitToast("第1次升华需要秀女达到100级");

		touch(head(R.id.showgirlIncorporate_llConferList, 2001));
		click(R.id.showgirl_btnSublimate);
		// the screen's message (-5204) that lists the helpers runs after the frame that lays it out
		waitUntil(() -> shownView(R.id.harem_sublime_showGirlHeadListLayout).findViewWithTag(3001) != null);
		View helper = shownView(R.id.harem_sublime_showGirlHeadListLayout).findViewWithTag(3001);
		helper.performClick();
		click(R.id.harem_sublime_sublimeBtn);
		clickButton("确定");
		waitText("升华成功");
		assertEquals(1, girls().getShowGirl(2001).getSublimate());
	}

	@Test
	public void boxAndGoldDraw() throws Exception {
		openHarem(5);
		waitText("行动力5/10");
		click(R.id.beautyShow_boxBtn);
		click(R.id.beautyShowChooseBoxView_silverBtn);
		waitText("恭喜您成功领取通关宝箱");
		// The silver box brings 5003 into the model.
		assertNotNull(girls().getShowGirl(5003));

		click(R.id.beautyShow_goldChoice);
		// The pause lets the gold choice panel show before its buttons are clicked.
		waitFor(300);
		click(R.id.supremacy_choose_btn);
		waitToast("VIP3才可使用至尊选秀");
		click(R.id.gold_choose_btn);
		clickText("确定");
		waitText("恭喜您通过金币选秀获得了");
		// The gold draw adds 2002; supremacy was refused first for lacking VIP3.
		assertNotNull(girls().getShowGirl(2002));
	}
	@Test
	public void beautyShowDiceMeetsABeautyAndNeedsActionPoints() throws Exception {
		openHarem(5);
		waitText("行动力5/10");
		click(R.id.beauty_show_dice_btn);
		waitText("您得到了");
		// One roll of the dice meets 4002 and lowers the points from 5 to 4.
		assertNotNull(girls().getShowGirl(4002));
		waitText("行动力4/10");

		// the show's state without action points: the dice is refused on the client
		push(14609, "[0,{\"str\":0,\"st\":13,\"en\":20,\"fb\":false,\"btag\":false}]");
		waitText("行动力0/10");
		click(R.id.beauty_show_dice_btn);
		waitToast("行动力不足");
	}

	@Test
	public void handbookCombinesFragments() throws Exception {
		openHarem(0);
		clickText("秀女图鉴");
		waitText("x 120");
		click(R.id.handbook_fourStarsCombiningBtn);
		clickText("确定");
		waitText("恭喜您合成了");
		// The four-star combine uses 100 fragments: 120 becomes 20, too few for the five-star
		// combine.
		waitText("x 20");

		click(R.id.handbook_fiveStarsCombiningBtn);
		clickText("确定");
		waitToast("仕女图碎片不足，无法合成");
	}

	@Test
	public void tipsShowABeautyFromChat() throws Exception {
		// as a chat line's link hands the shown beauty on
		ShowGirl shown = GameModel.getGson().fromJson("{\"id\":1001,\"lv\":30,\"exp\":10975}", ShowGirl.class);
		post(MessageFactory.creatMessage(-5206, shown));
		waitText("貂蝉");
		waitText("闭月");

		// a touch on the card keeps it, a touch beside it closes it
		View card = shownView(R.id.showgirlTips_rlBackground);
		waitUntil(card::isLaidOut);
		touch(shownView(R.id.showgirlTips_ivImage));
		assertNotNull(Stage.findAny(R.id.showgirlTips_rlBackground));
		int[] at = new int[2];
		card.getLocationInWindow(at);
		// The point lies 100 px right of the card's right edge at its vertical middle. A drag that
		// starts and ends there acts as a tap beside the card.
		float x = at[0] + card.getWidth() + 100, y = at[1] + card.getHeight() / 2f;
		drag(card.getRootView(), x, y, x, y);
		assertNull(Stage.findAny(R.id.showgirlTips_rlBackground));
	}

	@Test
	public void tourAndArchaeologyDraw() throws Exception {
		post(MessageFactory.creatMessage(-5400));
		waitText("游历物资：120");
		clickText("戈壁考古");
		// the beauty among the rewards shows by her coloured name, not its markup
		waitText("1级孙尚香");
		click(R.id.tour_archaeologyBeginBtn);
		waitText("恭喜您通过考古获得了300军功");
		clickText("确定");
		click(R.id.tour_archaeologyBeginBtn);
		// The first archaeology uses up the supplies, so the second is refused.
		waitToast("考古物资不足，无法考古");
		click(R.id.tour_archaeology_closeImg);

		clickText("魏国游历");
		click(R.id.tour_lotteryBeginBtn);
		waitText("恭喜您通过游历获得了50金币,并幸运的额外获得50点考古物资");
		// The Wei tour uses 50 supplies: 120 becomes 70.
		waitText("游历物资：70");
	}
}
