package com.pelmebex.sanguo.view.union;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyberio.AppUtils;
import com.cyberio.SyviNex;
import com.cyberio.util.Codec;
import com.google.gson.Gson;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.LoginInfo;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONObject;

/**
 * The game's own account channel: login, register and guest register go to the account server
 * with UnionCommon, and their replies come back as -3001 (login, register) and -3007 (guest). Its
 * user centre binds a guest account to an account and password of the player's own (reply -3008).
 * The recharge's channel of type 18 goes to the platform SDK's pay page; its Alipay hand-off has no
 * pay code in the project and the other hooks of platform SDK channels (heartbeat) have nothing to
 * do here.
 */
public class UnionAccountLogin implements UnionInterface {

	// 游客注册地址
	private static final String HTTP_URL_GUEST = "http://www.game.example/union/guest";

	/**
	 * Static so the static reqGuestRegist and the instance hooks reach the view UnionLoginView
	 * registers. It is null until that view is inflated.
	 */
	private static UnionLoginView _loginView = null;

	private String _nickName = null;

	/** This channel pays through the game's own pay server, whose channel list the recharge screen shows. */
	public UnionAccountLogin() {
		// The flag is static, so creating this channel switches the recharge screen for the whole
		// app.
		UnionSet.isMangoRecharge = true;
	}

	static void setLoginView(UnionLoginView view) {
		_loginView = view;
	}

	/**
	 * 游客注册: 服务器分配游客账号和密码
	 */
	static void reqGuestRegist() {
		// Account and password are sent empty; the server assigns both, and the reply arrives as
		// -3007.
		UnionCommon.postLogin(GameMain.getInstance().getActivity(), HTTP_URL_GUEST, -3007,
				Config.instance().Login_Type, "", "");
	}

	@Override
	public void openLogin() {
		SharedPreferences sp = PreferenceManager.getInstance();
		// Prefills the panel with the account and password last saved in preferences.
		_loginView.setAccount(sp.getString("account", ""), sp.getString("password", ""));
		_loginView.openLayout((byte) 0);
	}

	@Override
	public void closeLogin() {
		_loginView.openLayout((byte) 1);
	}

	@Override
	public void failLogin(int type, String content) {
		// Hides the waiting panel before the message and returns to the account panel, so the
		// player can try again.
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		MsgDialog.getInstance().OpenMessage(content);
		_loginView.openLayout((byte) 0);
	}

	/**
	 * 游客绑定: 填入账号和密码，把当前游客账号绑定到它们上
	 */
	@Override
	public void openUserCenter(Button btn) {
		final LoginInfo guest = ServerInfo.loginInfo;
		// Only a logged-in guest account can be bound; for any other account the centre opens
		// nothing.
		if (guest == null || !guest.isGuest())
			return;
		Activity activity = GameMain.getInstance().getActivity();
		final EditText account = new EditText(activity);
		account.setId(R.id.unionlogin_et_account);
		account.setHint("账号");
		final EditText password = new EditText(activity);
		password.setId(R.id.unionlogin_et_password);
		password.setHint("密码");
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout lay = new LinearLayout(activity);
		lay.setOrientation(LinearLayout.VERTICAL);
		lay.addView(account);
		lay.addView(password);
		new AlertDialog.Builder(activity).setTitle("绑定注册").setView(lay)
				.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The guest's stored credentials go with the typed ones, trimmed; the
						// reply comes back through receiveMsg as -3008.
						UnionCommon.PostBindAccount(GameMain.getInstance().getActivity(), guest.getAccount(),
								guest.getPassWord(), account.getText().toString().trim(),
								password.getText().toString().trim());
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	public void ServerLogin(int LoginFlag) {
		UnionCommon.WriterLastServer(LoginFlag);
	}

	@Override
	public void reqLogin(String account, String passwrod) {
		UnionCommon.postLogin(GameMain.getInstance().getActivity(), account, passwrod);
	}

	@Override
	public void reqRegist(String account, String passwrod) {
		// Register sends the email from the panel as well; the reply arrives as -3001, like login.
		UnionCommon.postLogin(GameMain.getInstance().getActivity(), ServerInfo.HTTP_URL_REGIST, -3001,
				Config.instance().Login_Type, account, passwrod, _loginView.getEmail(), null);
	}

	@Override
	public void cardRecharge(int RechargeType, byte cardType, int cardSerial) {
	}

	@Override
	public void cardRecharge(int RechargeType, byte cardType, int cardSerial, String cardNumber,
			String cardPass, String expireTime) {
	}

	@Override
	public void takeHeartbeat(int beatType, String result) {
	}

	/**
	 * 游客绑定的结果(-3008): 成功时以绑定后的账号继续，否则显示账号服务器的说明; the recharge's
	 * channel of type 18 (REPORT_TOSDKPAY) opens the SDK's pay page
	 */
	@Override
	public void receiveMsg(Message msg) {
		// This check comes before the -3008 filter, since the pay hand-off arrives with what 0.
		if (msg.what == 0 && msg.arg1 == REPORT_TOSDKPAY) {
			sdkPay();
			return;
		}
		if (msg.what != -3008)
			return;
		JSONObject reply = null;
		// A body that is not JSON leaves reply null and is treated like a failed connection.
		try {
			reply = new JSONObject((String) msg.obj);
		} catch (Exception e) {
		}
		// arg1 carries the HTTP status; anything but 200 counts as no connection.
		if (msg.arg1 != 200 || reply == null) {
			ToastMgr.getInstance().showToast("无法连接服务器!");
		} else if (reply.optInt("result", -1) != 0) {
			ToastMgr.getInstance().showToast(reply.optString("msg"));
		} else {
			// The bound account replaces the guest login and is saved, so the next login uses it.
			ServerInfo.loginInfo = new Gson().fromJson((String) msg.obj, LoginInfo.class);
			UnionCommon.WriterLoginInfo(ServerInfo.loginInfo.getAccount(), ServerInfo.loginInfo.getPassWord());
			ToastMgr.getInstance().showToast("绑定成功");
		}
	}

	/**
	 * The SDK's pay page for this player (the object) on this server (the sid), opened as the SDK's
	 * user centre opens its pay (the stored app key handed on decoded): money 0 and no listener; the
	 * pay server tells the game of a payment.
	 */
	private static void sdkPay() {
		Activity activity = GameMain.getInstance().getActivity();
		// Needs loginInfo and connectedServerInfo set, i.e. a player logged in and connected to a
		// server.
		new SyviNex(activity, AppUtils.getAppId(activity), Codec.decode(AppUtils.getAppKey(activity)), AppUtils.getChannelId(activity))
				.pay(0, String.valueOf(ServerInfo.loginInfo.getUserId()),
						String.valueOf(ServerInfo.connectedServerInfo.getId()), null);
	}

	@Override
	public void updateLevel(short level) {
	}

	@Override
	public void GameExit() {
	}

	@Override
	public void updateNickName(String newName, int head) {
		// Only the name is kept; head is ignored.
		_nickName = newName;
	}

	@Override
	public String getNickName() {
		return _nickName;
	}

	@Override
	public String conveyText(String content) {
		// This channel shows text unchanged.
		return content;
	}

	@Override
	public void openWindows(int windowName) {
	}

	@Override
	public void openRecharge(String url) {
	}

	@Override
	public void rechargeReceive(boolean isSuccess, String errorMsg) {
	}
}
