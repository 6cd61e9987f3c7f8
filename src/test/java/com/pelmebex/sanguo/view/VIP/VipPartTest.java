/*
 * Tests the VIP and recharge screens, gift bags, settings and the account card against the test
 * game server and pay server, opening each screen by posting its message id through Stage. start
 * gives each test a new user id, opens the game with channel settings that enable payment,
 * connects the socket and sets the player's info, including the gold already recharged. Screens
 * are driven by clicks and typed text, and results are read from toasts, dialogs and view texts,
 * with waitUntil covering replies that arrive on network threads. order and records talk to the
 * pay server over HTTP directly to set up or check its orders. tearDown closes leftover dialogs
 * and toasts and resets the login type, so no test depends on another's leftovers.
 */
package com.pelmebex.sanguo.view.VIP;

import static com.pelmebex.sanguo.Stage.dialogText;
import static com.pelmebex.sanguo.Stage.findText;
import static com.pelmebex.sanguo.Stage.idle;
import static com.pelmebex.sanguo.Stage.lastToast;
import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.push;
import static com.pelmebex.sanguo.Stage.shownDialog;
import static com.pelmebex.sanguo.Stage.text;
import static com.pelmebex.sanguo.Stage.texts;
import static com.pelmebex.sanguo.Stage.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * VIP levels, recharge through the pay channels, the recharge record, the VIP and first-charge
 * gift bags, game settings and the account card, run against the game server and pay stand-ins:
 * each screen opens through the message the program sends for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class VipPartTest {
	/**
	 * Static so that user ids keep increasing across the tests of one process (5000, 5001, ...),
	 * and every test gets a user with no orders.
	 */
	private static int nextUser = 5000;
	private Activity activity;
	private int userId;

	/** Starts the game connected to the stand-ins, with a player who has recharged this much gold. */
	private void start(int rechargeGold, boolean guest) throws Exception {
		userId = nextUser++;
		// Static channel data from an earlier test is cleared before Stage.open.
		ServerInfo.channelData = null;
		activity = Stage.open("{\"userid\":" + userId + ",\"guest\":" + (guest ? 1 : 0) + "}",
				"{\"payUrl\":\"http://pay.example/\",\"other\":{\"payOpen\":true,\"payPoint\":[1,1,1,1,1,1]}}");
		// Server id 1 is the sid the SDK pay page is expected to carry.
		ServerInfo.connectedServerInfo = new Gson().fromJson("{\"id\":1,\"name\":\"一区\",\"state\":1}", ServerData.class);
		// connected as after sign-in, without the sign-in's own requests
		Stage.connectSocket();
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		// "rg" is the gold already recharged, which sets the VIP level shown; "gl" and "sl" are
		// the player's gold and silver.
		GameModel.getInstance().updateModelData("pi", "[]", new JSONObject("{\"nn\": \"刘备\", \"lv\": 30, \"kid\": 1,"
				+ " \"gl\": 100, \"sl\": 10000, \"slm\": 50000, \"gs\": 5000, \"rg\": " + rechargeGold + "}"));
	}

	@After
	public void tearDown() {
		// a dialog left open would be torn down in the next test's looper
		if (shownDialog() != null) {
			shownDialog().dismiss();
			idle();
		}
		// and the toasts still up go now, not in the next test's looper
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Undoes the login type of -1 that accountPasswordIsChangedOnlyWithTheRightOldOne sets on
		// the shared Config.
		com.pelmebex.sanguo.Config.instance().Login_Type = 0;
	}

	@Test
	public void rechargeCardShowsTheVipLevelAndItsPrivileges() throws Exception {
		start(600, false);
		open(-2200, R.id.viprecharge_tv_currentlevel);
		// 600 gold: VIP2 (vipconv 100, 500, 1000 ...), 400 more to VIP3
		String level = text(R.id.viprecharge_tv_currentlevel);
		assertTrue(level, level.startsWith("当前级别VIP 2") && level.contains("再充值400金币升级为VIP 3"));
		// The level display shows the next level, 3, out of 13, and the arrow below moves it to 4.
		assertEquals("3/13", text(R.id.vipabout_et_levelshow));
		ViewGroup next = (ViewGroup) activity.findViewById(R.id.vipabout_right_privilege_content);
		assertEquals("VIP礼包：可领取VIP3礼包", ((TextView) next.getChildAt(0)).getText().toString());
		activity.findViewById(R.id.vipabout_btn_levelnext).performClick();
		assertEquals("4/13", text(R.id.vipabout_et_levelshow));
		assertEquals("VIP礼包：可领取VIP4礼包", ((TextView) next.getChildAt(0)).getText().toString());
		ViewGroup own = (ViewGroup) activity.findViewById(R.id.vipabout_left_privilege_content);
		// The left panel stays on the player's own level, VIP2, while the right panel pages.
		assertEquals("VIP礼包：可领取VIP2礼包", ((TextView) own.getChildAt(0)).getText().toString());
	}

	@Test
	public void rechargeGoesThroughTheChannelsAndNoOrderIsPaid() throws Exception {
		start(0, false);
		ViewGroup channels = (ViewGroup) open(-2200, R.id.viprecharge_ly_channel);
		// The channel list is filled from a reply, so the wait is for all nine channels.
		waitUntil(() -> channels.getChildCount() == 9);
		activity.findViewById(R.id.viprecharge_btn_recharge).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.viprecharge_ly_selectchannel).getVisibility());

		// the card: an empty number is refused before anything is sent
		channels.getChildAt(0).performClick();
		View post = activity.findViewById(R.id.viprecharge_btn_cardpost);
		post.performClick();
		assertEquals("卡号不能留空", lastToast());
		type(R.id.viprecharge_et_cardid, "12345678901234567");
		type(R.id.viprecharge_et_cardpass, "123456789012345678");
		type(R.id.viprecharge_et_amount, "30");
		post.performClick();
		// The first click with a valid card shows a summary: 30 yuan at 10 gold per yuan gives 300
		// gold.
		assertTrue(text(R.id.viprecharge_tv_amount).endsWith("30元，可兑换300金币"));
		assertEquals("确定提交", ((TextView) post).getText().toString());
		// The second click, on the button now labelled "确定提交", sends the card.
		post.performClick();
		// the pay server never accepts a card
		waitUntil(() -> "验证失败，请确认卡号及密码正确有效！".equals(text(R.id.viprecharge_tv_result)));

		// Alipay: the order is placed and waits for a payment that never comes
		activity.findViewById(R.id.viprecharge_btn_closerecharge).performClick();
		activity.findViewById(R.id.viprecharge_btn_recharge).performClick();
		// Channel 2 is Alipay; as with the card, the first click shows the summary and the second
		// places the order.
		channels.getChildAt(2).performClick();
		type(R.id.viprecharge_et_amount, "10");
		post.performClick();
		post.performClick();
		assertEquals("请稍候，正在启动支付宝...", text(R.id.viprecharge_tv_loading));
		// The order appears in the pay server's record with pay_status 0, meaning it has not been
		// paid.
		waitUntil(() -> records().contains("\"pay_status\":0"));

		// the phone channel cannot dial out
		activity.findViewById(R.id.viprecharge_btn_cardcance).performClick();
		// Channel 4 is the phone channel; it fails at once with a toast.
		channels.getChildAt(4).performClick();
		post.performClick();
		assertEquals("系统不让拨出电话，您只能自己手工拨打哦", lastToast());
	}

	@Test
	public void theChannelOfType18HandsTheRechargeToTheSdkPayPage() throws Exception {
		start(0, false);
		ViewGroup channels = (ViewGroup) open(-2200, R.id.viprecharge_ly_channel);
		waitUntil(() -> channels.getChildCount() == 9);
		// as an install does, the INTERNET permission the SDK checks
		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
		activity.findViewById(R.id.viprecharge_btn_recharge).performClick();
		// Channel 8 is the one of type 18; choosing it opens the SDK's page without any amount
		// being entered.
		channels.getChildAt(8).performClick();
		idle();
		// the SDK's pay page (the stand-in's page says unpaid) for this player on this server
		android.app.Dialog page = null;
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof com.cyberio.PayWebDialog && d.isShowing())
				page = d;
		assertNotNull("no SDK pay page", page);
		// The SDK's views are looked up by name, because its ids are not in this package's R.
		android.webkit.WebView web = (android.webkit.WebView) page.findViewById(id("webView"));
		android.net.Uri url = android.net.Uri.parse(shadowOf(web).getLastLoadedUrl());
		assertEquals("/pay/pay_step1.php", url.getPath());
		assertEquals("1", url.getQueryParameter("sid"));
		// sid is the connected server's id and object is this player's user id.
		assertEquals(String.valueOf(userId), url.getQueryParameter("object"));
		// 返回游戏: the page closes and nothing was paid
		page.findViewById(id("togame")).performClick();
		assertFalse(page.isShowing());
	}

	@Test
	public void aFailedRechargeIsShownBeforeAnyChannelIsChosen() throws Exception {
		start(0, false);
		ViewGroup channels = (ViewGroup) open(-2200, R.id.viprecharge_ly_channel);
		waitUntil(() -> channels.getChildCount() == 9);
		// the game server's word on a recharge made elsewhere (the SDK's pay page): it failed
		push(115, "[1]");
		assertEquals("充值失败", text(R.id.viprecharge_tv_result));
	}

	@Test
	public void theLoginTypeARunChoosesBringsTheAccountCard() throws Exception {
		java.lang.reflect.Field config = com.pelmebex.sanguo.Config.class.getDeclaredField("_instance");
		config.setAccessible(true);
		System.setProperty("login.type", "-1");
		// Setting the static _instance to null makes the next Config.instance() build a new Config
		// while login.type is -1; the finally block clears both again for later tests.
		config.set(null, null);
		try {
			start(0, false);
			// Card 6 is the account card, and the old-password field shows it was built for this
			// login type.
			VIPViewCreator.showPGcard(6);
			idle();
			assertNotNull(activity.findViewById(R.id.user_etOpassword));
		} finally {
			System.clearProperty("login.type");
			config.set(null, null);
		}
	}

	@Test
	public void aGuestIsAskedToBindTheAccountBeforeRecharging() throws Exception {
		// A guest (guest 1) is stopped at the recharge button with a dialog and never reaches the
		// channels.
		start(0, true);
		open(-2200, R.id.viprecharge_btn_recharge).performClick();
		assertEquals("只有绑定账号之后才可充值，请主公先绑定账号", dialogText());
	}

	@Test
	public void recordListsTheOrdersWithTheirState() throws Exception {
		start(0, false);
		// Two orders are placed directly with the pay server: channel 1 for 50, then channel 3 for
		// 20.
		order(1, 50);
		order(3, 20);
		open(-2200, R.id.viprecharge_ly_channel);
		waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.viprecharge_ly_channel)).getChildCount() == 9);
		activity.findViewById(R.id.viprecharge_tv_viewrecord).performClick();
		ListView list = (ListView) activity.findViewById(R.id.viprecharge_lv_recordlist);
		// The list adapter is wrapped for header and footer rows, so the rows are counted on the
		// inner adapter.
		waitUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
		// the rows take the loading rows' place at the list's next layout, a frame on
		waitUntil(() -> !list.isLayoutRequested());
		// newest first: the Alipay order is still being paid, the card was refused
		String shown = texts(list);
		// The order placed second is listed first, so the paying row must come before the refused
		// one.
		assertTrue(shown, shown.indexOf("正在充值中") >= 0 && shown.indexOf("正在充值中") < shown.indexOf("失败:充值卡无效"));
		// the record, added without its layout params, still covers the recharge card
		Stage.waitFor(100);
		View card = activity.findViewById(R.id.viprecharge_ly_record), record = ((ViewGroup) card).getChildAt(0);
		assertTrue(record.getWidth() == card.getWidth() && record.getHeight() == card.getHeight());
		activity.findViewById(R.id.viprecharge_btn_copy).performClick();
		// Copy needs a chosen row first.
		assertEquals("请先选择要操作的记录！", lastToast());
	}

	@Test
	public void vipGiftBagIsClaimedOnlyAtItsLevel() throws Exception {
		start(600, false);
		open(-2202, R.id.giftBag_tenVIPLayout);
		// the stand-in has nothing claimable: the gallery shows the next level's bag, VIP3
		waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.giftBag_tenVIPLayout)).getChildCount() == 14);
		// all fourteen levels show whole, side by side on the screen
		Stage.waitFor(100);
		ViewGroup levels = (ViewGroup) activity.findViewById(R.id.giftBag_tenVIPLayout);
		for (int i = 0; i < 14; i++) {
			TextView level = (TextView) levels.getChildAt(i);
			int[] at = new int[2];
			level.getLocationInWindow(at);
			// Each label must be at least as wide as its text and end inside the window, so no
			// level is cut off.
			assertTrue(level.getText() + " at " + at[0], level.getWidth() >= level.getPaint().measureText(level.getText().toString())
					&& at[0] + level.getWidth() <= activity.getWindow().getDecorView().getWidth());
		}
		activity.findViewById(R.id.giftBag_getGiftbag_btn).performClick();
		// At VIP2 the gallery shows VIP3's bag, which the player cannot claim yet.
		assertEquals("您的VIP等级不足，无法领取", lastToast());
		// the VIP2 bag becomes claimable
		push(13200, "[0, [false, true, false, false, false, false, false, false, false, false, false, false, false], false]");
		waitUntil(() -> {
			idle();
			// The reward list is rebuilt from that message; the wait is for the VIP2 bag's sword
			// to appear in it.
			return activity.findViewById(R.id.giftBag_rewardLayout) != null
					&& findText(activity.findViewById(R.id.giftBag_rewardLayout), "青铜剑") != null;
		});
		activity.findViewById(R.id.giftBag_getGiftbag_btn).performClick();
		waitUntil(() -> dialogText() != null && dialogText().startsWith("恭喜您领取了VIP2礼包"));
		assertTrue(dialogText(), dialogText().trim().endsWith("100金币,20000银币,200军功，青铜剑."));
		// claimed: the same bag again
		activity.findViewById(R.id.giftBag_getGiftbag_btn).performClick();
		// A second claim of the same bag is refused with a toast.
		assertEquals("您已经领取过该礼包", lastToast());
	}

	@Test
	public void firstChargeRewardNeedsARecharge() throws Exception {
		start(0, false);
		View reward = open(-2205, R.id.firstGetRewardLayout);
		assertNotNull(reward);
		// The quick-recharge view is hidden once the player's state is known; only then is the
		// reward button tested.
		waitUntil(() -> {
			idle();
			return activity.findViewById(R.id.firstFastRecharge).getVisibility() == View.GONE;
		});
		reward.performClick();
		// With 0 gold recharged the reward is refused, and the toast names the 100-gold threshold.
		assertEquals("充值满100金币就可以领取该奖励啦", lastToast());
		// the way to the recharge card
		activity.findViewById(R.id.firstToChargeLayout).performClick();
		idle();
		assertNotNull(activity.findViewById(R.id.viprecharge_btn_recharge));
	}

	@Test
	public void settingsAreStoredAndReadBack() throws Exception {
		start(0, false);
		VIPViewCreator.showPGcard(9);
		idle();
		// The no-sound button sets the sound-effect volume to 0, which is stored as asserted
		// below.
		activity.findViewById(R.id.set_iv_no_sound).performClick();
		activity.findViewById(R.id.set_bt_warningSet).performClick();
		ListView warnings = (ListView) activity.findViewById(R.id.set_lvWarning);
		waitUntil(() -> {
			idle();
			return warnings.getChildCount() > 0;
		});
		// Row 0's first box is the building-upgrade warning; clicking it turns off the setting
		// stored under "101".
		CheckBox build = (CheckBox) warnings.getChildAt(0).findViewById(R.id.set_rbWarning1);
		assertEquals("建筑升级完成", build.getText().toString());
		build.performClick();
		activity.findViewById(R.id.set_btnBackToMainSetting).performClick();
		activity.findViewById(R.id.gameSet_btnShowPush).performClick();
		((CheckBox) activity.findViewById(R.id.pushSet_ckWinter)).setChecked(false);
		// closing the page card stores the push choices
		GameMain.getInstance().getGameStage().setMainWindow(null, true);
		idle();

		SharedPreferences sp = PreferenceManager.getInstance();
		assertEquals(0f, sp.getFloat("AudioManager.SoundEffectVolume", -1), 0f);
		assertFalse(sp.getBoolean("101", true));
		assertFalse(sp.getBoolean("PUSH_ARENA", true));

		// Opening card 9 again builds the settings from what was stored, with the sound slider at
		// 0 and the winter push unchecked.
		VIPViewCreator.showPGcard(9);
		idle();
		assertEquals(0, ((SeekBar) activity.findViewById(R.id.set_sbSound)).getProgress());
		assertFalse(((CheckBox) activity.findViewById(R.id.pushSet_ckWinter)).isChecked());
		assertTrue(((CheckBox) activity.findViewById(R.id.pushSet_ckSpring)).isChecked());
		ListView again = (ListView) activity.findViewById(R.id.set_lvWarning);
		activity.findViewById(R.id.set_bt_warningSet).performClick();
		waitUntil(() -> {
			idle();
			return again.getChildCount() > 0;
		});
		assertFalse(((CheckBox) again.getChildAt(0).findViewById(R.id.set_rbWarning1)).isChecked());
		assertTrue(((CheckBox) again.getChildAt(0).findViewById(R.id.set_rbWarning2)).isChecked());
	}

	@Test
	public void accountPasswordIsChangedOnlyWithTheRightOldOne() throws Exception {
		start(0, false);
		// Login type -1 is the one whose account card shows the password fields.
		com.pelmebex.sanguo.Config.instance().Login_Type = -1;
		// The saved account and password are what the card shows and what the change is checked
		// against.
		PreferenceManager.getInstance().edit().putString("account", "player01").putString("password", "secret01").commit();
		// the sign-in of this login type gives the game server the account and its password
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(12, "player01", "secret01", "phone"), 112);
		VIPViewCreator.showPGcard(6);
		attached(R.id.user_btconfirm);
		assertEquals("player01", text(R.id.user_tvacount_info));
		// A new password of fewer than 6 characters is refused locally, before the old one is
		// checked.
		type(R.id.user_etNpassowrd, "abc");
		activity.findViewById(R.id.user_btconfirm).performClick();
		assertEquals("新密码不可少于6个字符", lastToast());
		type(R.id.user_etOpassword, "wrongpw1");
		type(R.id.user_etNpassowrd, "newpass1");
		// the sign-in's waiting panel (112) drops a request sent under it
		Stage.click(R.id.user_btconfirm);
		// A wrong old password gets the server's refusal.
		waitUntil(() -> "密码不对".equals(lastToast()));
		type(R.id.user_etOpassword, "secret01");
		type(R.id.user_etNpassowrd, "newpass1");
		Stage.click(R.id.user_btconfirm);
		waitUntil(() -> "更改密码成功".equals(lastToast()));
		// After a change the new password is saved and also shown as the old one, ready for the
		// next change.
		assertEquals("newpass1", PreferenceManager.getInstance().getString("password", ""));
		assertEquals("newpass1", text(R.id.user_etOpassword));
	}

	/** Posts the message that opens a screen (it waits behind the next frame once a layout is asked for), then attached(viewId). */
	private View open(int msgId, int viewId) throws InterruptedException {
		post(MessageFactory.creatMessage(msgId));
		return attached(viewId);
	}

	/** Waits until the view with this id is attached to the window, at a frame: its controller binds its clicks and replies then. */
	private View attached(int viewId) throws InterruptedException {
		waitUntil(() -> activity.findViewById(viewId) != null && activity.findViewById(viewId).isAttachedToWindow());
		return activity.findViewById(viewId);
	}

	/** Places an order with the pay stand-in as the recharge screen does (channel id, amount). */
	private void order(int channel, int amount) throws Exception {
		// Sends a form POST with the user id, channel id and amount; anything other than 200 fails
		// the test.
		HttpURLConnection c = (HttpURLConnection) new URL("http://pay.example/pay").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("userid=" + userId + "&type=" + channel + "&amount=" + amount).getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		// Closing the stream ends the exchange so the order is stored before the screen asks for
		// it.
		c.getInputStream().close();
	}

	private String records() {
		try {
			// Reads this user's pay records 0 to 20 as raw JSON text; an IOException fails the
			// test.
			URL url = new URL("http://pay.example/record/1/" + userId + "?start=0&end=20");
			try (java.io.InputStream in = url.openStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	private int id(String name) {
		// Finds ids by name for views whose ids are not in this package's R, such as the SDK pay
		// page.
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
