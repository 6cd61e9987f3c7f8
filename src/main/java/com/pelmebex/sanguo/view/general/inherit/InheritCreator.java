/*
 * Opens the inherit screen on message -306 by building a PageCard with one card for
 * R.layout.inherit and setting it as the stage's child window. It then copies arg1 and arg2 into a
 * new -307 message for the main thread, which InheritController's processor handles to fill both
 * slots. The window is set before -307 is sent.
 */
package com.pelmebex.sanguo.view.general.inherit;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.common.PageCard;

public class InheritCreator implements IBindable {
	@BindToMessage(-306)
	public void receive_INHERIT_SHOW(Message msg)
	{
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		pagecard.addCard("传承", R.layout.inherit);
		pagecard.selectCard(R.layout.inherit);
		pagecard.setPageCardType(1);
		GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);
		Message msgMessage = MessageFactory.creatMessage(-307);
		msgMessage.arg1 = msg.arg1;
		msgMessage.arg2 = msg.arg2;
		GameMain.getInstance().sendMsgToMainThread(msgMessage);
	}
	
	@Override
	public boolean isBindValid() {
		
		return true;
	}
}
