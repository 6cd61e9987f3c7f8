/*
 * Drives the role-name entry screen. While attached, server replies 10204, 10201 and 10202 are
 * routed to the three receive_ methods, and detaching unbinds them. The confirm button validates
 * the trimmed name, keeps it in the bundle field and sends request 204. An accepted 10204 reply
 * sends request 201 to create the role. A 10202 reply stores a welcome email in the player's local
 * SQLite database.
 */
package com.pelmebex.sanguo.view.createrole.createrolename;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.lib.utils.TimingLogger;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.RandomName;
import com.pelmebex.sanguo.database.EmailDataBase;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.boradcast.game.GameBoradCast;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class EnterRoleNameViewController extends GameViewControllerBase<IEnterRoleNameView> {

	private BindManager _bindManager = new BindManager(this);

	public EnterRoleNameViewController(IEnterRoleNameView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		// These strings must stay identical to the public receive_ method names below.
		_bindManager.bindMethodToMessage(10204, "receive_create_role_check_name_resp");
		_bindManager.bindMethodToMessage(10201, "receive_create_role_resp");
		_bindManager.bindMethodToMessage(10202, "receive_role_info_resp");
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}
	
	
	
	

	/**
	 * 返回字符串的字符的个数(中文是两个字符)
	 * 
	 * @param value
	 * @return
	 */
	public int chineseLength(String value) {
		// Weighted length: a character in the range below counts 2 and any other counts 1, so
		// "张三ab" gives 2+2+1+1 = 6. Each UTF-16 unit is tested alone, so a character stored as a
		// surrogate pair counts 4.
		int valueLength = 0;
		String chinese = "[\u0391-\uFFE5]";
		/* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
		for (int i = 0; i < value.length(); i++) {
			/* 获取一个字符 */
			String temp = value.substring(i, i + 1);
			/* 判断是否为中文字符 */
			if (temp.matches(chinese)) {
				/* 中文字符长度为2 */
				valueLength += 2;
			} else {
				/* 其他字符长度为1 */
				valueLength += 1;
			}
		}
		return valueLength;
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		getViewInterface().setroleComfirmButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				
				

				try {
					String msg = validate();
					if (msg.equals("")) {

						// This must be filled before request 204 goes out, because the 10204
						// handler reads the name back from this bundle.
						bundle = new Bundle();
						bundle.putString("account", account);
						
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(204, getViewInterface().getRoleName().toString().trim()),
								10204);

					} else {
						MsgDialog.getInstance().OpenMessage(msg);
					}
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		});
	}
	
	/**
	 * State shared with the reply handlers: bundle is set on click, account is overwritten by
	 * validate and by both role replies, and gr is cached on first use.
	 */
	Bundle bundle = null;
	String account = "";
	SQLiteDatabase db = null;
	GeneralRaw gr = null;

	/**
	 * The first failing check wins: empty, then illegal characters per Common.test, then weighted
	 * length over 12. A name of 4 to 12 goes on to the sensitive-word check, and 1 to 3 is too
	 * short. For example "张" (2) is too short, while "张三" (4) reaches the word check.
	 */
	private String validate() throws Exception {
		String tip = "";
		
		account=getViewInterface().getRoleName().toString().trim();
		int chineseLen = chineseLength(account);
		// 敏感词过滤
		RandomName randomName = new RandomName();

		if (account.equals("")) {
			tip = "不可以为空";
		} else if (Common.test(account)) {
			tip = "不能输入非法字符";
		} else if (chineseLen > 12) {
			tip = "名字过长";
		} else if (chineseLen > 3) {

			randomName.loadData();
			for (String names : randomName.getNameSensitiv()) {
				// Each sensitive entry is compiled as a case-insensitive regex and searched
				// anywhere in the name, so one hit rejects it.
				if (Pattern.compile(names, Pattern.CASE_INSENSITIVE).matcher(account).find()) {
					return "名字不符合规定，请重新输入";
				}
			}
		} else {
			tip = "名字过短";
		}

		return tip;
	}

		/**
		 * Adds one unread row to the email table in a file named by player id plus "email.db",
		 * with send_time and del_time both set to the current server time. Errors show a toast,
		 * and the finally block closes the database either way.
		 */
		public void insert_welcome_email()
		{
			TimingLogger timings = TimingLogger.get();
			GameInfoModelData aa_data = GameModel.getInstance().getModelDataRoot().getGameInfoModelData();
			
			EmailDataBase email_data = new EmailDataBase(GameMain.getInstance().getActivity(), GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()
					+ "email.db", null, 1);

			

			if(Log.enable)
			{
				Log.e("createRole", "CurrentServerTime:"+aa_data.getCurrentServerTime());
			}
			ContentValues cValues;
			
			try
			{
				// 获取数据库对象
				db = email_data.getWritableDatabase();

				// 创建ContentValues对象

				cValues = new ContentValues();
				// 向该对象中插入键值对，其中键是列名，值是希望插入到这一列的值，值必须和数据库当中的数据类型一致
				
				
				
				
				cValues.put("is_readed", 0);
				cValues.put("team", 0);
				cValues.put("send_time", aa_data.getCurrentServerTime());
				cValues.put("type", 1);
				cValues.put("title", "");
				cValues.put("sender_name", "系统");
				cValues.put("content", Strings.createrole.$欢迎您来到风云天下世界在_C78$);
				cValues.put("battle_adress", "");
				cValues.put("del_time", aa_data.getCurrentServerTime());

				// 插入数据

				db.insert("email", null, cValues);
				
			}
			catch (Exception e)
			{
				ToastMgr.getInstance().showToast("数据库异常");
				e.printStackTrace();
			}
			finally
			{
				if (db != null)
				{
					db.close();
				}
			}
			
	
			timings.log("CreatRoleViewController.insert_welcome_email(...)");

		 
		}

		/**
		 * 创建角色名重复校验
		 * 
		 * @param msg
		 */

		public void receive_create_role_check_name_resp(Message msg) {
			if(Log.enable)
			{
				Log.e("EnterRoleNameViewController", "receive_create_role_check_name_resp");
			}

			JSONArray ja = (JSONArray) msg.obj;

			
			// optInt(0) also yields 0 when the element is absent or not a number, so such replies
			// take the accepted path; any other status does nothing here.
			if (ja.optInt(0) == 0)
			{
				
				TimingLogger timings = TimingLogger.get();
				if (gr == null)
				{
					gr = GeneralRawDataMgr.getInstance().getData(399);
				}

				// Uses the name saved at click time, so edits to the field after sending are
				// ignored.
				account = bundle.getString("account");

				if(Log.enable)Log.i("CreatRoleViewController", "account=" + account);

				timings.log("CreatRoleViewController.GeneralRawDataMgr.getInstance().getData(...)");

				if (account != null )
				{
					// Request 201 carries the name, the id of general raw record 399, the channel
					// code and the device IMEI; its reply arrives under 10201.
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(201, account, gr.getId(), Config.instance().QD_Code,
									Common.getImei(GameMain.getInstance().getActivity())), 10201);
					timings.log("CreatRoleViewController.GameMain.getInstance().sendMsgToServerCheckWaiting(...)");
				}

				// 接收广播,暂停
				GameBoradCast.pause();

			}
			
			

		}

		/**
		 * 创建角色响应
		 * 
		 * @param msg
		 */
		public void receive_create_role_resp(Message msg) {

			JSONArray ja = (JSONArray) msg.obj;
			
			
			account = msg.getData().getString("account");

			// Only a status other than 1 at index 1 is acted on, and then only by logging.
			if (ja.optInt(1) != 1)
			{
				if(Log.enable)Log.e("CreatRoleViewController", "receive_create_role_resp : creat role fail : " + ja.toString());
			}
			else if (ja.optInt(1) == 1)
			{
			}
		}
		/**
		 * 接收角色信息并创建欢迎邮件
		 * 
		 * @param msg
		 */
		public void receive_role_info_resp(Message msg) {
			 if(Log.enable)
			 Log.e("role", "insert_welcome_email");
			 insert_welcome_email();

		}

}
