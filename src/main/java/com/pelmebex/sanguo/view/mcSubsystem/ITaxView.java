/*
 * Calls a tax screen's view offers: display updates, one click-listener setter and integer
 * getters.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITaxView extends IGameViewBase
{
	void showTax(int hours);
	
	int thingResult();
	
	int clearPrice();
	
	void setButtonOnClickListener(View.OnClickListener clear);

	void showTaxResult();

	void CDInfoChange();

	void showCidentRaw(int oolTax);
}
