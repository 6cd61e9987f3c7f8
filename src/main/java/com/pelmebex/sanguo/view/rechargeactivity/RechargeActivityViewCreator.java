/*
 * Opens the recharge-activity screen as a single-tab page card set as the main game window, either
 * through a direct call or when message -4600 arrives.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class RechargeActivityViewCreator implements IBindable{
	
	public static void showPageCard(int selectLayout) {
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.setMarginTop();
		pageCard.addCard("充值活动", R.layout.recharge_activity);
		pageCard.selectCard(selectLayout);
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-4600)
	public void RECEIVE_RECHARGE_ACTIVITY_SHOW(Message msg) {
		showPageCard(R.layout.recharge_activity);
	}
}
