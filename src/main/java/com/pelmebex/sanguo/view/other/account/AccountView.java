/*
 * Shows the change-password tab in the general tab frame. On inflate it fills the account label
 * and the old-password field from the account and password saved in shared preferences. It then
 * attaches an AccountViewController, which reads the three fields through IAccountView and
 * installs the button listeners. updatePassword and setOPassword do nothing in this view, so after
 * a successful change the controller's cleanInfo(true) leaves both password fields empty.
 */
package com.pelmebex.sanguo.view.other.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

public class AccountView extends GeneralTabViewBase<IAccountView> 
implements IAccountView {

	private TextView _accountTV = null;
	private EditText _OpasswordET = null;
	private EditText _NpasswordET = null;
	private Button cacleBT = null;
	private Button confirmBT = null;
	
    public AccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        
        //根据登陆时存入SharedPreferences中的信息来显示帐号和旧密码
        SharedPreferences sp = PreferenceManager.getInstance();
        // Missing keys fall back to empty strings, so with nothing saved the account label and
        // old-password field start blank.
        String account = sp.getString("account", "");
        String password = sp.getString("password", "");
        
        _accountTV = (TextView)findViewById(R.id.user_tvacount_info);
        _OpasswordET = (EditText)findViewById(R.id.user_etOpassword);
        _NpasswordET = (EditText)findViewById(R.id.user_etNpassowrd);
        cacleBT = (Button)findViewById(R.id.user_btcacle);
        confirmBT = (Button)findViewById(R.id.user_btconfirm);
        
        _accountTV.setText(account);
        _OpasswordET.setText(password);
        
        // The controller is created last, after every child view is looked up, because its getters
        // and listeners rely on these fields being set.
        setController(new AccountViewController(this));
    }

	@Override
	public String getOPassword() {
		
		return _OpasswordET.getText().toString();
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
	public void setCacleBTOnClickListener(View.OnClickListener l) {
		
		cacleBT.setOnClickListener(l);
	}

	@Override
	public void setConfirmBTOnClickListener(View.OnClickListener l) {
		
		confirmBT.setOnClickListener(l);
	}
	
	@Override
	public void cleanInfo(boolean isAllClean) {
		
		// Passing true clears both password fields and false clears only the new one; the
		// controller passes true after a successful change.
		if (isAllClean)
			_OpasswordET.setText("");
		
		_NpasswordET.setText("");
	}

	@Override
	public void updatePassword(String passWord) {
		
	}

	@Override
	public void setOPassword(String NPassword) {
		
	}
}
