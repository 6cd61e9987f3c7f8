/*
 * Opens the tour activity screen when message -5400 arrives. The handler calls showPageCard, which
 * builds a PageCard with a single tab titled 游历考古 for the tour_view layout. It then selects the
 * requested layout and sets the card as the main window.
 */
package com.pelmebex.sanguo.view.tour;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class TourViewCreator implements IBindable {

	////////////////////////////////////////////////////////////////////////
	@Override
	public boolean isBindValid()
	{
		return true;
	}
	
	@BindToMessage(-5400)
	public void RECEIVE_TOUR_SHOW(Message msg)
	{
		showPageCard(R.layout.tour_view);
	}
	
	
	/////////////////////////////////////////////////////////////////
	public static void showPageCard(int selectLayoutId){
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.setMarginTop();
		pageCard.addCard("游历考古",R.layout.tour_view);
		pageCard.selectCard(selectLayoutId);
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}
}
