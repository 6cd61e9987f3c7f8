/*
 * Wires the progress screen's two click targets each time the view attaches. The exit button posts
 * message -5300 and the history link posts -5302 to the main thread. The controller keeps no state
 * of its own.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class BattleNetProgressViewController extends GameViewControllerBase<IBattleNetProgressView>{

	public BattleNetProgressViewController(IBattleNetProgressView viewInterface) {
		super(viewInterface);
	}
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// setOnClickListener keeps a single listener, so re-attaching replaces the earlier
		// listener instead of adding another.
		getViewInterface().setExitButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5300));	
			}
		});
		getViewInterface().setHistoryLinkOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5302));
			}
		});
	}
	/**
	 * Nothing is unbound here; the listeners stay on the widgets after detach.
	 */
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}

}
