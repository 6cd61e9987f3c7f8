/*
 * Contract for the workshop screen: it shows workshop data, takes the two sell listeners, reports
 * sell totals and stock, and replays animations.
 */
package com.pelmebex.sanguo.view.workshop;

import android.view.View;

import com.pelmebex.sanguo.model.workshop.WorkshopModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWorkshopView extends IGameViewBase {

	public void setDetail(WorkshopModelData info);
	public void setBlackmarketSellButtonClickListener(View.OnClickListener listener);
	public void setNormalSellButtonOnClickListener(View.OnClickListener listener);
	
	public int getNormalSellTotal();
	public int getBlackmarketSellTotal();
	public int getRepertoryNum();
	/**
	 * When true, WaresViewController adds 2 to the gold cost of a production tap and sends the
	 * flag to the server.
	 */
	public boolean isUseGold();
	
	/** 动画索引 **/
	public void playAnimation(int index);
	
	public void updateGold();

}
