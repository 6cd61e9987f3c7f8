/*
 * Contract for the investment panel: it takes the city, takes listeners for close, confirm and
 * cancel, reports the chosen multiplier, and shows the option labels or the success toast.
 */
package com.pelmebex.sanguo.view.world.city.invest;

import android.view.View;

import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IInvestView extends IGameViewBase {
	 
	public void init(City city);
	public void setCloseInvestViewOnClickListener(View.OnClickListener onClickListener);
	public void setComfirmButtonOnClickListener(View.OnClickListener OnClickLister);
	public void setCalceButtonOnClickListener(View.OnClickListener onClickListener);
	/**
	 * Returns the investment multiplier currently selected; the controller sends it with the
	 * request.
	 */
	public int radioGropListener();
	public void show_getWeiWang();
	public void show_invest_panel();		
	
	
}
