package com.pelmebex.sanguo.view.harem;

import static com.pelmebex.sanguo.view.harem.HaremStage.click;
import static com.pelmebex.sanguo.view.harem.HaremStage.clickButton;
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
public class HaremDebugTest {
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
	public void conferBindsAndRefusesALockedPlace() throws Exception {
		openHarem(0);
		waitText("6/80");
		View locked = shownView(R.id.harem_tlArea).findViewWithTag("showgirl_0");
		System.out.println("DBG locked " + locked + " parent " + locked.getParent() + " kids " + ((ViewGroup) locked.getParent()).getChildCount());
		View h = head(R.id.harem_llConferList, 4001);
		int[] a = new int[2]; h.getLocationInWindow(a); int[] b = new int[2]; locked.getLocationInWindow(b);
		System.out.println("DBG head " + a[0] + "," + a[1] + " " + h.getWidth() + " locked " + b[0] + "," + b[1] + " " + locked.getWidth());
		drag(h, locked);
		System.out.println("DBG toast " + HaremStage.lastToast());
		waitToast("该位置未被开启，无法册封");

		click(R.id.harem_btnBind);
		clickButton("绑定");
		waitToast("绑定成功");
		assertEquals(true, girls().getShowGirl(1001).isBind());
	}

	@Test
	public void upgradeLovesThenCoolsDown() throws Exception {
		openHarem(0);
		clickText("秀女升级");
		waitText("150经验");
		View heart = shownView(R.id.showgirlUpgrade_ivHeart);
		touch(heart);
		clickButton("亲密");
		waitText("十分满意");
		assertEquals(11125f, girls().getShowGirl(1001).getExperience(), 0f);

		clickText("确定");
		touch(heart);
		waitToast("亲密冷却中，请保重龙体");
	}

	@Test
	public void incorporateMergesTwoOfOneQuality() throws Exception {
		openHarem(0);
		clickText("升华合璧");
		waitFor(500);
		dump(shownView(R.id.showgirlIncorporate_tvNum).getRootView(), "");
		drag(head(R.id.showgirlIncorporate_llConferList, 5001), shownView(R.id.showgirl_ivIncorporate1));
		drag(head(R.id.showgirlIncorporate_llConferList, 4001), shownView(R.id.showgirl_ivIncorporate2));
		waitToast("用来合璧的两名秀女品质必须相同");

		drag(head(R.id.showgirlIncorporate_llConferList, 5002), shownView(R.id.showgirl_ivIncorporate2));
		click(R.id.showgirl_btnIncorporate);
		clickText("合璧");
		waitToast("合璧成功");
		assertNotNull(girls().getShowGirl(4003));
		assertNull(girls().getShowGirl(5001));
	}

	@Test
	public void sublimateWithALevel100Helper() throws Exception {
		openHarem(0);
		clickText("升华合璧");
		waitFor(500);
		dump(shownView(R.id.showgirlIncorporate_tvNum).getRootView(), "");
		click(R.id.showgirl_btnSublimate);
		waitToast("第1次升华需要秀女达到100级");

		touch(head(R.id.showgirlIncorporate_llConferList, 2001));
		click(R.id.showgirl_btnSublimate);
		View helper = shownView(R.id.harem_sublime_showGirlHeadListLayout).findViewWithTag(3001);
		helper.performClick();
		click(R.id.harem_sublime_sublimeBtn);
		clickText("确定");
		waitText("升华成功");
		assertEquals(1, girls().getShowGirl(2001).getSublimate());
	}

	static void dump(View v, String ind) {
		if (v.getId() != View.NO_ID && v.getId() > 0x7f000000 || v instanceof android.widget.TextView)
			System.out.println("DBG " + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0x7f000000 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " shown=" + v.isShown() + (v instanceof android.widget.TextView ? " " + ((android.widget.TextView) v).getText() : ""));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				dump(((ViewGroup) v).getChildAt(i), ind + " ");
	}
}
