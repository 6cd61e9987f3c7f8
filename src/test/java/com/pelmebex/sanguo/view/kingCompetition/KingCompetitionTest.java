package com.pelmebex.sanguo.view.kingCompetition;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.arena.ArenaViewCreator;
import com.pelmebex.sanguo.view.item.ItemsStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The arena window's kingdom card (the king competition), answered by the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class KingCompetitionTest {

	private static String text(int id) {
		return ((TextView) ItemsStage.shownView(id)).getText().toString();
	}

	/**
	 * In the final's first round (2900) the card offers the bet on the two princes; betting the
	 * second prince with the larger sum (2902) shows the bet waiting for the king.
	 */
	@Test
	public void betOnAPrince() throws Exception {
		ItemsStage.start();
		ArenaViewCreator.showQuestPagecard(R.layout.kingcompetition);
		ItemsStage.waitUntil(() -> ItemsStage.shown("张翼德") != null);
		assertEquals("关云长", text(R.id.kingCompetition_tvPrinceBetName1));

		ItemsStage.click(R.id.kingCompetition_rbtnPrinceOption2);
		ItemsStage.click(R.id.kingCompetitionBet_rbtnMoneyOption2);
		ItemsStage.click(R.id.kingCompetitionBet_btnBet);
		ItemsStage.waitUntil(() -> ItemsStage.findText(ItemsStage.shownView(R.id.kingCompetition_KingBet),
				"您竞猜的对象为：张翼德\n您的下注金额为：10万银币\n决选出国王后发放奖励") != null);
	}

	/**
	 * The officials (2904) show the king and the princes in their posts; all kings (2905) show the
	 * first page of two past kings, and there is no page before it.
	 */
	@Test
	public void officialsAndAllKings() throws Exception {
		ItemsStage.start();
		ArenaViewCreator.showQuestPagecard(R.layout.kingcompetition);
		ItemsStage.waitUntil(() -> ItemsStage.shown("张翼德") != null);

		ItemsStage.click(R.id.kingCompetition_tvShowOffcialRank);
		ItemsStage.waitUntil(() -> ItemsStage.findText(ItemsStage.shownView(R.id.kingCompetition_OffcialRank), "曹孟德") != null);
		assertEquals("关云长", text(R.id.kingCompetitionOffcialRank_tvLeftPrince));
		assertEquals("张翼德", text(R.id.kingCompetitionOffcialRank_tvRightPrince));

		ItemsStage.click(R.id.kingCompetition_tvShowAllKing);
		ItemsStage.waitUntil(() -> ItemsStage.shown("刘玄德") != null);
		assertEquals("1/1", text(R.id.kingCompetitionAllKing_tvPageNumber));
		ItemsStage.click(R.id.kingCompetitionHistory_btnPrevious);
		ItemsStage.waitToast("这已是第一页了");
	}
}
