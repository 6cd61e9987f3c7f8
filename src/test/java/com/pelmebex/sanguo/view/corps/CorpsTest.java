package com.pelmebex.sanguo.view.corps;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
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
 * The corps (军团) page as the main scene's corps button opens it (-302), answered by the stand-in
 * game server: a player in no legion sees the list, joins or founds one, then runs it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class CorpsTest {
	/**
	 * The created role's name, which the founded legion later shows as its leader.
	 */
	private static final String ROLE = "擂台官";

	private Activity activity;
	private View decor;

	@Before
	public void setUp() throws Exception {
		activity = Stage.startCreated(ROLE);
		decor = activity.getWindow().getDecorView();
		Stage.post(MessageFactory.creatMessage(-302));
		// the two legions' rows laid out by a frame
		Stage.waitUntil(() -> rows() == 2 && Stage.findText(decor, "申请加入") != null);
	}

	/** An application needs its words (the server's check); with them it is sent. */
	@Test
	public void joinAskingTheLeader() throws Exception {
		// Read before any click. A player in no legion sees the founding cost here.
		assertEquals("建立军团需要消耗500军功", ((TextView) decor.findViewWithTag("info")).getText().toString());
		Stage.clickText(decor, "申请加入");
		// Confirming with the words left empty is the refused case.
		Stage.clickText(Stage.shownDialog().getWindow().getDecorView(), "确认");
		Stage.waitUntil(() -> "加入宣言不可为空".equals(Stage.lastToast()));

		Stage.clickText(decor, "申请加入");
		View dialog = Stage.shownDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.dialog_et_input)).setText("愿随主公");
		Stage.clickText(dialog, "确认");
		Stage.waitUntil(() -> "申请已发出，请等待团长审核".equals(Stage.lastToast()));
	}

	/** Founding needs a name (the server's check); the new legion's cards then show it, its members, applicants and science. */
	@Test
	public void foundAndRunALegion() throws Exception {
		Stage.clickText(decor, "建立军团");
		// Both fields are still empty, so the name is the first thing refused.
		Stage.waitUntil(() -> "军团名不可为空".equals(Stage.lastToast()));

		((EditText) decor.findViewWithTag("name")).setText("蜀汉虎卫");
		((EditText) decor.findViewWithTag("declaration")).setText("匡扶汉室");
		Stage.clickText(decor, "建立军团");
		Stage.waitUntil(() -> Stage.findText(decor, "军团信息") != null);

		Stage.clickText(decor, "军团信息");
		Stage.waitUntil(() -> ROLE.equals(Stage.text(decor, R.id.corps_tv_leadername)));
		assertEquals("匡扶汉室", Stage.text(decor, R.id.corps_tv_declaration));
		assertEquals("蜀", Stage.text(decor, R.id.corps_tv_kimdom));

		Stage.clickText(decor, "军团成员");
		Stage.waitUntil(() -> rows() == 2 && Stage.findText(decor, "踢出") != null);
		Stage.clickText(decor, "踢出");
		// Kicking the only other member leaves just the leader's row.
		Stage.waitUntil(() -> rows() == 1);

		Stage.clickText(decor, "申请信息");
		Stage.waitUntil(() -> rows() == 1 && Stage.findText(decor, "通过") != null);
		Stage.clickText(decor, "通过");
		// Accepting the only applicant empties the list, and the info line then shows the empty
		// text.
		Stage.waitUntil(() -> rows() == 0 && "暂无申请".equals(((TextView) decor.findViewWithTag("info")).getText().toString()));

		Stage.clickText(decor, "军团科技");
		Stage.waitUntil(() -> rows() == 3 && Stage.findText(decor, "捐献") != null);
		// The day's donation starts at 0. One donation brings it to 1000, and a second is refused
		// as full.
		assertEquals("今日捐献：0", ((TextView) decor.findViewWithTag("info")).getText().toString());
		Stage.clickText(decor, "捐献");
		// and the donation's result (11712), which comes after the science's update
		Stage.waitUntil(() -> "今日捐献：1000".equals(((TextView) decor.findViewWithTag("info")).getText().toString())
				&& Stage.lastToast().startsWith("捐献"));
		assertEquals("捐献成功，获得了10军团贡献", Stage.lastToast());
		Stage.clickText(decor, "捐献");
		Stage.waitUntil(() -> "今日捐献已满".equals(Stage.lastToast()));

		// the siege card: the legion holds a city, whose taxes its members collect (not during
		// the 20:00-20:35 legion battle)
		Stage.clickText(decor, "军团攻城");
		// its button shows before the card's reply (12800) gives it its action
		Stage.waitUntil(() -> {
			View tax = decor.findViewById(R.id.seigeCard_harvestBtn);
			return tax != null && tax.getVisibility() == View.VISIBLE && tax.hasOnClickListeners();
		});
		Stage.clickText(decor, "征税");
		// Either answer passes, since which one comes depends on the clock when the test runs.
		Stage.waitUntil(() -> "征税获得500银币".equals(Stage.lastToast())
				|| "20:00-20:35军团战期间无法征税".equals(Stage.lastToast()));
	}

	/**
	 * Row count of the list tagged "list", or -1 while none is shown. A wait for a count of 0
	 * therefore cannot pass before the card appears.
	 */
	private int rows() {
		View list = decor.findViewWithTag("list");
		return list == null ? -1 : ((ListView) list).getAdapter().getCount();
	}
}
