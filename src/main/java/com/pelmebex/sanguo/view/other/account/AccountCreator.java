/*
 * Registers an IBindable whose handler for message -1800 does nothing and whose binding always
 * reports itself valid.
 */
package com.pelmebex.sanguo.view.other.account;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;

public class AccountCreator implements IBindable{
	
	/**
	 * 创建角色成功
	 * @param msg
	 */
	@BindToMessage(-1800)	
	public void onCreatRoleSuccess(Message msg){}
	
	@Override
	public boolean isBindValid() {

		return true;
	}
}
