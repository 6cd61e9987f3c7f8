/*
 * Contract between the kingdom choice view and its controller: one listener setter for each
 * button, plus the silver reward shown for a random join.
 */
package com.pelmebex.sanguo.view.city.countryChoose;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICountryChooseView extends IGameViewBase {
    
	/*
	 * 各种按钮的操作函数接口
	 */
	public void setWeiguoOnClickListener(final View.OnClickListener l);
	public void setShuguoOnClickListener(final View.OnClickListener l);
    public void setWuguoOnClickListener(final View.OnClickListener l);
    public void setRandomOnClickListener(final View.OnClickListener l);
    /**
     * The controller reads this value when the random join button is clicked.
     */
    public int getRewardSilver();
}
