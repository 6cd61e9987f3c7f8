package com.pelmebex.sanguo.view.kingCompetition;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.view.arena.ArenaViewCreator;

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
		return ((TextView) Stage.shownView(id)).getText().toString();
	}

	/**
	 * In the final's first round (2900) the card offers the bet on the two princes; betting the
	 * second prince with the larger sum (2902) shows the bet waiting for the king.
	 */
	@Test
	public void betOnAPrince() throws Exception {
		Stage.startItems();
		ArenaViewCreator.showQuestPagecard(R.layout.kingcompetition);
		// the stage (12901) that comes before the model asks for it is dropped, and its getter asks
		// again: the bet offer shows once that second answer is in
		Stage.waitUntil(() -> Stage.findAny(R.id.kingCompetitionBet_rbtnMoneyOption2) != null);
		assertEquals("关云长", text(R.id.kingCompetition_tvPrinceBetName1));

		Stage.click(R.id.kingCompetition_rbtnPrinceOption2);
		Stage.click(R.id.kingCompetitionBet_rbtnMoneyOption2);
		Stage.click(R.id.kingCompetitionBet_btnBet);
		Stage.waitUntil(() -> Stage.findText(Stage.shownView(R.id.kingCompetition_KingBet),
				"您竞猜的对象为：张翼德\n您的下注金额为：10万银币\n决选出国王后发放奖励") != null);
	}

	/**
	 * The officials (2904) show the king and the princes in their posts; all kings (2905) show the
	 * first page of two past kings, and there is no page before it.
	 */
	@Test
	public void officialsAndAllKings() throws Exception {
		Stage.startItems();
		ArenaViewCreator.showQuestPagecard(R.layout.kingcompetition);
		Stage.waitUntil(() -> Stage.shown("张翼德") != null);

		Stage.click(R.id.kingCompetition_tvShowOffcialRank);
		Stage.waitUntil(() -> Stage.findAny(R.id.kingCompetition_OffcialRank) != null);
		Stage.waitUntil(() -> Stage.findText(Stage.shownView(R.id.kingCompetition_OffcialRank), "曹孟德") != null);
		assertEquals("关云长", text(R.id.kingCompetitionOffcialRank_tvLeftPrince));
		assertEquals("张翼德", text(R.id.kingCompetitionOffcialRank_tvRightPrince));

		Stage.click(R.id.kingCompetition_tvShowAllKing);
		Stage.waitUntil(() -> Stage.shown("刘玄德") != null);
		assertEquals("1/1", text(R.id.kingCompetitionAllKing_tvPageNumber));
		Stage.click(R.id.kingCompetitionHistory_btnPrevious);
		Stage.waitToast("这已是第一页了");
	}
}
