/*
 * Declares a view refreshed by a parameterless update call, with the help button's listener
 * supplied from outside.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightPowerAndInfluenceView extends IGameViewBase {

	// 更新
	public void update();
	
	//---------------------------------------------------------------------------------

	// 设置点击 帮助按钮 的监听器
	public void setHelpButtonOnClickListener(View.OnClickListener listener);
}
