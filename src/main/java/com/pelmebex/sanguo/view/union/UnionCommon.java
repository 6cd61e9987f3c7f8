/*
 * Static helpers for the account login flow. loginGame and the four-argument postLogin send no
 * request: they build a JSON login result locally and send it to the main thread as message -3001
 * with code 200. The other post methods build a GetHttp through getCommonHttp, add their own
 * fields and call PostWeb with a message ID. Beyond these, the class shows an exit confirmation
 * dialog and keeps the saved credentials and a short comma-separated list of recent server IDs in
 * shared preferences.
 */
package com.pelmebex.sanguo.view.union;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;

public class UnionCommon {
	public static int defaultServerId = 0;
	public static byte showServerListMode = 0;

	public static void loginGame(String account, String signstr, String timestamp) {
		if (Log.enable) Log.i("UNION", "SDK登陆完成，登陆游戏");
		// The JSON is built by plain concatenation, with account and signstr inserted unescaped;
		// account fills both openid and username.
		String Result = "{" + "\t\"result\":0," + "\t\"msg\":\"\"," + "\t\"openid\":\"" + account + "\"," + "\t\"username\":\"" + account + "\"," + "\t\"guest\":\"0\"," + "\t\"key\":\""
				+ signstr + "\"," + "\t\"timestamp\":\"" + timestamp + "\"}";
		if (Log.enable) Log.i("UNION", "openid=" + account);
		// -3001 is also the message ID that the three-argument postLogin gives PostWeb for a real
		// login request.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3001, 200, Result));
	}

	public static void postLogin(Context context, String account, String password, String timestamp) {
		
		// Unlike loginGame, this result has no username field, and the password value goes into
		// key.
		String Result = "{" 
				+ "\t\"result\":0," 
				+ "\t\"msg\":\"\"," 
				+ "\t\"openid\":\""
				+ account 
				+ "\"," 
				+ "\t\"guest\":\"0\"," 
				+ "\t\"key\":\"" + password
				+ "\"," 
				+ "\t\"timestamp\":\""
				+ timestamp
				+ "\"}";
		if (Log.enable) Log.i("UNION", "openid=" + account);
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3001, 200, Result));
	}

	public static void postLogin(Context context, String account, String password) {
		// Uses the default login URL, message ID -3001 and the configured Login_Type, and sends
		// neither email nor time.
		postLogin(context, ServerInfo.HTTP_URL_LOGIN, -3001, Config.instance().Login_Type,account, password, null, null);
	}

	public static void postLogin(Context context, String Url,int MsgId, int loginType, String account, String password) {
		postLogin(context, Url,MsgId, loginType, account, password, null, null);
	}
	public static void postLogin(Context context, String Url, int MsgId, int loginType, String account, String password, String email, String timestamp) {
		GetHttp getHttp = getCommonHttp(context,Url,loginType);
		getHttp.addParams("username", account);
		getHttp.addParams("password", password);
		// A null email or timestamp leaves that parameter out of the request entirely instead of
		// sending an empty value.
		if (email != null) {
			getHttp.addParams("email", email);
		}
		if (timestamp != null) {
			getHttp.addParams("time", timestamp);
		}
		getHttp.PostWeb(MsgId);
	}
	public static void PostSetSecurity(Context context,String Url, int MsgId, String account, String password, String question, String answer) {
		GetHttp getHttp = getCommonHttp(context, Url, Config.instance().Login_Type);
		getHttp.addParams("username", account);
		getHttp.addParams("password", password);
		getHttp.addParams("question", question);
		getHttp.addParams("answer", answer);
		getHttp.PostWeb(MsgId);
	}
	
	
	public static void PostResetPassword(Context context, String Url, int MsgId, String account, String question, String answer, String newPass) {
		GetHttp getHttp = getCommonHttp(context, Url, Config.instance().Login_Type);
		getHttp.addParams("username", account);
		getHttp.addParams("question", question);
		getHttp.addParams("answer", answer);
		getHttp.addParams("password", newPass);
		getHttp.PostWeb(MsgId);
	}
	
	/**
	 * account and password name the current account, and inAccount and inPassword are sent as the
	 * new credentials; the URL and message ID -3008 are fixed.
	 */
	public static void PostBindAccount(Context context, String account, String password, String inAccount, String inPassword) {
		GetHttp getHttp = getCommonHttp(context, ServerInfo.HTTP_URL_GUEST_BIND, Config.instance().Login_Type);
		getHttp.addParams("username", account);
		getHttp.addParams("password", password);
		getHttp.addParams("username_new", inAccount);
		getHttp.addParams("password_new", inPassword);
		getHttp.PostWeb(-3008);
	}

	public static void PostGetSecurity(Context context, String Url, int MsgId, String account) {
		GetHttp getHttp = getCommonHttp(context, Url, Config.instance().Login_Type);
		getHttp.addParams("username", account);
		getHttp.PostWeb(MsgId);
	}
	
	/**
	 * Every request built here starts with these five shared fields, and callers add their own
	 * parameters after them; 20000 is the timeout given to the GetHttp constructor.
	 */
	private static GetHttp getCommonHttp(Context context,String Url,int loginType){
		GetHttp getHttp = new GetHttp(Url, 20000);
		getHttp.addParams("ver", "" + Config.instance().VersionCode);
		getHttp.addParams("imei", Common.getImei(context));
		getHttp.addParams("qd", Config.instance().QD_Code);
		getHttp.addParams("type", "" + loginType);
		getHttp.addParams("sc", "" + ServerInfo.SUB_CHANNEL);
		return getHttp;
	}
	
	public static void exitApp(final UnionListener ul){
		Context context = GameMain.getInstance().getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Non-cancelable, so the back key cannot dismiss the dialog; the user has to pick one of
		// the two buttons.
		builder.setCancelable(false);
		builder.setIcon(R.drawable.icon);
		builder.setTitle(Strings.union.$风云天下$);
		builder.setMessage(Strings.union.$确定要退出风云天下_C10$);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				GameMain.getInstance().exit();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// ul may be null, and then a cancel just closes the dialog.
				if(ul!=null)
					ul.onBack(UnionListener.EXIT_APP_CANCEL);
			}
		});
		AlertDialog ad = builder.create();
		ad.show();
	}
	
	public static void WriterLoginInfo(String account, String password) {
		SharedPreferences sp = PreferenceManager.getInstance();
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("account", account);
		ed.putString("password", password);
		// commit writes synchronously and returns only after the values are stored.
		ed.commit();
	}
	
	/**
	 * Keeps at most two IDs, newest first: with "7,3" stored, saving 5 gives "5,7", while saving 7
	 * leaves "7,3" as it is.
	 */
	public static void WriterLastServer(int serverId) {
		SharedPreferences sp = PreferenceManager.getInstance();
		String lastServers = sp.getString("serverid", "");
		if(lastServers == null)
			lastServers = "";

		if (lastServers.equals(""))
			lastServers =  "" + serverId;
		else
		{
			String[] lastArray = lastServers.split("\\,");
			// Only the previous head is kept, so any older second entry is dropped whenever the ID
			// changes.
			if (!lastArray[0].equals("" + serverId))
				lastServers = serverId + "," + lastArray[0];
		}
		
		if(Log.enable)Log.i("UNION", "SAVE_LAST_SERVER=" + lastServers);
		
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("serverid", lastServers);
		ed.commit();
	}

	/**
	 * Returns null when nothing is saved; otherwise it returns the IDs in the order
	 * WriterLastServer stored them, newest first.
	 */
	public static int[] getLastServerId() {
		int[] lastIds = null;
		SharedPreferences sp = PreferenceManager.getInstance();
		String lastServers = sp.getString("serverid", "");

		if (lastServers != null && !lastServers.equals("")) {
			String[] lastArray = lastServers.split("\\,");
			if (lastArray.length >= 1) {
				lastIds = new int[lastArray.length];
				for(int i=0;i<lastArray.length;i++){
					// A non-numeric entry makes Integer.parseInt throw NumberFormatException out
					// of this method.
					lastIds[i] = Integer.parseInt(lastArray[i]);
				}
			}
		}
		return lastIds;
	}
}
