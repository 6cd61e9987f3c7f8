package com.pelmebex.sanguo.view.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The exam (科举) as the kingdom panel's exam button opens it (-5100), its top players (-5101) and
 * palace exam winners (-5102), answered by the stand-in game server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class ExamTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = Stage.startCreated("擂台官");
	}

	/** Two questions answered one after the other end in the result; the day's reward is then taken once. */
	@Test
	public void examIsAnsweredToTheResultAndRewarded() throws Exception {
		Stage.post(MessageFactory.creatMessage(-5100));
		// 0/3: none of the day's three exams taken.
		Stage.waitUntil(() -> "今日答题次数：0/3".equals(Stage.text(R.id.exam_tvExamNum)));
		// the reward reads the model's exam data; a reply that comes before the view's first time
		// tick made that data is lost to it, and the data's getter asks again: a user's click comes later
		Stage.waitUntil(() -> GameModel.getInstance().getModelDataRoot().getExamModelData().getExamMax() == 3);
		// no exam taken yet: the reward is refused before anything is sent
		activity.findViewById(R.id.exam_btnReward).performClick();
		// Read straight after the click, since the refusal comes before anything is sent.
		assertEquals("您今日还没有完成过科举答题，无法领取奖励", Stage.lastToast());

		activity.findViewById(R.id.exam_btnBegin).performClick();
		Stage.waitUntil(() -> "桃园结义的三人中年纪最长的是？".equals(Stage.text(R.id.exam_tvQuestionContent)));
		assertEquals("当前答题进度：1/2", Stage.text(R.id.exam_tvProgress));
		activity.findViewById(R.id.exam_btnSubmit).performClick();
		// Submitting with no option picked is refused in the same way, at once.
		assertEquals("请选择一个答案之后再提交", Stage.lastToast());

		assertEquals("刘备", Stage.text(R.id.exam_rbtnOptionB));
		activity.findViewById(R.id.exam_rbtnOptionB).performClick();
		activity.findViewById(R.id.exam_btnSubmit).performClick();
		Stage.waitUntil(() -> "当前答题进度：2/2".equals(Stage.text(R.id.exam_tvProgress)));
		// the answer's toast may come a frame after the next question
		Stage.waitToast("回答正确，获得100分");
		assertEquals("当前总分：100", Stage.text(R.id.exam_tvScore));

		activity.findViewById(R.id.exam_rbtnOptionA).performClick();
		activity.findViewById(R.id.exam_btnSubmit).performClick();
		Stage.waitUntil(() -> activity.findViewById(R.id.examResult_tvScore) != null);
		// 190 in total: 100 for the first question, so the second gave 90.
		assertEquals("本次答题总分为：190", Stage.text(R.id.examResult_tvScore));
		assertEquals("恭喜您成功刷新今日答题最高总分！", Stage.text(R.id.examResult_tvResult));
		activity.findViewById(R.id.examResult_btnReturn).performClick();
		Stage.idle();

		// one of three exams taken: the reward asks first, as no more exams follow it
		activity.findViewById(R.id.exam_btnReward).performClick();
		Stage.idle();
		// The dialog's text is passed as the message, so a failure shows what the dialog said.
		assertTrue(Stage.dialogText(), Stage.dialogText().startsWith("您今日还有剩余答题次数"));
		Stage.clickText(Stage.shownDialog().getWindow().getDecorView(), "确定");
		Stage.waitUntil(() -> Stage.dialogText() != null && Stage.dialogText().startsWith("恭喜您成功领取科举会试奖励5000银币"));
		// Closed before the page is clicked again.
		Stage.shownDialog().close();
		activity.findViewById(R.id.exam_btnReward).performClick();
		// A second take on the same day is refused at once.
		assertEquals("您已领取过今日科举奖励，不可重复领取", Stage.lastToast());
	}

	/** 金榜题名 lists both exams' first three and the player's own place; 国家排名 shows the kingdoms' totals. */
	@Test
	public void topPlayersAndKingdoms() throws Exception {
		Stage.post(MessageFactory.creatMessage(-5101));
		Stage.waitUntil(() -> {
			ListView first = (ListView) activity.findViewById(R.id.lvExamFirst);
			return first != null && first.getAdapter().getCount() == 3;
		});
		// Both lists hold three rows, each exam's first three.
		assertEquals(3, ((ListView) activity.findViewById(R.id.lvExamFinal)).getAdapter().getCount());
		View mine = activity.findViewById(R.id.examTopPlayer_layBottomFirst);
		assertEquals("未进榜", Stage.text(mine, R.id.examTopPlayer_tvRanking));
		// The player's own row: not on the list, with a score of 190.
		assertEquals("190", Stage.text(mine, R.id.examTopPlayer_tvScore));
		assertEquals("未进榜", Stage.text(activity.findViewById(R.id.examTopPlayer_layBottomFinal), R.id.examTopPlayer_tvName));

		activity.findViewById(R.id.examTop_btnTopKindom).performClick();
		Stage.idle();
		assertEquals("第一", Stage.text(R.id.examTopKindom_tvRanking1));
		assertEquals("5000", Stage.text(R.id.examTopKindom_tvScore1));
	}

	/** 状元榜 pages the palace exam winners four years at a time. */
	@Test
	public void palaceExamWinnersArePaged() throws Exception {
		Stage.post(MessageFactory.creatMessage(-5102));
		// 1/2: two pages of four years each.
		Stage.waitUntil(() -> "1/2".equals(Stage.text(R.id.examHistory_tvNum)));
		assertEquals(4, ((ListView) activity.findViewById(R.id.examHistory_lvHistory)).getAdapter().getCount());
		activity.findViewById(R.id.examHistory_btnPrevious).performClick();
		// Paging before the first page or after the last is refused at once.
		assertEquals("这已是第一页了", Stage.lastToast());
		activity.findViewById(R.id.examHistory_btnNext).performClick();
		Stage.waitUntil(() -> "2/2".equals(Stage.text(R.id.examHistory_tvNum)));
		activity.findViewById(R.id.examHistory_btnNext).performClick();
		assertEquals("这已是最后一页了", Stage.lastToast());
	}
}
