package com.pelmebex.sanguo.view.VIP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.LoginInfo;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Account binding: a guest whom the recharge sends to bind first binds the account through the
 * account channel's user centre, answered by the account stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class AccountBindTest {
	@After
	public void tearDown() {
		// Closed after each test so one test's screens do not carry into the next.
		Stage.close();
	}

	@Test
	public void aGuestBindsTheAccountFromTheRecharge() throws Exception {
		Stage.startPushed("绑定官", 30, 13000, 0);
		// signed in as a new guest of the account stand-in
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.game.example/union/guest").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().close();
		try (InputStream in = c.getInputStream()) {
			ServerInfo.loginInfo = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), LoginInfo.class);
		}
		String guest = ServerInfo.loginInfo.getAccount();
		// -2200 opens the recharge card, where the bind prompt starts.
		Stage.post(MessageFactory.creatMessage(-2200));
		// a name that is taken: the account server's reason shows, the player stays a guest
		bind(guest, "secret01");
		Stage.waitToast("该帐号已被注册");
		assertTrue(ServerInfo.loginInfo.isGuest());
		bind("bindme01", "secret01");
		Stage.waitToast("绑定成功");
		assertFalse(ServerInfo.loginInfo.isGuest());
		assertEquals("bindme01", ServerInfo.loginInfo.getAccount());
		// Only a successful bind writes the account and password to the preferences.
		assertEquals("bindme01", PreferenceManager.getInstance().getString("account", ""));
		assertEquals("secret01", PreferenceManager.getInstance().getString("password", ""));
	}

	/** The recharge asks a guest to bind first; 现在绑定 opens the binding, filled in and sent. */
	private static void bind(String account, String password) throws Exception {
		// Each attempt starts again from the recharge button, because the bind prompt opens from
		// there.
		Stage.click(R.id.viprecharge_btn_recharge);
		Stage.clickButton("现在绑定");
		((TextView) Stage.shownView(R.id.unionlogin_et_account)).setText(account);
		((TextView) Stage.shownView(R.id.unionlogin_et_password)).setText(password);
		Stage.clickButton("绑定");
	}
}
