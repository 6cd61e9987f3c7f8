/*
 * Binds the login scene's widgets, registers itself with UnionAccountLogin so the account channel
 * can fill and switch it, and posts message -3012 to begin login. StartGame stores the server list
 * and shows the start panel with the last-used server's name. Opening layout 2 then builds one row
 * per stored server, each row with a ServerClickListener holding its server, and LoginServer
 * records a server in ServerInfo and connects to its address and port. RegistAccount and backLogin
 * switch the account panel between register and login mode, tracked by _isRegist.
 */
package com.pelmebex.sanguo.view.union;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * The union login scene: the account panel (login or register), the start panel shown after login
 * and the server list. Layout 0 is the account panel, 1 the start panel, 2 the server list.
 */
public class UnionLoginView extends GameViewBase<IUnionLoginView> implements IUnionLoginView {

	private LinearLayout _layLogin = null;
	private LinearLayout _layGameStart = null;
	private LinearLayout _layServer = null;
	private LinearLayout _layServerList = null;
	private LinearLayout _layEmail = null;
	private TextView _tvTitle = null;
	private TextView _tvRegist = null;
	private TextView _tvServer = null;
	private EditText _etAccount = null;
	private EditText _etPassword = null;
	private EditText _etEmail = null;
	private Button _btnLogin = null;
	private Button _btnRegist = null;
	private Button _btnGuest = null;
	private View _ivServerClose = null;

	/**
	 * Set by StartGame; while it is still null, opening the server list shows an empty list.
	 */
	private ServerData[] _servers = null;
	// 注册模式: 登录面板显示注册按钮和邮箱
	private boolean _isRegist = false;

	public UnionLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_layLogin = (LinearLayout) findViewById(R.id.unionlogin_ly_login);
		_layGameStart = (LinearLayout) findViewById(R.id.union_ly_gamestart);
		_layServer = (LinearLayout) findViewById(R.id.unionserver_ly_server);
		_layServerList = (LinearLayout) findViewById(R.id.unionserver_ly_list);
		_layEmail = (LinearLayout) findViewById(R.id.unionlogin_ly_email);
		_tvTitle = (TextView) findViewById(R.id.unionlogin_tv_title);
		_tvRegist = (TextView) findViewById(R.id.unionlogin_tv_regist);
		_tvServer = (TextView) findViewById(R.id.union_btn_server);
		_etAccount = (EditText) findViewById(R.id.unionlogin_et_account);
		_etPassword = (EditText) findViewById(R.id.unionlogin_et_password);
		_etEmail = (EditText) findViewById(R.id.unionlogin_et_email);
		_btnLogin = (Button) findViewById(R.id.unionlogin_btn_btnlogin);
		_btnRegist = (Button) findViewById(R.id.unionlogin_btn_btnregist);
		_btnGuest = (Button) findViewById(R.id.union_btn_start);
		_ivServerClose = findViewById(R.id.unionserver_iv_close);

		((TextView) findViewById(R.id.union_tv_version)).setText(getResources().getString(
				R.string.union_login_xml_版本) + Config.instance().VersionName);
		_btnGuest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UnionAccountLogin.reqGuestRegist();
			}
		});

		// -1 matches none of the three panels, so all are hidden until a later call opens one.
		openLayout((byte) -1);
		// Set before -3012 is posted because UnionAccountLogin's openLogin, closeLogin and
		// failLogin reach this view only through this static field.
		UnionAccountLogin.setLoginView(this);
		setController(new UnionLoginViewController(this));
		// 合作平台初始化完成: 取服务器设置后打开登录
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3012));
	}

	@Override
	public void setOnClickListen(OnClickListener lis) {
		_layGameStart.setOnClickListener(lis);
		_btnLogin.setOnClickListener(lis);
		_tvRegist.setOnClickListener(lis);
		_btnRegist.setOnClickListener(lis);
		_ivServerClose.setOnClickListener(lis);
	}

	@Override
	public void openLayout(byte layoutID) {
		_layLogin.setVisibility(layoutID == 0 ? View.VISIBLE : View.GONE);
		_layGameStart.setVisibility(layoutID == 1 ? View.VISIBLE : View.GONE);
		_layServer.setVisibility(layoutID == 2 ? View.VISIBLE : View.GONE);
		// The rows are rebuilt from _servers each time layout 2 opens, so they always match the
		// last list given to StartGame.
		if (layoutID == 2)
			selectServer(_servers);
	}

	@Override
	public void selectServer(ServerData[] myServers) {
		// Old rows are removed first, so a null array leaves the list empty rather than stale.
		_layServerList.removeAllViews();
		if (myServers == null)
			return;
		for (ServerData server : myServers) {
			View item = GameMain.getInstance().getActivity().getLayoutInflater()
					.inflate(R.layout.service_item, null);
			((TextView) item.findViewById(R.id.login_tvservice_item)).setText(server.getName());
			item.setOnClickListener(new ServerClickListener(this, server));
			_layServerList.addView(item);
		}
	}

	@Override
	public void showNotice() {
		openLayout((byte) 0);
	}

	@Override
	public void StartGame(ServerData[] servers) {
		_servers = servers;
		// 默认显示上次登录的服务器
		ServerData shown = servers[0];
		// Only the first stored id is compared; if no server matches it, the first server stays
		// shown, e.g. lastIds[0] of 7 shows the server whose id is 7.
		int[] lastIds = UnionCommon.getLastServerId();
		if (lastIds != null) {
			for (ServerData server : servers) {
				// The loop does not break, so with duplicate ids the last matching server is
				// shown.
				if (server.getId() == lastIds[0])
					shown = server;
			}
		}
		_tvServer.setText(shown.getName());
		openLayout((byte) 1);
	}

	/**
	 * 连接选中的服务器
	 */
	void LoginServer(ServerData server) {
		// Stored before connecting so that later code, such as UnionAccountLogin's SDK pay call,
		// can read the connected server's id.
		ServerInfo.connectedServerInfo = server;
		GameMain.getInstance().connectServer(server.getAddress(), server.getPort());
	}

	/**
	 * 填入保存的账号密码
	 */
	void setAccount(String account, String password) {
		_etAccount.setText(account);
		_etPassword.setText(password);
	}

	String getEmail() {
		return _etEmail.getText().toString().trim();
	}

	@Override
	public String getAccount() {
		return _etAccount.getText().toString().trim();
	}

	@Override
	public String getPassWord() {
		return _etPassword.getText().toString().trim();
	}

	@Override
	public void showMenu(int type) {
		// Any negative type hides the menu; 0 and above show it.
		findViewById(R.id.unionlogin_ly_menu).setVisibility(type >= 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void RegistAccount() {
		_isRegist = true;
		_tvTitle.setText("注 册");
		_layEmail.setVisibility(View.VISIBLE);
		_btnRegist.setVisibility(View.VISIBLE);
		_tvRegist.setVisibility(View.GONE);
		_btnLogin.setText("返回登录");
		openLayout((byte) 0);
	}

	@Override
	public boolean backLogin() {
		// Returns false without changing anything when the panel is already in login mode;
		// otherwise restores the login title and button text, hides the email row and register
		// button, and returns true.
		if (!_isRegist)
			return false;
		_isRegist = false;
		_tvTitle.setText(R.string.union_login_xml_登_录);
		_layEmail.setVisibility(View.GONE);
		_btnRegist.setVisibility(View.GONE);
		_tvRegist.setVisibility(View.VISIBLE);
		_btnLogin.setText(R.string.union_login_xml_登_录);
		return true;
	}
}
