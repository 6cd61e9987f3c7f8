package com.pelmebex.sanguo.view.harem;

import static com.pelmebex.sanguo.view.harem.HaremStage.click;
import static com.pelmebex.sanguo.view.harem.HaremStage.clickText;
import static com.pelmebex.sanguo.view.harem.HaremStage.drag;
import static com.pelmebex.sanguo.view.harem.HaremStage.post;
import static com.pelmebex.sanguo.view.harem.HaremStage.push;
import static com.pelmebex.sanguo.view.harem.HaremStage.shownView;
import static com.pelmebex.sanguo.view.harem.HaremStage.touch;
import static com.pelmebex.sanguo.view.harem.HaremStage.waitFor;
import static com.pelmebex.sanguo.view.harem.HaremStage.waitText;
import static com.pelmebex.sanguo.view.harem.HaremStage.waitToast;
import static com.pelmebex.sanguo.view.harem.HaremStage.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.sanguo.R;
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

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class HaremTest {

	@Before
	public void setUp() throws Exception {
		HaremStage.start();
	}

	private static ShowGirlModelData girls() {
		return GameModel.getInstance().getModelDataRoot().getShowGirlModelData();
	}

	/** The roster image of one beauty (tag "showgirl_<id>") in a screen's list. */
	private static View head(int listId, int girlId) {
		View v = shownView(listId).findViewWithTag("showgirl_" + girlId);
		assertNotNull("no head of " + girlId, v);
		return v;
	}

	/** The harem as the main scene's harem button opens it; with action points the beauty show. */
	private static void openHarem(int actionPoints) {
		Common.updateHaremActionPoints(actionPoints);
		post(MessageFactory.creatMessage(-5200));
	}

	@Test
	public void beautyShowDiceMeetsABeautyAndNeedsActionPoints() throws Exception {
		openHarem(5);
		waitText("行动力5/10");
		click(R.id.beauty_show_dice_btn);
		waitText("您得到了");
		assertNotNull(girls().getShowGirl(4002));
		waitText("行动力4/10");

		// the show's state without action points: the dice is refused on the client
		push(14609, "[0,{\"str\":0,\"st\":13,\"en\":20,\"fb\":false,\"btag\":false}]");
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
	}

	@Test
	public void tourAndArchaeologyDraw() throws Exception {
		post(MessageFactory.creatMessage(-5400));
		waitText("游历物资：120");
		clickText("戈壁考古");
		click(R.id.tour_archaeologyBeginBtn);
		waitText("恭喜您通过考古获得了300军功");
		clickText("确定");
		click(R.id.tour_archaeologyBeginBtn);
		waitToast("考古物资不足，无法考古");
		click(R.id.tour_archaeology_closeImg);

		clickText("魏国游历");
		click(R.id.tour_lotteryBeginBtn);
		waitText("恭喜您通过游历获得了50金币,并幸运的额外获得50点考古物资");
		waitText("游历物资：70");
	}
}
