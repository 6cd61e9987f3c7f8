/*
 * Declares what the account controller needs from a password form: reading the account and both
 * passwords, setting button listeners, clearing inputs, and writing passwords back.
 */
package com.pelmebex.sanguo.view.other.account;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * "账户"界面接口
 */
public interface IAccountView extends IGameViewBase {
	
	/** 获取旧密码 */
	public String getOPassword();
	
	/** 获取新密码 */
	public String getNPassword();
	
	/** 获取用户名 */
	public String getAccount();

	/** 取消按钮 */
	public void setCacleBTOnClickListener(View.OnClickListener l);

	/** 确定按钮 */
	public void setConfirmBTOnClickListener(View.OnClickListener l);
	
	/** 清除密码输入框 */
	public void cleanInfo(boolean isAllClean);
	
	/** 修改密码*/
	public void updatePassword(String passWord);

	/**
	 * The controller calls this with the new password after a change succeeds.
	 */
	public void setOPassword(String NPassword);

}
