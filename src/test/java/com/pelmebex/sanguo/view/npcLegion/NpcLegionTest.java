package com.pelmebex.sanguo.view.npcLegion;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The NPC legion as the program joins it: attacking the campaign map's team army (type 3) sends
 * -1500, whose window asks the game server stand-in for the teams against it (2000); a team is
 * joined (2004), formed with a level limit (2002) and sent to fight (2008), whose multi-player
 * fight shows its report and result panel.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class NpcLegionTest {
	/**
	 * The role created in setUp. The team leader text must equal this name.
	 */
	private static final String ROLE = "擂台官";

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Every test starts from a created role on the team army's window, with at least one team
		// listed.
		activity = Stage.startCreated(ROLE);
		Stage.post(MessageFactory.creatMessage(-400));
		// The army can be found by name only once the campaign map is drawn.
		Stage.waitUntil(() -> Stage.army("黄巾兵团") != null);
		Stage.army("黄巾兵团").performClick();
		// Runs the looper so the army's panel is up before its attack button is clicked.
		Stage.idle();
		Stage.click(R.id.warpath_ivattack);
		// teams() is null until the window is built, so that is checked first.
		Stage.waitUntil(() -> teams() != null && teams().getChildCount() > 0);
	}

	/** The army's header and the teams formed against it; joining one above the role's level is refused. */
	@Test
	public void theTeamArmyListsItsTeams() throws Exception {
		assertEquals("黄巾兵团", Stage.text(R.id.npc_tvteam_name));
		assertEquals("lv 3", Stage.text(R.id.npc_tvlevel));
		assertEquals("110军功", Stage.text(R.id.npc_tvarmy_reward_info));
		assertEquals("3", Stage.text(R.id.npc_tvarmy_warMun_info));
		assertEquals("青铜剑", Stage.text(R.id.npc_tvdlwp));
		View row = teams().getChildAt(0);
		assertEquals("张飞", ((TextView) row.findViewById(R.id.armylist_tvnick_name)).getText().toString());
		assertEquals("10级以上", ((TextView) row.findViewById(R.id.armylist_tvlevel_info)).getText().toString());
		assertEquals("(首次攻击)", ((TextView) row.findViewById(R.id.armylist_tvfirst_att)).getText().toString());
		row.findViewById(R.id.armylist_btjoin).performClick();
		// The first team asks for level 10 and up, above the role's level, so the join is refused
		// by toast.
		Stage.waitUntil(() -> "您的等级不够".equals(Stage.lastToast()));
	}

	/** A team formed with a chosen level limit: the role leads it, and too few members cannot fight. */
	@Test
	public void aFormedTeamIsLedByTheRole() throws Exception {
		AutoCompleteTextView levels = (AutoCompleteTextView) find(R.id.npc_actvlevel_list);
		// Eleven level choices.
		assertEquals(11, levels.getAdapter().getCount());
		// Calling the listener directly picks entry 2 without opening the dropdown. Entry 2 gives
		// level 20 and entry 1 level 10: ten levels a step.
		levels.getOnItemClickListener().onItemClick(null, null, 2, 2);
		assertEquals("20", Stage.text(R.id.npc_tv_requestlevel));
		Stage.click(R.id.npc_btcreate);
		Stage.waitUntil(() -> find(R.id.npc_llgroup_lay).isShown());
		assertEquals(ROLE, Stage.text(R.id.npc_tvTgroup_info));
		// A new team holds only its leader, 1 of 8.
		assertEquals("1/8", Stage.text(R.id.npc_tvgroup_number_info));
		assertEquals(View.VISIBLE, find(R.id.npc_llbt_list).getVisibility());
		// The own team is listed second, after the team that was already there.
		assertEquals("20级以上", ((TextView) teams().getChildAt(1).findViewById(R.id.armylist_tvlevel_info)).getText().toString());
		Stage.click(R.id.npc_btattck);
		// One member is below the minimum needed to fight.
		Stage.waitUntil(() -> "未达到开战最低人数".equals(Stage.lastToast()));
	}

	/** Dissolving the own team (2003, confirmed) brings back the panel to create one, and the list drops the team. */
	@Test
	public void aDissolvedTeamLeavesTheCreatePanel() throws Exception {
		Stage.click(R.id.npc_btcreate);
		Stage.waitUntil(() -> teams().getChildCount() == 2 && find(R.id.npc_llgroup_lay).isShown());
		Stage.click(R.id.npc_btdissolve);
		Stage.click(R.id.dialog_btn_confirm);
		Stage.waitUntil(() -> find(R.id.npc_btcreate).isShown());
		// Back to the single team that was listed before creating.
		assertEquals(1, teams().getChildCount());
	}

	/** A team limited to the own kingdom (本国): the list names the kingdom of its limit. */
	@Test
	public void anOwnKingdomTeamNamesItsKingdom() throws Exception {
		// This button limits the new team to the own kingdom.
		Stage.click(R.id.npc_rblimit_world);
		Stage.click(R.id.npc_btcreate);
		Stage.waitUntil(() -> teams().getChildCount() == 2);
		assertEquals("蜀", ((TextView) teams().getChildAt(1).findViewById(R.id.armylist_tvworld)).getText().toString());
	}

	/**
	 * A multi-player fight: a team for level 10 and up fills up, its fight (2008) answers with a
	 * battle id starting with "m" (10701), the multi-fight screen plays that report from the report
	 * stand-in (overview and duels) and, once finished, shows its result panel.
	 */
	@Test
	public void aFullTeamFightShowsItsResultPanel() throws Exception {
		AutoCompleteTextView levels = (AutoCompleteTextView) find(R.id.npc_actvlevel_list);
		levels.getOnItemClickListener().onItemClick(null, null, 1, 1);
		Stage.click(R.id.npc_btcreate);
		// The team fills up to 3 members after it is created, and the fight is started only after
		// that.
		Stage.waitUntil(() -> "3/8".equals(Stage.text(R.id.npc_tvgroup_number_info)));
		Stage.click(R.id.npc_btattck);
		// find returns null until the multi-fight screen is built.
		Stage.waitUntil(() -> find(R.id.MultiFight_btnFinish) != null);
		assertEquals("战报ID:m1004", Stage.text(R.id.MultiFight_tvBattleId));
		Stage.click(R.id.MultiFight_btnFinish);
		Stage.waitUntil(() -> find(R.id.mutilFightResultPanel_btnReturn).isShown());
		assertEquals("3人", Stage.text(R.id.mutilFightResultPanel_tvJoinNumValue));
		assertEquals("2人", Stage.text(R.id.mutilFightResultPanel_tvAttackNumValue));
		assertEquals("1人", Stage.text(R.id.mutilFightResultPanel_tvDefenseNumValue));
		assertEquals("军团贡献", Stage.text(R.id.mutilFightResultPanel_tvRewardLabel));
		ListView players = (ListView) find(R.id.mutilFightResultPanel_lvPlayers);
		// Two rows, one fewer than the three who joined.
		assertEquals(2, players.getAdapter().getCount());
		// The longest streak first; the winning attackers' contribution is doubled.
		View row = players.getAdapter().getView(0, null, players);
		assertEquals("擂台军团", ((TextView) row.findViewById(R.id.mfrp_tvKindom)).getText().toString());
		assertEquals("张飞", ((TextView) row.findViewById(R.id.mfrp_tvName)).getText().toString());
		assertEquals("12400", ((TextView) row.findViewById(R.id.mfrp_tvReward)).getText().toString());
	}

	private ViewGroup teams() {
		return (ViewGroup) find(R.id.npc_llarmy_list);
	}

	/**
	 * Looks the id up in the activity's whole view tree, returning null when it is not there.
	 */
	private View find(int id) {
		return activity.findViewById(id);
	}
}
