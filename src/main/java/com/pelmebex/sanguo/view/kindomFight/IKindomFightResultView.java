/*
 * Declares the battle result view. update supplies a MultiFightData and getData hands the report
 * data back to callers. The listeners for the return and replay buttons are set from outside.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightResultView extends IGameViewBase {

	// 更新信息
	public void update(MultiFightData multiFightData);
	
	//-------------------------------------------------------------------------------
	
	// 取得战报数据
	public MultiFightData getData();
	
	//-------------------------------------------------------------------------------
	
	// 设置返回按钮的点击事件监听器
	public void setReturnButtonOnClickListener(View.OnClickListener listener);
	// 设置再演练按钮的点击事件监听器
	public void setReplayButtonOnClickListener(View.OnClickListener listener);
}
