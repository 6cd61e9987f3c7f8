/*
 * Controller for the activity entrance button. Each time the view attaches, it sends protocol 2700
 * to the server, passing 12700 alongside. It then sets the button's click to open the quest page
 * card with the active layout.
 */
package com.pelmebex.sanguo.view.active;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.quest.QuestViewCreator;

public class ActiveEntranceViewController extends GameViewControllerBase<IActiveEntranceView> {

	public ActiveEntranceViewController(IActiveEntranceView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Sent on every attach, not only the first, because it sits in onViewAttachedToWindow
		// rather than onViewFirstAttachedToWindow.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(2700), 
				12700);
		
		// Reinstalled on each attach, replacing the previous listener rather than adding one.
		getViewInterface().onClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				QuestViewCreator.showQuestPagecard(R.layout.active);
			}
		});
	}
}
