/*
 * Exercises the item page's shop, strengthen and appoint tabs end to end. Each test opens the item
 * activity and posts message -301 carrying a tab's layout id to switch to that tab. It then waits
 * for the server's data to show, clicks items and buttons, and checks the resulting toast, dialog
 * text or equipment model.
 */
package com.pelmebex.sanguo.view.item;

import static com.pelmebex.sanguo.Stage.click;
import static com.pelmebex.sanguo.Stage.findText;
import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.shown;
import static com.pelmebex.sanguo.Stage.waitToast;
import static com.pelmebex.sanguo.Stage.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shop, strengthen and appoint tabs of the item page, opened as the shop building opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class ItemPageTest {

	@Test
	public void shopSellsAnItemAndAsksVipFiveForARedOne() throws Exception {
		View root = open(R.layout.item_shop);
		waitUntil(() -> findText(root, "赤兔马") != null);
		// Lets the server replies in flight arrive before clicking, so the selection and buy act
		// on the finished list.
		Stage.waitReplies();
		findText(root, "青铜剑").performClick();
		root.findViewById(R.id.shop_btn_buy).performClick();
		waitToast("获得青铜剑");
		// Success is read from the model as well as the toast: the bought sword sits under
		// equipment 10 with raw id 1.
		assertEquals(1, GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(10).getRawId());

		// The red horse needs VIP5, so the same buy button answers with the refusal toast instead.
		findText(root, "赤兔马").performClick();
		root.findViewById(R.id.shop_btn_buy).performClick();
		waitToast("VIP5以上才能购买，充值金币可提升VIP等级");
	}

	@Test
	public void strengthensAWornItemAndTellsTheShopLevelLimit() throws Exception {
		View root = open(R.layout.better);
		// Each label joins the item name and its wearer on two lines, so the exact text with its
		// newline is matched.
		waitUntil(() -> findText(root, "青铜剑\n(武将七)") != null);
		findText(root, "青铜剑\n(武将七)").performClick();
		root.findViewById(R.id.equipment_upgrade_button).performClick();
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(1).getLevel() == 2);

		// This cloak is already at the shop's level cap, so its upgrade is refused.
		findText(root, "紫云披风\n(武将七)").performClick();
		root.findViewById(R.id.equipment_upgrade_button).performClick();
		waitToast("装备已达商店等级上限，请先升级商店");
	}

	@Test
	public void appointsAMerchantAndSellsWhatHeBrings() throws Exception {
		View root = open(R.layout.item_appoint);
		waitUntil(() -> "马贩".equals(((TextView) root.findViewById(R.id.appoint_tv_merchantname)).getText().toString()));
		Stage.waitReplies();
		root.findViewById(R.id.appoint_btn_sell).performClick();
		// With no merchant appointed yet, selling only opens a dialog saying there is nothing to
		// sell; its confirm button is clicked before going on.
		assertEquals("没东西可卖……", shownText(R.id.dialog_tv_speak));
		click(R.id.dialog_btn_confirm);

		// Appointing brings the merchant's item, which then sells for 100 silver once the dialog
		// is confirmed.
		root.findViewById(R.id.appoint_btn_appoint).performClick();
		waitUntil(() -> "赤兔马".equals(((TextView) root.findViewById(R.id.appoint_tv_name)).getText().toString()));
		root.findViewById(R.id.appoint_btn_sell).performClick();
		click(R.id.dialog_btn_confirm);
		waitToast("卖出获得100银币");
	}

	/**
	 * Returns the decor view as soon as the tab message is posted; callers wait for the tab's
	 * content themselves.
	 */
	private static View open(int tab) throws Exception {
		View root = Stage.startItems().getWindow().getDecorView();
		post(MessageFactory.creatMessageInt(-301, tab));
		return root;
	}

	private static String shownText(int id) {
		return ((TextView) Stage.shownView(id)).getText().toString();
	}
}
