/*
 * Runs the channel login screen: clicks on the view validate the typed account and password and
 * ask the UnionInterface held by UnionLoginViewCreator to log in or register, while the inner
 * BindProcessor receives the asynchronous results as Android Messages routed by their
 * @BindToMessage ids. An HTTP login reply (-3001, -3007 or -3009) is parsed with Gson into
 * LoginInfo, stored in ServerInfo.loginInfo and used to start the game with its server list. When
 * the game connection reports success (-54), protocol 12 is sent with reply id 112, and a
 * successful 112 reply loads game settings before requesting more server data. UserId and UserKey
 * carry the HTTP login result into that connect step. Bindings are made when the view attaches and
 * undone when it detaches.
 */
package com.pelmebex.sanguo.view.union;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.LoginInfo;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.config.Setting;
import com.pelmebex.sanguo.config.UpdateInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.lang.reflect.Modifier;

import org.json.JSONArray;

public class UnionLoginViewController extends GameViewControllerBase<IUnionLoginView> {

	public UnionLoginViewController(IUnionLoginView viewInterface) {
		super(viewInterface);
	}

	/**
	 * The same BindProcessor instance is given to the BindManager constructor and to both bind
	 * calls, so every message handler of this screen lives in that inner class.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	/**
	 * Set from the HTTP login reply and sent with protocol 12 when that reply had no timestamp;
	 * until a login succeeds they stay 0 and empty.
	 */
	private int UserId = 0;
	private String UserKey = "";

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	/**
	 * sp and ed are only assigned in onViewFirstAttachedToWindow, so both are null before the
	 * view's first attach.
	 */
	private SharedPreferences sp = null;
	boolean isDemoLogin = false;
	SharedPreferences.Editor ed = null;

	@Override
	public void onViewFirstAttachedToWindow() {

		sp = PreferenceManager.getInstance();
		ed = sp.edit();
		// A single listener serves all clickable views and tells them apart by id with separate if
		// checks.
		getViewInterface().setOnClickListen(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.union_ly_gamestart) {
					getViewInterface().openLayout((byte) 2);
				}
				if (v.getId() == R.id.unionlogin_btn_btnlogin) {
					// The login request goes out only when backLogin() returns false; -3001 marks
					// it as a login, so LoginRegistRequest skips the registration rules.
					if (!getViewInterface().backLogin())
						LoginRegistRequest(ServerInfo.HTTP_URL_LOGIN,
								-3001);
				}
				if (v.getId() == R.id.unionlogin_tv_regist) {
					getViewInterface().RegistAccount();
				}
				if (v.getId() == R.id.unionlogin_btn_btnregist) {
					// -3002 selects registration, which checks the length and character rules
					// before calling reqRegist.
					LoginRegistRequest(ServerInfo.HTTP_URL_REGIST,
							-3002);
				}
				if (v.getId() == R.id.unionserver_iv_close)
				{

					if(Log.enable)Log.i("TIGER","unionserver_iv_close=close");
					getViewInterface().openLayout((byte) 1);
				}

			}
		});
	}

	/**
	 * Reads account and password from the view and shows a toast without sending anything if
	 * either is empty. For -3002 the first failing rule shows its own toast and returns; otherwise
	 * the pair goes to reqRegist, and any other id goes to reqLogin.
	 */
	private void LoginRegistRequest(String Url, int MsgId) {
		String account = getViewInterface().getAccount();
		String password = getViewInterface().getPassWord();
		if (!account.equals("") && !password.equals("")) {
			if (MsgId == -3002) {
				// The explicit length checks come before the regex so that a too short or too long
				// name gets its own message; the {6,20} pattern would reject it too, but with the
				// illegal-character text. Example: "abc12" (5 chars) stops here.
				if (account.length() < 6) {
					ToastMgr.getInstance().showToast("用户名不可少于6个字符");
					return;
				}
				if (account.length() > 20) {
					ToastMgr.getInstance().showToast("用户名不可大于20个字符");
					return;
				}
				// 验证字符
				if (!Common.chkStr(account, "^[a-zA-Z0-9\\.\\@]{6,20}$")) {
					ToastMgr.getInstance().showToast("用户名不可使用非法字符");
					return;
				}
				// Example: "1abcdef" passes the character-set pattern but fails here because its
				// first character is a digit.
				if (!Common.chkStr(account, "^[a-zA-Z].*$")) {
					ToastMgr.getInstance().showToast("账号名首位必须为字母");
					return;
				}

				if (password.length() < 6) {
					ToastMgr.getInstance().showToast("密码不可少于6个字符");
					return;
				}
				if (password.length() > 20) {
					ToastMgr.getInstance().showToast("密码不可大于20个字符");
					return;
				}
				if (!Common.chkStr(password, "^[a-zA-Z0-9\\.\\@]{6,20}$")) {
					ToastMgr.getInstance().showToast("密码不可使用非法字符");
					return;
				}
			}
			if (MsgId == -3001)
			// 登陆
			{
				// Only Login_Type 12 sends the password through conveyText; every other type sends
				// the text as typed.
				if (Config.instance().Login_Type == 12) {
					password = UnionLoginViewCreator.getInstance()
							.conveyText(password);
				}
			}
			if (MsgId == -3002) {
				UnionLoginViewCreator.getInstance().reqRegist(account, password);
			} else {
				UnionLoginViewCreator.getInstance().reqLogin(account, password);

			}
		} else {
			ToastMgr.getInstance().showToast("账号或密码不能为空.");
		}

	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		/**
		 * Logs the status and body, hides the waiting panel and shows a network-error toast;
		 * LoginOrGuest follows it with a second toast and showNotice.
		 */
		private void HttpReturnError(int state, String Result) {

			if(Log.enable)Log.i("TIGER","HttpReturnError=" + state + ":" + Result);
			GameMain.getInstance().getGameStage().hideWaitingPanel();
			ToastMgr.getInstance().showToast("网络连接错误");
		}

		// 游客注册
		@BindToMessage(-3007)
		public void Guest_Regist(Message msg) {

			LoginOrGuest(msg, 0);

		}

		// 登陆
		@BindToMessage(-3001)
		public void Login_Return(Message msg) {
			LoginOrGuest(msg, 1);

		}

		// 切换账号
		@BindToMessage(-3009)
		public void Login_Change(Message msg) {

			LoginOrGuest(msg, 2);

		}

		/**
		 * Shared handler for guest registration (loginTp 0), login (1) and account switch (2).
		 * msg.arg1 carries the HTTP status and msg.obj the response body; only status 200 is
		 * parsed. Result 3 means banned, any other non-zero result means bad credentials, and 0
		 * goes on to saving, the per-type step and the server list.
		 */
		private void LoginOrGuest(Message msg, int loginTp) {
			String Result = (String) msg.obj;
			if (msg.arg1 != 200) {
				HttpReturnError(msg.arg1, Result);
				ToastMgr.getInstance().showToast("无法连接服务器!");
				getViewInterface().showNotice();

			} else {

				if (Log.enable)
					Log.i("UNION", "解析LoginInfo信息");
				if (Log.enable)
					Log.i("TIGER", "Login_Return received");
				// Only transient fields are excluded; pretty printing and serializeNulls affect
				// JSON output only, so they do not change how fromJson reads the body.
				GsonBuilder builder = new GsonBuilder();
				builder.excludeFieldsWithModifiers(Modifier.TRANSIENT)
						.setPrettyPrinting().serializeNulls();
				Gson gson = builder.create();
				LoginInfo loginInfo;
				try {
					loginInfo = gson.fromJson(Result, LoginInfo.class);

				} catch (Exception e) {
					e.printStackTrace();
					UnionLoginViewCreator.getInstance().failLogin(
							1, "服务器连接错误");
					return;
				}
				// 空响应无法解析出登录信息
				if (loginInfo == null) {
					UnionLoginViewCreator.getInstance().failLogin(
							1, "服务器连接错误");
					return;
				}

				if (loginInfo.getResult() == 3) {
					MsgDialog msgDialog = MsgDialog.getInstance();
					msgDialog.setMessage("您已被禁止登录，如有疑问请联系客服");
					msgDialog.show();
				} else if (loginInfo.getResult() != 0) {

					// An account switch reports error type 3, the other two kinds type 2; example:
					// loginTp 2 with Result 1 calls failLogin(3, ...).
					int errorTp = (loginTp == 2) ? 3
							: 2;
					UnionLoginViewCreator.getInstance().failLogin(errorTp,
							"帐号或密码错误");
				}

				else {

					// Only Login_Type 0 stores the returned account and password locally through
					// UnionCommon.WriterLoginInfo.
					switch (Config.instance().Login_Type) {

					case 0:
						UnionCommon.WriterLoginInfo(loginInfo.getAccount(),
								loginInfo.getPassWord());
						break;

					}
					switch (loginTp) {
					case 0:
						if (Log.enable)
							Log.i("UnionLogin",
									"游客注册Account=" + loginInfo.getAccount()
											+ "/" + loginInfo.isGuest());
						break;

					case 1:
						if (Log.enable)
							Log.i("UnionLogin",
									"保存账号Account=" + loginInfo.getAccount()
											+ "/" + loginInfo.isGuest());
						// A login on a guest account offers to bind it: confirm closes the dialog,
						// removes the top window and opens the user center; cancel just closes it.
						// The code below continues after showAuto returns.
						if (loginInfo.isGuest()) {
							final MsgDialog dialog = MsgDialog.getInstance();
							dialog.setMessage("要将当前游客账号绑定注册么？现有账号信息不会丢失哦！");
							dialog.setConfirm("绑定注册").setOnClickListener(
									new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											dialog.close();
											GameMain.getInstance()
													.getGameStage()
													.removeTopWindow();
											UnionLoginViewCreator.getInstance()
													.openUserCenter(null);
										}
									});
							dialog.setCancel("以后再说").setOnClickListener(
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.close();
										}
									});
							dialog.showAuto();
						}
						break;
					case 2:
						if (Log.enable)
							Log.i("UnionLogin",
									"切换账号Account=" + loginInfo.getAccount()
											+ "/" + loginInfo.isGuest());
						ToastMgr.getInstance().showToast(
								String.format("账号已切换至%s",
										loginInfo.getAccount()));
						break;
					}
					if(Log.enable)Log.i("UNION","进入游戏封面A");
					// 服务器列表是否为空
					if (loginInfo.getServerList() == null
							|| loginInfo.getServerList().length < 1) {
						ToastMgr.getInstance().showToast("抱歉，暂无服务区开放！");
						return;
					}
					// ServerInfo.loginInfo must be set before connecting: onConnectSuccess reads
					// its timestamp, open id and key, and the settings callback in
					// receive_login_resp reads its user id.
					ServerInfo.loginInfo = loginInfo;

					// 登录成功后，记录本次登录的帐号信息
					UserId = loginInfo.getUserId();
					UserKey = loginInfo.getKey();

					if(Log.enable)Log.i("TIGER","UserId="+UserId);
					// 登录操作

					GameMain.getInstance().getGameStage()
							.setPopupWindow(null, false);
					GameMain.getInstance().getGameStage()
							.setChildWindow(null, false);
					if(Log.enable)Log.i("UNION","进入游戏封面B");
					getViewInterface().StartGame(loginInfo.getServerList());
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory
									.creatMessage(-53));
				}
			}

		}

		@BindToMessage(10206)
		public void receive_config_update_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			if (Log.enable)
				Log.i("gameSetting", "收到训练加成信息ja=" + ja.toString());
			GameSetting.onloadComplated(ja);
		}

		/**
		 * Handles the reply to protocol 12 sent in onConnectSuccess. Element 0 is the status: 0
		 * success, 1 failure, 2 ban, anything else a generic error; element 2 carries a nickname
		 * or error text. optInt(0) gives 0 when the first element is missing or not a number,
		 * which takes the success branch.
		 */
		@BindToMessage(112)
		public void receive_login_resp(Message msg) {


			if(Log.enable)Log.i("UNION","login_resp="+msg.toString());
			JSONArray ja = (JSONArray) msg.obj;
			String errMsg = "";
			int i = ja.optInt(0);
			switch (i) {
			case 0:
				if (Log.enable) {
					Log.e("login", "登陆成功！");
				}
				if (UnionSet.isLoginReturnNickName) {
					String nickName = ja
							.optString(2);
					if (nickName == null)
						nickName = "";
					if(Log.enable)Log.i("UNION", "nickName=" + nickName);
					if (!nickName.equals(""))
						UnionLoginViewCreator.getInstance().updateNickName(
								nickName, 0);
				}

				// 加载训练加成信息
				GameSetting.load(new GameSetting.GameSettingLoadCompletedListener() {
					@Override
					public void onLoadCompleted() {
						if (Log.enable)
							Log.i("gameSetting", "回调方法");

						GameMain.getInstance().getGameStage()
								.setMainWindow(null, true);
						// 请求服务器信息
						GameModel.getInstance();
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine
										.makeProtocolMsg(1800),
								11800);

						GameMain.getInstance()
								.sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(
												202,
												ServerInfo.loginInfo
														.getUserId()),
										10202);
					}
				});

				break;
			case 1:
				if (Log.enable)
					Log.e("LoginViewController", "receive_login_resp" + " : "
							+ "fail!");

				// Failure drops the connection and clears ServerInfo.loginInfo, which the HTTP
				// login handler sets again on its next success; a missing or empty element 2 falls
				// back to the bad-credentials text.
				GameMain.getInstance().disConnect();
				ServerInfo.loginInfo = null;
				errMsg = ja.optString(2);
				if (errMsg == null)
					errMsg = "";
				if (errMsg.equals(""))
					errMsg = "帐号或密码错误";
				ToastMgr.getInstance().showToast(errMsg);
				UnionLoginViewCreator.getInstance().failLogin(
						2, errMsg);
				break;
			case 2:
				GameMain.getInstance().disConnect();
				MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("您已被禁止登录，如有疑问请联系客服");
				msgDialog.show();

				break;
			default:
				// Element 2 is only read when the array has at least three entries; example: [5]
				// shows the unknown-error text.
				if (ja.length() >= 3) {
					errMsg = ja.optString(2);

				}
				if (errMsg == null)
					errMsg = "";
				if (errMsg.equals(""))
					errMsg = "未知错误";
				ToastMgr.getInstance().showToast(errMsg);
				break;
			}

		}

		@BindToMessage(-54)
		public void onConnectSuccess(Message msg) {
			// Login_Type 0 or above logs in with the data from the HTTP login, so
			// ServerInfo.loginInfo must be non-null here: with a timestamp it sends the channel
			// fields plus phone info, IMEI and the connected server id; without one it sends
			// UserId and UserKey. A negative Login_Type sends the account and password typed in
			// the view.
			if (Config.instance().Login_Type >= 0) {
				String Timestamp = ServerInfo.loginInfo.getTimeStamp();
				if (Timestamp != null) {
					if(Log.enable)Log.i("UNION","直链服务器Timestamp="+Timestamp);
					GameMain.getInstance()
							.sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(
											12,
											Config.instance().Login_Type,
											ServerInfo.loginInfo.getOpenId(),
											ServerInfo.loginInfo.getKey(),
											Timestamp,
											Config.instance().QD_Code,
											Common.getPhoneInfo(),
											Common.getImei(GameMain
													.getInstance().getActivity()),
											ServerInfo.connectedServerInfo
													.getId()), 112);
				} else
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(12,
									UserId, UserKey), 112);

			} else
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(12,
								getViewInterface().getAccount(),
								getViewInterface().getPassWord(),
								Common.getCellPhoneInfo()), 112);

		}

		/***
		 * @category SDK初始化
		 * */
		@BindToMessage(-3012)
		public void Union_jyInit(Message msg) {
			if(Log.enable)Log.i("UNION","收到启动SDK的消息");
			// Setting.load and UpdateInfo.load run on a new thread, not in the message handler;
			// _login hands the results back through the view's post.
			new Thread(new Runnable() {

				@Override
				public void run() {
					if(Log.enable)Log.i("UNION","取服务器列表");
					Setting setting = Setting.load(Config.instance().Login_Setting_Url);

					// The backup URL is tried only when the primary load returns null, and
					// UpdateInfo is fetched only once a Setting exists.
					if (setting == null) {
						if (Log.enable)
							Log.w("Setting", "loading backup setting:"
									+ Config.instance().Backup_Login_Setting_Url);
						if(Log.enable)Log.i("UNION","取备用服务器列表");
						setting = Setting.load(Config.instance()
								.Backup_Login_Setting_Url);
					}
					UpdateInfo updateInfo = null;

					if (setting != null) {
						updateInfo = UpdateInfo.load(setting.upgradeUrl);
					}
					_login(setting, updateInfo);
				}
			}).start();
			
		}

		private void _login(final Setting setting, final UpdateInfo updateInfo) {
			getViewInterface().post(new Runnable() {
				@Override
				public void run() {

					// A failed load leaves ServerInfo.setting unchanged and shows a long toast,
					// yet openLogin is called in both cases; a null updateInfo likewise keeps the
					// previous ServerInfo.updateInfo.
					if (setting != null) {
						if(Log.enable)Log.i("UNION","取服务器列表结果：成功");
						ServerInfo.setting = setting;
					} else {
						if(Log.enable)Log.i("UNION","取服务器列表结果：失败");
						Toast.makeText(GameMain.getInstance().getActivity(),
								"取服务列表错误！", Toast.LENGTH_LONG).show();
					}
					if (updateInfo != null)
						ServerInfo.updateInfo = updateInfo;
					if(Log.enable)Log.i("UNION","触发SDK登陆界面");
					UnionLoginViewCreator.getInstance().openLogin();
				}
			});
		}

		/***
		 * @category 设置页面菜单显示
		 * */
		@BindToMessage(-3013)
		public void Union_Mango(Message msg) {
			getViewInterface().showMenu(Config.instance().Login_Type);

		}

		/***
		 * @category 收到 web登录信息
		 * */
		@BindToMessage(-3500)
		public void DLReturnLogin(Message msg) {

			// This and the handlers for -3504, -3501 and -3998 to -4000 pass the message unchanged
			// to receiveMsg on the UnionInterface set in UnionLoginViewCreator.
			UnionLoginViewCreator.getInstance().receiveMsg(msg);
		}

		// 收到选服信息
		@BindToMessage(-3504)
		public void DLReturnServer(Message msg) {

			UnionLoginViewCreator.getInstance().receiveMsg(msg);
		}

		
		@BindToMessage(-3501)
		public void DLReturnRegist(Message msg) {

			UnionLoginViewCreator.getInstance().receiveMsg(msg);
		}
		
		@BindToMessage(-4000)
		public void UnionInterfaceMessage0(Message msg) {
			UnionLoginViewCreator.getInstance().receiveMsg(msg);
		}
		
		@BindToMessage(-3999)
		public void UnionInterfaceMessage1(Message msg) {
			UnionLoginViewCreator.getInstance().receiveMsg(msg);
		}		
		
		@BindToMessage(-3998)
		public void UnionInterfaceMessage2(Message msg) {
			UnionLoginViewCreator.getInstance().receiveMsg(msg);
		}
			
		
	}

}
