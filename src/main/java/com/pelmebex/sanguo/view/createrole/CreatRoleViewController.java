/*
 * Sends the role-creation request and handles the server's replies for the role screen. On first
 * attach it installs the confirm listener. A click looks up the selected general and, when account
 * is non-null, sends protocol 201 with the account, general id, QD_Code and device IMEI, waiting
 * for reply 10201. Each attach binds replies 10201 and 10202 by method name, and detach unbinds
 * them. Reply 10201 updates the account and sends action 2 through the Tapjoy action handler.
 * Reply 10202 posts the welcome mail message.
 */
package com.pelmebex.sanguo.view.createrole;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.lib.utils.TimingLogger;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class CreatRoleViewController extends
		GameViewControllerBase<ICreatRoleView> {
	int position;
	GeneralRaw gr = null;
	String account = "";
	
	/**
	 * Handlers are bound by name strings, so those strings must match the public method names
	 * below exactly.
	 */
	private BindManager _bindManager = new BindManager(this);

	public CreatRoleViewController(ICreatRoleView viewInterface) {
		super(viewInterface);

	}

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindMethodToMessage(10201,
				"receive_create_role_resp");
		_bindManager.bindMethodToMessage(10202,

		"receive_role_info_resp");

	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	/**
	 * account starts as "", so a click sends a request even if this is never called.
	 */
	public void inti(String account) {
		this.account = account;
	}

	@Override
	public void onViewFirstAttachedToWindow() {

		getViewInterface().setConfirmButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TimingLogger timings = TimingLogger.get();
						// gr is looked up on each click, so the role sent is the one selected now.
						gr = GeneralRawDataMgr
								.getInstance()
								.getData(
										getViewInterface()
												.getSelectedGeneralId());
						timings.log("CreatRoleViewController.GeneralRawDataMgr.getInstance().getData(...)");
						// account can become null when a 10201 reply's bundle has no "account"
						// key; the click then sends nothing.
						if (account != null) {
							
							GameMain.getInstance()
							.sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(
											201, account,
											gr.getId(), Config
													.instance().QD_Code,
											Common.getImei(GameMain
													.getInstance()
													.getActivity())),
									10201);
							
							timings.log("CreatRoleViewController.GameMain.getInstance().sendMsgToServerCheckWaiting(...)");
						}
						

					}
				});

	}

	/**
	 * 给新创建的玩家发一封信
	 */
	public void insert_welcome_email() {
		// Posts message -61 carrying the welcome text to the main thread rather than sending it to
		// the server.
		GameMain.getInstance().sendMsgToMainThread(
				MessageFactory.creatMessage(-61,
						Strings.createrole.$欢迎您来到风云天下世界在_C78$));

	}

	/**
	 * 收到建角色的返回
	 * 
	 * @param msg
	 */
	public void receive_create_role_resp(Message msg) {

		JSONArray ja = (JSONArray) msg.obj;
		account = msg.getData().getString("account");
		// Element 1 equal to 1 means success; the success branch is empty, so both outcomes reach
		// the action call.
		if (ja.optInt(1) != 1) {
			if (Log.enable)
				Log.e("CreatRoleViewController",
						"receive_create_role_resp : creat role fail : "
								+ ja.toString());
		} else if (ja.optInt(1) == 1) {
		}

		// Runs on every 10201 reply, whether or not creation succeeded.
		GameMain.getInstance().getTapjoyActionHandler().sendAction(2);

	}

	/**
	 * 收到玩家信息返回
	 * 
	 * @param msg
	 */
	public void receive_role_info_resp(Message msg) {

		if (Log.enable)
			Log.e("role", "insert_welcome_email");

		insert_welcome_email();

	}
}
