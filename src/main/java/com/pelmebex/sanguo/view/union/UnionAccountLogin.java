package com.pelmebex.sanguo.view.union;

import android.content.SharedPreferences;
import android.os.Message;
import android.widget.Button;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.common.MsgDialog;

/**
 * The game's own account channel: login, register and guest register go to the account server
 * with UnionCommon, and their replies come back as -3001 (login, register) and -3007 (guest). The
 * hooks that only platform SDK channels use (their user centre, pay pages, heartbeat) have nothing
 * to do here.
 */
public class UnionAccountLogin implements UnionInterface {

	// 游客注册地址
	private static final String HTTP_URL_GUEST = "http://www.game.example/union/guest";

	private static UnionLoginView _loginView = null;

	private String _nickName = null;

	/** This channel pays through the game's own pay server, whose channel list the recharge screen shows. */
	public UnionAccountLogin() {
		UnionSet.isMangoRecharge = true;
	}

	static void setLoginView(UnionLoginView view) {
		_loginView = view;
	}

	/**
	 * 游客注册: 服务器分配游客账号和密码
	 */
	static void reqGuestRegist() {
		UnionCommon.postLogin(GameMain.getInstance().getActivity(), HTTP_URL_GUEST, -3007,
				Config.instance().Login_Type, "", "");
	}

	@Override
	public void openLogin() {
		SharedPreferences sp = PreferenceManager.getInstance();
		_loginView.setAccount(sp.getString("account", ""), sp.getString("password", ""));
		_loginView.openLayout((byte) 0);
	}

	@Override
	public void closeLogin() {
		_loginView.openLayout((byte) 1);
	}

	@Override
	public void failLogin(int type, String content) {
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		MsgDialog.getInstance().OpenMessage(content);
		_loginView.openLayout((byte) 0);
	}

	@Override
	public void openUserCenter(Button btn) {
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

	@Override
	public void receiveMsg(Message msg) {
	}

	@Override
	public void updateLevel(short level) {
	}

	@Override
	public void GameExit() {
	}

	@Override
	public void updateNickName(String newName, int head) {
		_nickName = newName;
	}

	@Override
	public String getNickName() {
		return _nickName;
	}

	@Override
	public String conveyText(String content) {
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
