/*
 * Checks the warehouse tab of the item page. Each test starts the item activity, posts -301 with
 * the warehouse layout id, and waits for a known item to show before acting. Two tests first push
 * a 10400 message with a level ("lv") so that level rules apply: level 51 turns the second button
 * into batch selling, and level 9 makes a sale be refused.
 */
package com.pelmebex.sanguo.view.item;

import static com.pelmebex.sanguo.Stage.findText;
import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.push;
import static com.pelmebex.sanguo.Stage.waitToast;
import static com.pelmebex.sanguo.Stage.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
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

/** The warehouse tab of the item page, opened the way the shop building's button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class WareHouseTest {

	@Test
	public void showsTheStoredItemsAndSellsOne() throws Exception {
		Activity a = Stage.startItems();
		View root = a.getWindow().getDecorView();
		post(MessageFactory.creatMessageInt(-301, R.layout.warehouse));
		waitUntil(() -> findText(root, "铁甲") != null);
		Stage.waitReplies();
		// The warehouse capacity reads 10 once the data has loaded.
		assertEquals("10", ((TextView) root.findViewById(R.id.warehouse_space_max)).getText().toString());

		// Selecting the item fills the detail panel with its name, checked before selling.
		findText(root, "铁甲").performClick();
		assertEquals("铁甲", ((TextView) root.findViewById(R.id.warehouse_equipment_name)).getText().toString());
		root.findViewById(R.id.equipment_sell_button).performClick();
		waitToast("卖出获得100银币");
		// The item leaves the list only after the sale's reply, hence a wait rather than a direct
		// check after the toast.
		waitUntil(() -> findText(root, "铁甲") == null);
		assertNull(findText(root, "铁甲"));
	}

	@Test
	public void takesARewardItemIntoTheStore() throws Exception {
		Activity a = Stage.startItems();
		View root = a.getWindow().getDecorView();
		post(MessageFactory.creatMessageInt(-301, R.layout.warehouse));
		waitUntil(() -> findText(root, "精钢枪") != null);
		Stage.waitReplies();
		findText(root, "精钢枪").performClick();
		// For a reward item the demote button is relabelled to take (领取).
		TextView take = (TextView) root.findViewById(R.id.equipment_demote_button);
		assertEquals("领取", take.getText().toString());
		take.performClick();
		// Taking is confirmed through the model: equipment 5's draw deadline drops to 0.
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(5).getDrawDeadLine() == 0);
	}

	@Test
	public void sellsInBatchFromLevelFiftyOne() throws Exception {
		Activity a = Stage.startItems();
		View root = a.getWindow().getDecorView();
		// The level 51 push comes before the tab opens, so the page already has it when its
		// buttons show.
		push(10400, "[{\"lv\":51}]");
		post(MessageFactory.creatMessageInt(-301, R.layout.warehouse));
		waitUntil(() -> findText(root, "铁甲") != null);
		Stage.waitReplies();
		TextView batch = (TextView) root.findViewById(R.id.equipment_demote_button);
		// At this level the same button reads batch sell; it asks for confirmation in a dialog,
		// and the toast reports 300 silver in all.
		assertEquals("批量卖出", batch.getText().toString());
		batch.performClick();
		Stage.click(R.id.dialog_btn_confirm);
		waitToast("批量卖出成功，获得300银币");
	}

	@Test
	public void sellingBelowLevelTenIsRefused() throws Exception {
		Activity a = Stage.startItems();
		View root = a.getWindow().getDecorView();
		// Level 9 is under the level-ten floor named in the refusal toast.
		push(10400, "[{\"lv\":9}]");
		post(MessageFactory.creatMessageInt(-301, R.layout.warehouse));
		waitUntil(() -> findText(root, "铁甲") != null);
		// The sell button is clicked with no item selected and without waiting for replies; only
		// the refusal toast is checked.
		root.findViewById(R.id.equipment_sell_button).performClick();
		waitToast("主城10级以上才能卖出装备");
	}
}
