/*
 * Drives the cruise tab and the reputation view of the arena window, which
 * ArenaViewCreator.showQuestPagecard opens for a player that Stage.startItems prepares. Some cases
 * push a reply first to set gold recharged (rg) or reputation (sw). The results are read from
 * toasts, shown texts, and the batch result view caught as the child window container adds it.
 */
package com.pelmebex.sanguo.view.cruise;

import static com.pelmebex.sanguo.Stage.click;
import static com.pelmebex.sanguo.Stage.push;
import static com.pelmebex.sanguo.Stage.shown;
import static com.pelmebex.sanguo.Stage.shownView;
import static com.pelmebex.sanguo.Stage.waitToast;
import static com.pelmebex.sanguo.Stage.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.view.arena.ArenaViewCreator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Cruising to meet generals, from the cruise tab of the arena window, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class CruiseTest {

	@Test
	public void goldCruiseMeetsAGeneralWhoIsRecruited() throws Exception {
		open();
		// Ticking the gold box makes the next cruise a gold cruise; without it the cruise costs
		// prestige, as the next test shows.
		shownView(R.id.cruise_isGoldType_Box).performClick();
		click(R.id.cruise_btn);
		waitUntil(() -> shown("招揽") != null);
		// Only the start of the name is compared, since the level follows it in the same text.
		assertTrue(((TextView) shownView(R.id.cru_rec_nameLevel)).getText().toString().startsWith("武将九"));
		click(R.id.cru_rec_recruitBtn);
		click(R.id.dialog_btn_confirm);
		waitToast("招揽成功，武将九已纳入招募列表.");
	}

	@Test
	public void prestigeCruiseWithoutPrestigeIsRefused() throws Exception {
		open();
		click(R.id.cruise_btn);
		waitToast("威望不足");
	}

	@Test
	public void batchCruiseListsEveryEvent() throws Exception {
		Activity activity = Stage.startItems();
		// VIP 7 (20000 gold recharged) opens batch cruising.
		push(10400, "[{\"rg\":20000}]");
		ArenaViewCreator.showQuestPagecard(R.layout.cruise);
		Stage.idle();
		// This waits for the tab's data before the batch box is ticked.
		waitUntil(() -> shown("威望巡游次数：10") != null);
		shownView(R.id.cruise_isBatchBox).performClick();
		// the result view closes itself a second after the general it met, who then shows; it is
		// held as the child window takes it, since the waiting circle's frames may run past that
		final List<View> batch = new ArrayList<View>();
		ViewGroup child = (ViewGroup) activity.findViewById(R.id.gameStage_childWindowContainer);
		// This replaces any hierarchy listener on the container. It records every added child and
		// ignores removals, so the list keeps the result view after it closes.
		child.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View view) {
				batch.add(view);
			}

			@Override
			public void onChildViewRemoved(View parent, View view) {
			}
		});
		click(R.id.cruise_btn);
		// batch.get(0) is the first view added after the listener was set. Its three event rows
		// mean that every event of the batch is listed.
		waitUntil(() -> !batch.isEmpty() && ((ViewGroup) batch.get(0).findViewById(R.id.batch_event_info)).getChildCount() == 3);
		assertNotNull(Stage.findText(batch.get(0), "批量巡游结果"));
		waitUntil(() -> shown("您巡游偶遇武将八") != null);
	}

	@Test
	public void reputationBuysAGeneralAndRefusesTooLittle() throws Exception {
		Stage.startItems();
		// With sw 1, the first item's exchange succeeds and the second is refused for too little
		// reputation.
		push(10400, "[{\"sw\":1}]");
		ArenaViewCreator.showQuestPagecard(R.layout.cruise_reputation_view);
		Stage.idle();
		assertEquals("当前声望：1", ((TextView) shownView(R.id.reputationView_currentReputation)).getText().toString());
		shownView(R.id.reputationView_genItem1).findViewById(R.id.reputationItem_swExchangeBtn).performClick();
		click(R.id.dialog_btn_confirm);
		waitToast("兑换成功");
		shownView(R.id.reputationView_genItem2).findViewById(R.id.reputationItem_swExchangeBtn).performClick();
		waitToast("声望值不足，每巡游一次可积累1点声望");
	}

	/** Up to 3000 reputation fills the first 600 of the bar's 670 in proportion: 1500 fills 300. */
	@Test
	public void reputationBarFillsInProportion() throws Exception {
		Stage.startItems();
		push(10400, "[{\"sw\":1500}]");
		ArenaViewCreator.showQuestPagecard(R.layout.cruise_reputation_view);
		Stage.idle();
		assertEquals(300, ((ProgressBar) shownView(R.id.reputationView_reputationBar)).getProgress());
	}

	/**
	 * Opens the cruise tab and waits for its prestige-cruise count of 10, which shows that the
	 * tab's data has arrived.
	 */
	private static void open() throws Exception {
		Stage.startItems();
		ArenaViewCreator.showQuestPagecard(R.layout.cruise);
		Stage.idle();
		waitUntil(() -> shown("威望巡游次数：10") != null);
	}
}
