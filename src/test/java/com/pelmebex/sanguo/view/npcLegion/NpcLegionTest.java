package com.pelmebex.sanguo.view.npcLegion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.arena.ArenaStage;
import com.pelmebex.sanguo.view.warpath.ArmyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The NPC legion as the program joins it: attacking the campaign map's team army (type 3) sends
 * -1500, whose window asks the game server stand-in for the teams against it (2000); a team is
 * joined (2004), formed with a level limit (2002) and sent to fight (2008).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class NpcLegionTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = ArenaStage.start();
		ArenaStage.post(MessageFactory.creatMessage(-400));
		ArenaStage.waitUntil(() -> army("黄巾兵团") != null);
		army("黄巾兵团").performClick();
		ArenaStage.idle();
		click(R.id.warpath_ivattack);
		ArenaStage.waitUntil(() -> teams() != null && teams().getChildCount() > 0);
	}

	/** The army's header and the teams formed against it; joining one above the role's level is refused. */
	@Test
	public void theTeamArmyListsItsTeams() throws Exception {
		assertEquals("黄巾兵团", text(R.id.npc_tvteam_name));
		assertEquals("lv 3", text(R.id.npc_tvlevel));
		assertEquals("110军功", text(R.id.npc_tvarmy_reward_info));
		assertEquals("3", text(R.id.npc_tvarmy_warMun_info));
		assertEquals("青铜剑", text(R.id.npc_tvdlwp));
		View row = teams().getChildAt(0);
		assertEquals("张飞", ((TextView) row.findViewById(R.id.armylist_tvnick_name)).getText().toString());
		assertEquals("10级以上", ((TextView) row.findViewById(R.id.armylist_tvlevel_info)).getText().toString());
		assertEquals("(首次攻击)", ((TextView) row.findViewById(R.id.armylist_tvfirst_att)).getText().toString());
		row.findViewById(R.id.armylist_btjoin).performClick();
		ArenaStage.waitUntil(() -> "您的等级不够".equals(ArenaStage.lastToast()));
	}

	/** A team formed with a chosen level limit: the role leads it, and too few members cannot fight. */
	@Test
	public void aFormedTeamIsLedByTheRole() throws Exception {
		AutoCompleteTextView levels = (AutoCompleteTextView) find(R.id.npc_actvlevel_list);
		assertEquals(11, levels.getAdapter().getCount());
		levels.getOnItemClickListener().onItemClick(null, null, 2, 2);
		assertEquals("20", text(R.id.npc_tv_requestlevel));
		click(R.id.npc_btcreate);
		ArenaStage.waitUntil(() -> find(R.id.npc_llgroup_lay).isShown());
		assertEquals(ArenaStage.ROLE, text(R.id.npc_tvTgroup_info));
		assertEquals("1/8", text(R.id.npc_tvgroup_number_info));
		assertEquals(View.VISIBLE, find(R.id.npc_llbt_list).getVisibility());
		assertEquals("20级以上", ((TextView) teams().getChildAt(1).findViewById(R.id.armylist_tvlevel_info)).getText().toString());
		click(R.id.npc_btattck);
		ArenaStage.waitUntil(() -> "未达到开战最低人数".equals(ArenaStage.lastToast()));
	}

	private ViewGroup teams() {
		return (ViewGroup) find(R.id.npc_llarmy_list);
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

	private View find(int id) {
		return activity.getWindow().getDecorView().findViewById(id);
	}
}
