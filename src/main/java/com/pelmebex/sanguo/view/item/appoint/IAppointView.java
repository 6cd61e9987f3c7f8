/*
 * Lists what the appoint controller calls on its view: refreshes, listener setup, dialog state and
 * the CD-clear price.
 */
package com.pelmebex.sanguo.view.item.appoint;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IAppointView extends IGameViewBase {

	void RefreshAppoint();
	
	void ForAppoint();

	void showMerchant(int merchantRawId);
	
	void RefreshEquipment(int eId);

	void SellEquipment();

	void RefreshSilver(int newValue);
	
	void CDInfoChange();

	void setAppointOnclickListener(View.OnClickListener onClickListener);

	boolean isCallbackDialogOpen();
	
	void refreshCallInfo();

	/**
	 * The controller treats zero or less as nothing to clear.
	 */
	int clearPrice();

}
