/*
 * Builds the same change-password form as AccountView, but on GameViewBase and with a local SQLite
 * login store. setOPassword writes a password back into the old-password field, and cleanInfo
 * always clears just the new-password field. After a successful change the form therefore shows
 * the new password as the old one. selectPlayerInfo reads the newest login row for the connected
 * server. updatePassword rewrites the stored password for an account and server and sets isDemo to
 * 1. Both methods reopen and close the shared db field on every call.
 */
package com.pelmebex.sanguo.view.other.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.LoginModel;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.database.LoginDataBase;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.List;

public class AccountView2 extends GameViewBase<IAccountView>
        implements IAccountView {

	private TextView _accountTV = null;
	private EditText _OpasswordET = null;
	private EditText _NpasswordET = null;
	private Button cacleBT = null;
	private Button confirmBT = null;
	
	boolean isDomeLogin = false;
	String account = "";
	/**
	 * The helper is built at construction from the view's context and opens LOGIN.db at schema
	 * version 1.
	 */
	LoginDataBase loginDb = new LoginDataBase(getContext(),"LOGIN.db",null,1);
	SQLiteDatabase db = null;
	
    public AccountView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        
        //根据登陆时存入SharedPreferences中的信息来显示帐号和旧密码
        SharedPreferences sp = PreferenceManager.getInstance();
        String account = sp.getString("account", "");
        String password = sp.getString("password", "");
        
        _accountTV = (TextView)findViewById(R.id.user_tvacount_info);
        _OpasswordET = (EditText)findViewById(R.id.user_etOpassword);
        _NpasswordET = (EditText)findViewById(R.id.user_etNpassowrd);
        cacleBT = (Button)findViewById(R.id.user_btcacle);
        confirmBT = (Button)findViewById(R.id.user_btconfirm);
        
        _accountTV.setText(account);
        _OpasswordET.setText(password);
        
        setController(new AccountViewController(this));
    }

	@Override
	public String getOPassword() {
		
		return _OpasswordET.getText().toString();
	}
	@Override
	public void setOPassword(String NPassword) {
		_OpasswordET.setText(NPassword);
	}
	
	@Override
	public String getNPassword() {
		
		return _NpasswordET.getText().toString();
	}
	
	@Override
	public String getAccount() {
		
		return _accountTV.getText().toString();
	}
	
	@Override
	public void setCacleBTOnClickListener(final View.OnClickListener l) {
		cacleBT.setOnClickListener(l);
	}

	@Override
	public void setConfirmBTOnClickListener(final View.OnClickListener l) {
		confirmBT.setOnClickListener(l);
	}
	
	/**
	 * The isAllClean flag is ignored here, so the old-password field keeps whatever setOPassword
	 * last wrote into it.
	 */
	@Override
	public void cleanInfo(boolean isAllClean) {
		
		_NpasswordET.setText("");
	}

	/**
	 * 查询登陆信息
	 * @return
	 */
	public List<LoginModel> selectPlayerInfo(){
		LoginModel loginModel = null;
		List<LoginModel> loginList = null;
		// The limit of 1 means at most one row comes back: the one with the greatest lastTime for
		// the current server address. A successful query with no match returns an empty list.
		String sql = "select * from login where server = ? order by lastTime desc limit 1";
		Cursor cursor = null;
		try{
			db = loginDb.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[] { ServerInfo.connectedServerInfo.getAddress() });
			loginList = new ArrayList<LoginModel>();
			while(cursor.moveToNext()){
				loginModel = new LoginModel();
				// Columns are read by position: 1 account, 2 password, 3 server, 5 isDemo. A
				// change to the table's column order would shift these values.
				loginModel.setAccount(cursor.getString(1));
				loginModel.setPassWord(cursor.getString(2));
				loginModel.setServer(cursor.getString(3));
				loginModel.setIsDemo(cursor.getInt(5));
				loginList.add(loginModel);
			}
		}finally{
			// The cursor is closed before the database it was read from.
			cursor.close();
			db.close();
		}
		return loginList;
	}
	@Override
	public void updatePassword(String passWord) {
		try{
			db = loginDb.getWritableDatabase();
			// Matching on both account and server means the same account stored for another server
			// keeps its old password.
			String sql = 
				"update login set passWord = ? , isDemo = 1 where account = ? and server = ?";
			db.execSQL(sql, new Object[] { passWord, account, ServerInfo.connectedServerInfo.getAddress() });
		}finally{
			
			db.close();
		}
	}
}
