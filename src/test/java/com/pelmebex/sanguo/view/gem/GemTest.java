/*
 * Drives the war-soul window through four flows: splitting an item into stones, turning stones
 * into souls, taking a soul off and putting one on, and exchanging stones for an item. Each flow
 * starts the items scene. It then reaches a page either by posting a page message or by calling
 * GemCreator.showPageCards. Next it waits until the server's reply fills a list, grid or label,
 * clicks a button, confirms each dialog, and waits for the resulting toast. The flows read the
 * shared GameModel singleton only to check results. The private helpers open a page and read a
 * label without failing when the label is absent.
 */
package com.pelmebex.sanguo.view.gem;

import static com.pelmebex.sanguo.Stage.click;
import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.waitToast;
import static com.pelmebex.sanguo.Stage.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The war-soul window: split, merge, mount and exchange, against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class GemTest {

	@Test
	public void splitsAnItemIntoSoulStones() throws Exception {
		// The list is looked up right after the post, so the page's views exist before the reply
		// fills them; the waits below poll the count until it does.
		View root = open(-4900);
		AdapterView<?> list = (AdapterView<?>) root.findViewById(R.id.gem_lvEquipment);
		waitUntil(() -> list.getCount() == 1);
		// The split adds 30 stones: 120 before, 150 after, as the last wait checks.
		waitUntil(() -> "当前魂石数量：120".equals(text(root, R.id.gemSplit_tvGemTotalNum)));
		root.findViewById(R.id.gemSplit_btnSplit).performClick();
		// This first confirm answers the split's own question.
		click(R.id.dialog_btn_confirm);
		// The helmet is strengthened, so a second dialog says it is demoted first.
		click(R.id.dialog_btn_confirm);
		waitToast("分解成功，获得30魂石");
		waitUntil(() -> "当前魂石数量：150".equals(text(root, R.id.gemSplit_tvGemTotalNum)));
	}

	@Test
	public void turnsStonesIntoASoulAndRefusesTooFewSouls() throws Exception {
		Stage.startItems();
		GemCreator.showPageCards(GemCreator.MERGE);
		Stage.idle();
		// The grid is looked up once and then only polled, so the same adapter view must stay
		// shown while the science reply arrives.
		AdapterView<?> grid = (AdapterView<?>) Stage.shownView(R.id.gemMerge_gvGem);
		// and the science the page asked for (802) in: its waiting panel, which takes the clicks, gone
		waitUntil(() -> grid.getCount() == 4 && Stage.findAny(R.id.waiting) == null);
		Stage.shownView(R.id.gemMerge_btnMerge).performClick();
		click(R.id.dialog_btn_confirm);
		waitToast("转化成功，获得12个1级战魂");

		// Level 3: only one soul, two make the next level.
		grid.performItemClick(null, 3, 3);
		// No confirm is clicked here, because the refusal comes as a toast before any dialog.
		Stage.shownView(R.id.gemMerge_btnMerge).performClick();
		waitToast("战魂不足，不可合成");
	}

	@Test
	public void dismountsAndMountsASoul() throws Exception {
		Stage.startItems();
		post(MessageFactory.creatMessage(-4901));
		AdapterView<?> list = (AdapterView<?>) Stage.shownView(R.id.gem_lvEquipment);
		// There are two rows: the cloak at position 0, which the mount button acts on first, and
		// the helmet at position 1.
		waitUntil(() -> list.getCount() == 2);
		// The cloak (first) carries a level-2 soul: the button takes it off.
		Stage.shownView(R.id.gemMount_btnMount).performClick();
		click(R.id.dialog_btn_confirm);
		waitToast("拆卸成功");

		// The helmet has none: the first soul (level 1) goes on it.
		list.performItemClick(null, 1, 1);
		AdapterView<?> gems = (AdapterView<?>) Stage.shownView(R.id.gemMount_gvGem);
		// Position 0 of the soul grid picks the first soul, the level-1 one.
		gems.performItemClick(null, 0, 0);
		Stage.shownView(R.id.gemMount_btnMount).performClick();
		click(R.id.dialog_btn_confirm);
		waitToast("镶嵌成功");
		// Equipment 3 is the helmet chosen above, and its mount level now equals the level-1 soul
		// put on it.
		assertEquals(1, GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(3).getMountLevel());
	}

	@Test
	public void exchangesStonesForAnItemAndRefusesMissingSouls() throws Exception {
		Stage.startItems();
		GemCreator.showPageCards(GemCreator.EXCHANGE);
		Stage.idle();
		// The page was opened without an activity handle, so its root is reached through one of
		// its own shown buttons.
		View root = Stage.shownView(R.id.gemExchange_btnExchange).getRootView();
		waitUntil(() -> "黄金盔".equals(text(root, R.id.gemExchange_tvEquipmentName)));
		root.findViewById(R.id.gemExchange_rbtnGem0).performClick();
		root.findViewById(R.id.gemExchange_btnExchange).performClick();
		click(R.id.dialog_btn_confirm);
		waitToast("获得黄金盔，并已放入仓库。");

		root.findViewById(R.id.gemExchange_rbtnGem11).performClick();
		root.findViewById(R.id.gemExchange_btnExchange).performClick();
		// The dialog is confirmed before the refusal arrives, so the count check comes only after
		// the confirm.
		click(R.id.dialog_btn_confirm);
		waitToast("3级战魂数量不足");
	}

	/**
	 * Starts the items scene and posts the page message; the decor view is returned at once,
	 * before any reply, for callers to poll.
	 */
	private static View open(int messageId) throws Exception {
		Activity a = Stage.startItems();
		post(MessageFactory.creatMessage(messageId));
		return a.getWindow().getDecorView();
	}

	/**
	 * Returns null when no such view is shown, so the waits' "x".equals(...) predicates stay false
	 * rather than throw.
	 */
	private static String text(View root, int id) {
		View v = root.findViewById(id);
		return v == null ? null : ((TextView) v).getText().toString();
	}
}
