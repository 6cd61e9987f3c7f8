package com.pelmebex.sanguo.view.warpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.arena.ArenaStage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The campaign as the program joins it: the warpath scene (-400) asks the game server stand-in
 * for the map's progress, an army's panel sends the challenge (601), the battle id opens the duel
 * replay from the report stand-in, and its end shows the result panel or the fail advice.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class WarpathBattleTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = ArenaStage.start();
		ArenaStage.post(MessageFactory.creatMessage(-400));
		ArenaStage.waitUntil(() -> army("黄巾先锋") != null);
	}

	/** A won duel shows what was beaten and gained; back on the map the next army can be attacked. */
	@Test
	public void attackingAnArmyPlaysTheDuelAndShowsTheResult() throws Exception {
		attack("黄巾先锋");
		assertEquals("您击败了：黄巾先锋", text(R.id.ResultPanel_tvInfomation));
		assertEquals("您获得了：20军功", text(R.id.ResultPanel_tvAttackedGet));
		click(R.id.DuelResult_btnReturn);
		ArenaStage.waitUntil(() -> army("张角") != null);
		army("黄巾精兵").performClick();
		ArenaStage.idle();
		assertEquals("当前可攻击", text(R.id.warpath_ivTip));
	}

	/** A lost duel shows the loss and the advice to grow stronger. */
	@Test
	public void aLostDuelShowsTheFailAdvice() throws Exception {
		attack("黄巾先锋");
		click(R.id.DuelResult_btnReturn);
		ArenaStage.waitUntil(() -> army("张角") != null);
		attack("黄巾精兵");
		assertEquals("您没能打败黄巾精兵", text(R.id.ResultPanel_tvInfomation));
		ArenaStage.waitUntil(() -> shown(R.id.duelFail_toast));
		assertEquals("胜败乃兵家常事，请提升实力后再来挑战！", text(R.id.duelFail_toast));
	}

	/** The raiders of an army (603): its first, best and newest conquerors. */
	@Test
	public void raidersListTheArmysConquerors() throws Exception {
		army("黄巾先锋").performClick();
		ArenaStage.idle();
		click(R.id.warpath_ivRaiders);
		ArenaStage.waitUntil(() -> "关羽".equals(text(R.id.warpath_raiders_tvBestName)));
		assertEquals("张飞", text(R.id.warpath_raiders_tvFirstName));
		assertEquals("(12级 蜀)", text(R.id.warpath_raiders_tvFirstAbout));
		assertEquals(2, ((ViewGroup) find(R.id.warpath_raiders_layRecent)).getChildCount());
	}

	/** The boss panel (4001) shows the first-attack reward; its kill ranking (4002) lists the killers. */
	@Test
	public void theBossAndItsKillRanking() throws Exception {
		army("黄巾天公").performClick();
		ArenaStage.waitUntil(() -> "已有3人成功击杀 您还未成功击杀".equals(text(R.id.bossView_rankingsDescription)));
		assertEquals("消耗：0军令", text(R.id.bossView_attack_cost));
		assertEquals("几率获得 12魂石（首攻必掉）", text(R.id.bossView_may_get));
		click(R.id.bossView_rankingListBtn);
		ArenaStage.waitUntil(() -> {
			View list = find(R.id.bossRanking_rankingList);
			return list != null && ((android.widget.ListView) list).getAdapter() != null;
		});
		android.widget.ListView list = (android.widget.ListView) find(R.id.bossRanking_rankingList);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("张飞", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("name"));
	}

	/** An army behind another names the one to beat first; the next power waits for this one. */
	@Test
	public void aLockedArmyAndTheNextPowerTellWhyNot() throws Exception {
		army("黄巾精兵").performClick();
		ArenaStage.idle();
		assertEquals("必须先击败[黄巾先锋]才可攻击", text(R.id.warpath_ivTip));
		click(R.id.warpathArmyPanel_close);
		click(R.id.warpath_btnRight);
		assertEquals("通关当前势力才能进入下个势力", ArenaStage.lastToast());
	}

	private void attack(String name) throws Exception {
		army(name).performClick();
		ArenaStage.idle();
		click(R.id.warpath_ivattack);
		ArenaStage.waitUntil(() -> shown(R.id.Duel_btnFinish));
		click(R.id.Duel_btnFinish);
		ArenaStage.waitUntil(() -> shown(R.id.DuelResult_btnReturn));
	}

	private View army(String name) {
		View lay = find(R.id.warpath_layArmy);
		if (!(lay instanceof ViewGroup))
			return null;
		ViewGroup g = (ViewGroup) lay;
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (v instanceof ArmyView && name.equals(((ArmyView) v).getData().get("name")))
				return v;
		}
		return null;
	}

	private void click(int id) {
		View v = find(id);
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), v);
		v.performClick();
		ArenaStage.idle();
	}

	private String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	private boolean shown(int id) {
		View v = find(id);
		return v != null && v.isShown();
	}

	private View find(int id) {
		return activity.getWindow().getDecorView().findViewById(id);
	}
}
