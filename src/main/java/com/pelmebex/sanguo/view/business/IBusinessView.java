/*
 * Sets the contract for the trading screen. It covers queries on the goods list and the current
 * selection, listeners for the buy, sell, top, clear, exchange and list-item actions, and the
 * flicker effects for stock, price and tickets. It also covers updates for the trading and price
 * cooldowns and the ticket count, plus opening the exchange and ranking views.
 */
package com.pelmebex.sanguo.view.business;

import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.sanguo.model.business.Goods;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBusinessView extends IGameViewBase {

	void updateRepertory();

	void setSelectedGoods(int selectedGoods);

	int getSelectedGoods();

	String getSelectedGoodsName();

	int getSelectedGoodsVolume();

	int getSelectedGoodsPrice();

	int getSelectedGoodsRepertoryNum();

	void setBuyButtonOnClickListener(View.OnClickListener clickListener);

	void setSellButtonOnClickListener(View.OnClickListener clickListener);

	void setSelectedFlicker(int selectedFlicker);

	void flickerRepertory();
	
	void flickerPrice();

	void updateList(Goods[] goods);

	boolean getFlickerPrice();

	void setTopButtonOnClickListener(View.OnClickListener clickListener);

	void updateBusinessCD(long businessCD);

	boolean isBusinessCD();

	void setClearButtonOnClickListener(View.OnClickListener clickListener);

	int requiredGoldForClearBusinessCD();

	void updatePriceCD();

	void updateTicket(int businessTicket, int effect);
	
	void openExchangeView();

	void openTopView();

	void flickerTicket(int businessTicket, int effect);

	void setGoodsListOnItemClickListener(AdapterView.OnItemClickListener listener);
	
	void setExchangeButtonOnCliskListener(View.OnClickListener listener);

}
