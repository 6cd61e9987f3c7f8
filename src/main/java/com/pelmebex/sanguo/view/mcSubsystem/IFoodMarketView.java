/*
 * Calls the food market controller makes on its view: it hands over slider and button listeners,
 * reads quantities, price, prestige cost and flags, and asks for preview text and a redraw.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import android.view.View.OnClickListener;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFoodMarketView extends IGameViewBase {

	/**
	 * The controller passes the cost first and the quantity second, both as strings.
	 */
	void showBuyText(String num, String number);

	void onBuyChangeProgress(OnSeekBarChangeListener onChangeListener);

	void onCostOnChangeProgress(OnSeekBarChangeListener onChangeListener);

	void onSellChangeProgress(OnSeekBarChangeListener onChangeListener);

	/**
	 * Unlike showBuyText and showCostText, the controller passes the quantity first and the silver
	 * amount second.
	 */
	void showSellText(String num, String number);

	void setBuyBTOnClickListener(OnClickListener buyBtonClick);

	int getbuyProgressNum();

	void setIsFirstClick(boolean b);

	int getBlackBuyProgressNum();

	void setWeiwangUpdateBbtnOnClickListener(OnClickListener weiwangUpdateBbtnOnclick);

	int getWeiwangCost();

	int getSellProgressNum();

	void setSellBTOnClickListener(OnClickListener sellBtonClick);

	void setCostBTOnClickListener(OnClickListener costBtonClick);

	void showFoodMarket();

	void resetSeekbar();

	void showCostText(String num, String number);

	int getNowPrice();

	boolean sellInfo();

	boolean getIsFirstClick();

}
