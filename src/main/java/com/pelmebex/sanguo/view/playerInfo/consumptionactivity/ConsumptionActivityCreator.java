/*
 * Opens the consumption activity page when the bound message -4800 arrives: it builds a PageCard
 * with one card showing the consumption_activity layout and sets it as the game stage's main
 * window. isBindValid returns true every time, so this binder always reports itself as valid.
 */
package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class ConsumptionActivityCreator implements IBindable 
{
	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-4800)
	public void RECEIVE_CONSUMPTION_ACTIVITY_SHOW(Message msg)
	{
		if(Log.enable) Log.e("ConsumptionActivityCreator" , "RECEIVE_CONSUMPTION_ACTIVITY_SHOW");
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.setMarginTop(0);
		pageCard.setCardHelpVisiable();
		pageCard.addCard("消费活动", R.layout.consumption_activity, 1, true);
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}
}
