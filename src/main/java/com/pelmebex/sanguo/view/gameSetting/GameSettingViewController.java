/*
 * Settings controller that only hands the view interface to the base class; its first-attach hook
 * just calls super.
 */
package com.pelmebex.sanguo.view.gameSetting;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class GameSettingViewController extends GameViewControllerBase<IGameSettingView>{
	

	public GameSettingViewController(IGameSettingView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		}
	
}
