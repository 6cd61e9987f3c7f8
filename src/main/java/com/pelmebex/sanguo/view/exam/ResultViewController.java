/*
 * Wires the result panel's buttons on attach. Both buttons close the child window, and the
 * top-list button also posts message -5101 to the main thread. ExamViewCreator.topShow handles
 * that message by rebuilding the exam window on the top-list tab.
 */
package com.pelmebex.sanguo.view.exam;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;

/**
 * 结果Controller
 */
public class ResultViewController extends GameViewControllerBase<IResultView> {

	public ResultViewController(IResultView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		getViewInterface().setTopButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The result panel is removed before the message that rebuilds the exam window is
				// posted.
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5101));
			}
		});
		
		getViewInterface().setReturnButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}

}
