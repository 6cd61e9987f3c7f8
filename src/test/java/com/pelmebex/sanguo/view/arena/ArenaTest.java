package com.pelmebex.sanguo.view.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.common.MsgDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The arena (群英会) as the program opens it (-3700), its heroes' ranking and hall of fame (-3701),
 * answered by the stand-in game server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class ArenaTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Every test starts from the arena page at rank 15. Waiting on that text makes sure the
		// -3700 answer has been drawn before any click.
		activity = Stage.startCreated("擂台官");
		Stage.post(MessageFactory.creatMessage(-3700));
		Stage.waitUntil(() -> "我的排名：15".equals(Stage.text(R.id.arena_tvCurrentRanking)));
	}

	/** The page shows the six places and the records; beating 10th place moves the player up to it. */
	@Test
	public void challengeWinsTheEnemysPlace() throws Exception {
		// Five challenges before the one made below; the win leaves four.
		assertEquals("挑战次数：5次", Stage.text(R.id.arena_tvChallengeNumber));
		assertEquals("曹仁", enemyName(0));
		ListView log = (ListView) activity.findViewById(R.id.arena_lvLog);
		// Two records before the win; the win adds one, at the top.
		assertEquals(2, log.getAdapter().getCount());

		enemy(0).findViewById(R.id.arena_ivEnemyHead).performClick();
		// the win comes with the new page data, drawn when the duel's playback ends (-502)
		Stage.waitUntil(() -> {
			// Posted on every check, not once: only a -502 that comes after the win's answer
			// redraws the page, and that answer's timing is not fixed.
			Stage.post(MessageFactory.creatMessage(-502));
			return "我的排名：10".equals(Stage.text(R.id.arena_tvCurrentRanking));
		});
		assertEquals("挑战次数：4次", Stage.text(R.id.arena_tvChallengeNumber));
		assertEquals(3, log.getAdapter().getCount());
		// Item 0 is the newest record; its row map carries the move under "ranking".
		assertEquals("升至10名", ((java.util.Map<?, ?>) log.getAdapter().getItem(0)).get("ranking"));
	}

	/** The challenge's duel is against the challenged player: its result names 曹仁 beaten. */
	@Test
	public void challengeDuelIsAgainstTheChallenged() throws Exception {
		enemy(0).findViewById(R.id.arena_ivEnemyHead).performClick();
		// The duel screen shows only after the challenge's answer. Its finish button ends the
		// playback so that the result appears.
		Stage.waitUntil(() -> Stage.findAny(R.id.Duel_btnFinish) != null);
		Stage.click(R.id.Duel_btnFinish);
		Stage.waitUntil(() -> Stage.shown("您击败了：曹仁") != null);
	}

	/** The player's own place is refused before anything is sent; an outdated ranking is the server's refusal. */
	@Test
	public void challengeRefusesOwnPlaceAndAnOutdatedRanking() throws Exception {
		// The last of the six slots is the player's own place, at rank 15. The toast follows
		// straight from the click, so nothing is waited for.
		enemy(5).findViewById(R.id.arena_ivEnemyHead).performClick();
		assertEquals("不能挑战自己", Stage.lastToast());
		// This challenge does go out, and the refusal comes back in an answer, so its toast is
		// waited for.
		enemy(1).findViewById(R.id.arena_ivEnemyHead).performClick();
		Stage.waitUntil(() -> "挑战对象排名发生变化".equals(Stage.lastToast()));
	}

	/** The ranking reward is shown once; the second claim is the server's refusal. */
	@Test
	public void rankingRewardIsClaimedOnce() throws Exception {
		activity.findViewById(R.id.arena_tvReward).performClick();
		// dialogText is null until the reward dialog shows, so it is checked before contains.
		Stage.waitUntil(() -> Stage.dialogText() != null && Stage.dialogText().contains("上期排名：20"));
		assertTrue(Stage.dialogText(), Stage.dialogText().contains("银币：10000"));
		// The shared dialog is closed before the second claim.
		MsgDialog.getInstance().close();
		activity.findViewById(R.id.arena_tvReward).performClick();
		Stage.waitUntil(() -> "每年冬季晚上10点结算本期奖励".equals(Stage.lastToast()));
	}

	/** 查看英雄榜 opens the ranking with the player's own place and reward; 名人堂 pages four sessions at a time. */
	@Test
	public void rankingAndHallOfFame() throws Exception {
		activity.findViewById(R.id.arena_tvRankingList).performClick();
		Stage.idle();
		Stage.waitUntil(() -> "10000银币".equals(Stage.text(R.id.arenaRankingList_tvMyRewardSilver)));
		ListView ranking = (ListView) activity.findViewById(R.id.arenaRankingList_lvRankingList);
		assertEquals(4, ranking.getAdapter().getCount());
		// The player's own row is the parent of its reward text. The rank is read from that row,
		// not from the list.
		View mine = (View) activity.findViewById(R.id.arenaRankingList_tvMyRewardSilver).getParent();
		assertEquals("15", Stage.text(mine, R.id.arenaRankingList_tvRanking));

		Stage.clickText(activity.getWindow().getDecorView(), "名人堂");
		// Six sessions at four a page make two pages: four on the first, two on the second.
		Stage.waitUntil(() -> "1/2".equals(Stage.text(R.id.arenaCelebrity_tvPageNumber)));
		ListView fame = (ListView) activity.findViewById(R.id.arenaCelebrity_lvCelebrityList);
		assertEquals(4, fame.getAdapter().getCount());
		activity.findViewById(R.id.arenaCelebrity_btnPrevious).performClick();
		// Turning past either end gives a toast at once, with no wait.
		assertEquals("这已是第一页了", Stage.lastToast());
		activity.findViewById(R.id.arenaCelebrity_btnNext).performClick();
		Stage.waitUntil(() -> "2/2".equals(Stage.text(R.id.arenaCelebrity_tvPageNumber)));
		assertEquals(2, ((ListView) activity.findViewById(R.id.arenaCelebrity_lvCelebrityList)).getAdapter().getCount());
		activity.findViewById(R.id.arenaCelebrity_btnNext).performClick();
		assertEquals("这已是最后一页了", Stage.lastToast());
	}

	/**
	 * Enemy slots are the children of arena_layEnemies, in the order the page shows them.
	 */
	private EnemyView enemy(int i) {
		return (EnemyView) ((LinearLayout) activity.findViewById(R.id.arena_layEnemies)).getChildAt(i);
	}

	private String enemyName(int i) {
		return ((TextView) enemy(i).findViewById(R.id.arena_tvEnemyName)).getText().toString();
	}
}
