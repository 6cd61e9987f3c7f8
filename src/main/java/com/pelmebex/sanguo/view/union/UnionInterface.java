/*
 * Contract that a login or platform bridge implements for the game: opening and closing login,
 * reporting login failures, account and server login requests, card recharges, heartbeats,
 * forwarded Android messages, player name and level updates, and recharge results. The constants
 * give the login failure codes, view attach and detach actions, and report IDs used with these
 * calls.
 */
package com.pelmebex.sanguo.view.union;

import android.os.Message;
import android.widget.Button;

public  interface UnionInterface{
	int LOGIN_FAIL_NETWORK = 1;
	int LOGIN_FAIL_WRONG = 2;
	int LOGIN_FAIL_CHANGE = 3;

	int PreLoginServerMsgID = 1001;
	/**
	 * The view attach and detach actions use negative IDs, which keeps them apart from the
	 * positive report codes below.
	 */
	int ACTION_CITYVIEW_ATTACHED = -1001;
	int ACTION_CITYVIEW_DETACHED = -1002;
	int ACTION_RECHARGEVIEW_ATTACHED = -1003;
	int ACTION_RECHARGEVIEW_DETACHED = -1004;
	int REPORT_GAMESTEP_UPDATE = 101;
	int REPORT_JOIN_COUNTRY =102;
	int REPORT_LEGION_FOUND = 103;
	int REPORT_ACTIVE_REWARD = 104;
	int REPORT_OFFICE_LEVELUP = 105;
	int REPORT_PLAYERLEVEL = 401;
	int REPORT_RECOMMEND_SHARE = 201;
	int REPORT_TOSDKPAY = 301;
	int REPORT_ALIPAY = 2001;
	int REPORT_PLAYERINFO = 601;

	int SECRET_BASE_ICON = 501;

	int TapjoyActionID = 2001;
	

	void openLogin();
	void closeLogin();
	void failLogin(int type,String content);
	void openUserCenter(Button btn);
	void ServerLogin(int LoginFlag);
	void reqLogin(String account,String passwrod);
	void reqRegist(String account,String passwrod);
	void cardRecharge(int RechargeType,byte cardType,int cardSerial);
	/**
	 * This overload also carries the card number, card password and expiry time as strings.
	 */
	void cardRecharge(int RechargeType,byte cardType,int cardSerial,String cardNumber,String cardPass,String expireTime);
	void takeHeartbeat(int beatType,String result);
	void receiveMsg(Message msg);
	void updateLevel(short level);
	void GameExit();
	void updateNickName(String newName, int head);
	String getNickName();

	String conveyText(String content);

	void openWindows(int windowName);
	void openRecharge(String url);

	void rechargeReceive(boolean isSuccess, String errorMsg);

	
}
