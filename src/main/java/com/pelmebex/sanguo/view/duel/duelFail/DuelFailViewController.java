/*
 * Wires the four shortcut buttons of the duel-fail view once the view is first attached to the
 * window. Every click first posts message -514, then sends a second, button-specific request.
 */
package com.pelmebex.sanguo.view.duel.duelFail;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.active.ActiveConstant;

public class DuelFailViewController extends GameViewControllerBase<IDuelFailView>{

	public DuelFailViewController(IDuelFailView viewInterface) {
		super(viewInterface);
	}
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		//布阵
		getViewInterface().setDuelFailBuzhenBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-514));
				// The index picks a destination inside ActiveConstant: 18 here, 3 for the second
				// button and 20 for the third, while the first button posts message -705 instead.
				ActiveConstant.sendMsgByIndex(18);
			}
		});
		//升级 
		getViewInterface().setDuelFailFirstBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-514));
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
			}
		});
		
		//精炼
		getViewInterface().setDuelFailSecondBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-514));
				ActiveConstant.sendMsgByIndex(3);
			}
		});
		//政务	
		getViewInterface().setDuelFailThirdBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-514));
				ActiveConstant.sendMsgByIndex(20);
			}
		});
	}

}
