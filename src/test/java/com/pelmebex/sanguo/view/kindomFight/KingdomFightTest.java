package com.pelmebex.sanguo.view.kindomFight;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.item.ItemsStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The kingdom fight's apply list and the fight screen, reached from the Chang'an panel. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class KingdomFightTest {

	/**
	 * The panel's apply list (3301) shows the kingdom's applicants; there is no page before the
	 * first; applying (3300) says so and turns the button into leaving the list (3311 "il" 1).
	 */
	@Test
	public void applyListApplies() throws Exception {
		Activity activity = ItemsStage.start();
		ItemsStage.post(MessageFactory.creatMessage(-4301));
		ItemsStage.waitUntil(() -> activity.findViewById(R.id.kindomFightPanel_ivApplyList) != null);
		ItemsStage.click(R.id.kindomFightPanel_ivApplyList);
		ItemsStage.waitUntil(() -> ItemsStage.shown("诸葛孔明") != null);
		TextView apply = (TextView) ItemsStage.shownView(R.id.kindomFightApplyList_btnApply);
		assertEquals("参战报名", apply.getText().toString());
		assertEquals("1/1", ((TextView) ItemsStage.shownView(R.id.kindomFightApplyList_tvPageNum)).getText().toString());

		ItemsStage.click(R.id.kindomFightApplyList_btnPrevious);
		ItemsStage.waitToast("这已是第一页了");

		ItemsStage.click(R.id.kindomFightApplyList_btnApply);
		ItemsStage.waitToast("报名成功");
		ItemsStage.waitUntil(() -> "退出报名".contentEquals(apply.getText()));
	}

	/**
	 * Watching (3303) opens the fight screen with the team info (3316); cheering the attacker
	 * (3309) says so, and a second cheer is refused once the server counts the first.
	 */
	@Test
	public void watchAndCheer() throws Exception {
		Activity activity = ItemsStage.start();
		ItemsStage.post(MessageFactory.creatMessage(-4301));
		ItemsStage.waitUntil(() -> activity.findViewById(R.id.kindomFightPanel_ivWatch) != null);
		ItemsStage.click(R.id.kindomFightPanel_ivWatch);
		ItemsStage.waitUntil(() -> activity.findViewById(R.id.kindomFight_btnCheer) != null
				&& activity.findViewById(R.id.kindomFight_btnCheer).isShown());

		ItemsStage.click(R.id.kindomFight_btnCheer);
		ItemsStage.waitUntil(() -> activity.findViewById(R.id.kindomFightCheerConfirm_btnConfirm) != null);
		assertEquals("你确定要为蜀国助威吗？",
				((TextView) ItemsStage.shownView(R.id.kindomFightCheerConfirm_tvContent)).getText().toString());
		ItemsStage.click(R.id.kindomFightCheerConfirm_btnConfirm);
		ItemsStage.waitToast("助威成功，蜀国增加10点气势值");

		ItemsStage.waitFor(500);
		ItemsStage.click(R.id.kindomFight_btnCheer);
		ItemsStage.waitToast("已经助威过");
	}
}
