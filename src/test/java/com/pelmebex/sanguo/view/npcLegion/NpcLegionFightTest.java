package com.pelmebex.sanguo.view.npcLegion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.arena.ArenaStage;
import com.pelmebex.sanguo.view.warpath.ArmyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * A multi-player fight as the program joins it: a legion team for level 10 and up fills up, its
 * fight (2008) answers with a battle id starting with "m" (10701), the multi-fight screen plays
 * that report from the report stand-in (overview and duels) and, once finished, shows its result
 * panel.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class NpcLegionFightTest {
	private Activity activity;

	@Test
	public void aFullTeamFightShowsItsResultPanel() throws Exception {
		activity = ArenaStage.start();
		ArenaStage.post(MessageFactory.creatMessage(-400));
		ArenaStage.waitUntil(() -> army("黄巾兵团") != null);
		army("黄巾兵团").performClick();
		ArenaStage.idle();
		click(R.id.warpath_ivattack);
		ArenaStage.waitUntil(() -> find(R.id.npc_actvlevel_list) != null && find(R.id.npc_actvlevel_list).isShown());
		AutoCompleteTextView levels = (AutoCompleteTextView) find(R.id.npc_actvlevel_list);
		levels.getOnItemClickListener().onItemClick(null, null, 1, 1);
		click(R.id.npc_btcreate);
		ArenaStage.waitUntil(() -> "3/8".equals(text(R.id.npc_tvgroup_number_info)));
		click(R.id.npc_btattck);
		ArenaStage.waitUntil(() -> find(R.id.MultiFight_btnFinish) != null);
		assertEquals("战报ID:m1004", text(R.id.MultiFight_tvBattleId));
		click(R.id.MultiFight_btnFinish);
		ArenaStage.waitUntil(() -> find(R.id.mutilFightResultPanel_btnReturn).isShown());
		assertEquals("3人", text(R.id.mutilFightResultPanel_tvJoinNumValue));
		assertEquals("2人", text(R.id.mutilFightResultPanel_tvAttackNumValue));
		assertEquals("1人", text(R.id.mutilFightResultPanel_tvDefenseNumValue));
		assertEquals("军团贡献", text(R.id.mutilFightResultPanel_tvRewardLabel));
		ListView players = (ListView) find(R.id.mutilFightResultPanel_lvPlayers);
		assertEquals(2, players.getAdapter().getCount());
		// The longest streak first; the winning attackers' contribution is doubled.
		View row = players.getAdapter().getView(0, null, players);
		assertEquals("擂台军团", ((TextView) row.findViewById(R.id.mfrp_tvKindom)).getText().toString());
		assertEquals("张飞", ((TextView) row.findViewById(R.id.mfrp_tvName)).getText().toString());
		assertEquals("12400", ((TextView) row.findViewById(R.id.mfrp_tvReward)).getText().toString());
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
		View v = find(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	private View find(int id) {
		return activity.getWindow().getDecorView().findViewById(id);
	}
}
