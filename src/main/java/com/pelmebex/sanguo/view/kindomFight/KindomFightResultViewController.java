/*
 * Controls the fight result view. On each attach it raises KindomFightConstant.inKindomFight by
 * one and installs the return handler; on each detach it lowers the counter by one, so paired
 * attach and detach calls leave the counter balanced. The return handler clears the child window,
 * team window and battle view from the game stage, then posts two messages to the main thread.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;

/**
 * 群雄战战斗结果管理控制器
 *
 */
public class KindomFightResultViewController extends GameViewControllerBase<IKindomFightResultView> {

	public KindomFightResultViewController(IKindomFightResultView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// The decrement in onViewDetachedFromWindow undoes this increment.
		KindomFightConstant.inKindomFight++;
		getViewInterface().setReturnButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				GameMain.getInstance().getGameStage().setTeamWindow(null, false);
				GameMain.getInstance().getGameStage().setBattleView(null);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1400, (Integer)0));
			}
		});
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		KindomFightConstant.inKindomFight--;
	}
}
