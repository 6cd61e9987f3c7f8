/*
 * Lets a controller switch between the main and warning settings layouts.
 */
package com.pelmebex.sanguo.view.gameSetting;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGameSettingView extends IGameViewBase{
	
	public void setWarningLayoutVisibility(boolean visible);
	

}
