/*
 * Controller for the low-silver panel. On every attach it gives each of the four buttons a
 * listener. Each listener sends one message code to the main thread and then clears the stage's
 * child window, which closes the panel. The detach and first-attach overrides only call the base
 * class.
 */
package com.pelmebex.sanguo.view.general.panel;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class SilverLowPanelController extends GameViewControllerBase<ISilverLowPanelView>{
	public SilverLowPanelController(ISilverLowPanelView viewInterface) {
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

		// Listeners are set on every attach, and each call replaces the previous one. Titleup and
		// production are wired even when the view did not add them to the layout for the player's
		// level.
		getViewInterface().setLevyButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The message is sent first; the panel is closed right after in the same click.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-604));
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		getViewInterface().setProductionButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1900));
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		getViewInterface().setQuestButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1200));
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		getViewInterface().setTitleupButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1300));
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		
	}
	
}
