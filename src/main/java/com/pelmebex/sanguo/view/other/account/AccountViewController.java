/*
 * Drives the password-change form. On attach it binds the inner processor to data and messages. A
 * confirm listener validates both passwords and sends protocol 14, waiting on reply 114, and a
 * cancel listener closes the main window. The processor's 114 handler reads a result code from the
 * reply's JSON array. On success it stores the new password in shared preferences, writes it back
 * to the view and clears the inputs. Detaching unbinds everything.
 */
package com.pelmebex.sanguo.view.other.account;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class AccountViewController 
	extends GameViewControllerBase<IAccountView> {
	
	/**
	 * The same processor instance is given to the BindManager and then bound, so its reply handler
	 * works through this controller's view interface.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public AccountViewController(IAccountView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewAttachedToWindow() {
		
		super.onViewAttachedToWindow();
		
		_bindManager.bindIBindableToData(_bindProcessor);	
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		getViewInterface().setConfirmBTOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//确定按钮 点击进行修改密码 并提交服务器
				String account = getViewInterface().getAccount();
				String OPassword = getViewInterface().getOPassword();
				String password = getViewInterface().getNPassword();

				// Common.vaildate returns an empty string when the account and password pass. Any
				// other text is an error, shown after the 旧 or 新 prefix. The old password is
				// checked first, so when both fail only its error is shown.
				if (Common.vaildate(account, OPassword).equals(""))
				{
					if (Common.vaildate(account, password).equals(""))
					{
						//旧密码验证通过 服务器验证
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(
										14,
										getViewInterface().getOPassword(),
										getViewInterface().getNPassword()
										), 
								114);
					}
					else
					{
						ToastMgr.getInstance().showToast("新" + Common.vaildate(account, password));
					}
					
				}
				else
				{
					//旧密码不合法弹出警告
					ToastMgr.getInstance().showToast("旧" + Common.vaildate(account, OPassword));
				}
			}		
		});
		getViewInterface().setCacleBTOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//关闭本页面
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}			
		});
	}
	
	private class BindProcessor implements IBindable {
		
		/**
		 * 更改密码 结果返回
		 * @param msg
		 */
		@BindToMessage(114)
		public void receive_mainCastle_upgrade_resp(Message msg) {
			
			JSONArray array = (JSONArray)msg.obj;
			// optInt gives 0 when the first element is absent or not a number, which takes the
			// success branch below.
			int result = array.optInt(0);
			
			SharedPreferences sp = PreferenceManager.getInstance();
			SharedPreferences.Editor ed = sp.edit();
			
			switch (result) {
			case -1:
				//非法错误
				ToastMgr.getInstance().showToast("非法操作");
				break;
			case 0:
				//密码更改成功 把密码保存到SharedPreferences
				ed.putString("password", getViewInterface().getNPassword());
		     	ed.commit();
				getViewInterface().setOPassword(getViewInterface().getNPassword());
				ToastMgr.getInstance().showToast("更改密码成功");
				getViewInterface().cleanInfo(true);
				break;
			case 1:
				//旧密码错误
				ToastMgr.getInstance().showToast("密码不对");
				break;
			default:
				//未知错误	
				ToastMgr.getInstance().showToast("非法操作");
				break;
			}
		}

		@Override
		public boolean isBindValid() {

			return true;
		}
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		
		// This releases the bindings made in onViewAttachedToWindow; attach and detach need to
		// stay paired, because every attach binds again.
		_bindManager.unbindAll();
	}

}
