package com.pelmebex.sanguo.view.warpath;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.lib.graphics2d.animation.FrameAnimation;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
		activity = Stage.startCreated("擂台官");
		Stage.post(MessageFactory.creatMessage(-400));
		Stage.waitUntil(() -> Stage.army("黄巾先锋") != null);
		// the scene's requests are answered behind the waiting panel, which drops a click's request
		Stage.waitReplies();
	}

	/**
	 * A won duel shows what was beaten and gained; back on the map the next army can be attacked,
	 * and a lost duel against it shows the loss and the advice to grow stronger.
	 */
	@Test
	public void wonAndLostDuelsShowTheirResults() throws Exception {
		attack("黄巾先锋");
		assertEquals("您击败了：黄巾先锋", Stage.text(R.id.ResultPanel_tvInfomation));
		assertEquals("您获得了：20军功", Stage.text(R.id.ResultPanel_tvAttackedGet));
		Stage.click(R.id.DuelResult_btnReturn);
		Stage.waitUntil(() -> Stage.army("张角") != null);
		Stage.army("黄巾精兵").performClick();
		Stage.idle();
		assertEquals("当前可攻击", Stage.text(R.id.warpath_ivTip));

		attack("黄巾精兵");
		assertEquals("您没能打败黄巾精兵", Stage.text(R.id.ResultPanel_tvInfomation));
		Stage.waitUntil(() -> Stage.findAny(R.id.duelFail_toast) != null);
		assertEquals("胜败乃兵家常事，请提升实力后再来挑战！", Stage.text(R.id.duelFail_toast));
	}

	/** With the armies before him beaten, a won duel against 张角 (1003) plays his plot back on the map. */
	@Test
	public void beatingZhangJiaoPlaysHisPlot() throws Exception {
		Stage.push(10600, "[0, {\"mid\": 0, \"dai\": [{\"id\": 1001, \"sl\": 3}, {\"id\": 1002, \"sl\": 3}]}]");
		Stage.waitUntil(() -> Stage.army("张角") != null);
		Stage.army("张角").performClick();
		Stage.idle();
		Stage.click(R.id.warpath_ivattack);
		// the troops are not full (7): attack anyway
		Stage.clickButton("出战");
		Stage.waitUntil(() -> Stage.findAny(R.id.Duel_btnFinish) != null);
		Stage.click(R.id.Duel_btnFinish);
		Stage.waitUntil(() -> Stage.findAny(R.id.DuelResult_btnReturn) != null);
		assertEquals("您击败了：张角", Stage.text(R.id.ResultPanel_tvInfomation));
		Stage.click(R.id.DuelResult_btnReturn);
		Stage.waitUntil(() -> "张角".equals(Stage.text(R.id.plot_right_person_name)));
	}

	/** A report the report server does not hold (a mail's old battle link): the game says so. */
	@Test
	public void aMissingReportIsToldOf() throws Exception {
		Stage.post(MessageFactory.creatMessage(-500, "w9999"));
		Stage.waitUntil(() -> "战报数据获取失败!".equals(Stage.dialogText()));
	}

	/** The raiders of an army (603): its first, best and newest conquerors. */
	@Test
	public void raidersListTheArmysConquerors() throws Exception {
		Stage.army("黄巾先锋").performClick();
		Stage.idle();
		Stage.click(R.id.warpath_ivRaiders);
		Stage.waitUntil(() -> "关羽".equals(Stage.text(R.id.warpath_raiders_tvBestName)));
		assertEquals("张飞", Stage.text(R.id.warpath_raiders_tvFirstName));
		assertEquals("(12级 蜀)", Stage.text(R.id.warpath_raiders_tvFirstAbout));
		assertEquals(2, ((ViewGroup) find(R.id.warpath_raiders_layRecent)).getChildCount());
	}

	/** The boss panel (4001) shows the first-attack reward; its kill ranking (4002) lists the killers. */
	@Test
	public void theBossAndItsKillRanking() throws Exception {
		Stage.army("黄巾天公").performClick();
		Stage.waitUntil(() -> "已有3人成功击杀 您还未成功击杀".equals(Stage.text(R.id.bossView_rankingsDescription)));
		assertEquals("消耗：0军令", Stage.text(R.id.bossView_attack_cost));
		assertEquals("几率获得 12魂石（首攻必掉）", Stage.text(R.id.bossView_may_get));
		Stage.click(R.id.bossView_rankingListBtn);
		Stage.waitUntil(() -> {
			View list = find(R.id.bossRanking_rankingList);
			return list != null && ((android.widget.ListView) list).getAdapter() != null;
		});
		android.widget.ListView list = (android.widget.ListView) find(R.id.bossRanking_rankingList);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("张飞", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("name"));
	}

	/** Clearing a locked junling CD of over an hour asks for all of its minutes in gold (60 s a gold). */
	@Test
	public void clearingTheJunLingCdCountsItsHours() throws Exception {
		long now = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		// 1:05:30 left: shown as 01:05:xx, 66 minutes rounded up
		Stage.push(11901, "[{\"id\": 50, \"ft\": " + (now + 3930) + ", \"lc\": true}]");
		Stage.click(R.id.warpath_btnClearJunLingCD);
		assertEquals("确定要花费66金币清除CD？", Stage.dialogText());
	}

	/** An army behind another names the one to beat first; the next power waits for this one. */
	@Test
	public void aLockedArmyAndTheNextPowerTellWhyNot() throws Exception {
		Stage.army("黄巾精兵").performClick();
		Stage.idle();
		assertEquals("必须先击败[黄巾先锋]才可攻击", Stage.text(R.id.warpath_ivTip));
		Stage.click(R.id.warpathArmyPanel_close);
		Stage.click(R.id.warpath_btnRight);
		assertEquals("通关当前势力才能进入下个势力", Stage.lastToast());
	}

	/** The duel's frame animations draw their tile sequence in order, from its first tile. */
	@Test
	public void aFrameAnimationDrawsItsSequenceFromTheFirstTile() {
		final List<Float> tileTops = new ArrayList<Float>();
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
				float[] values = new float[9];
				matrix.getValues(values);
				tileTops.add(values[Matrix.MTRANS_Y]);
			}
		};
		// two tiles of one pixel's height, played twice
		FrameAnimation anim = new FrameAnimation(Bitmap.createBitmap(1, 2, Bitmap.Config.ARGB_8888), 1, new byte[] { 0, 1 }, 0);
		anim.setRepeatTimes(2);
		anim.start();
		for (int i = 0; i < 4; i++) {
			anim.preDraw();
			anim.draw(canvas);
			anim.postDraw();
		}
		assertEquals(Arrays.asList(0f, -1f, 0f, -1f), tileTops);
	}

	private void attack(String name) throws Exception {
		Stage.army(name).performClick();
		Stage.idle();
		Stage.click(R.id.warpath_ivattack);
		Stage.waitUntil(() -> Stage.findAny(R.id.Duel_btnFinish) != null);
		Stage.click(R.id.Duel_btnFinish);
		Stage.waitUntil(() -> Stage.findAny(R.id.DuelResult_btnReturn) != null);
	}

	private View find(int id) {
		return activity.findViewById(id);
	}
}
