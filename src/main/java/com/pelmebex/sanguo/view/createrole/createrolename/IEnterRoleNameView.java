/*
 * Contract the name-entry controller uses to hook the confirm button and read the entered name,
 * which it then trims.
 */
package com.pelmebex.sanguo.view.createrole.createrolename;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IEnterRoleNameView extends IGameViewBase {

	public void setroleComfirmButtonListener(View.OnClickListener listener);

	public void setRoleRequestTextView(int msgId);

	public String getRoleName();

}
