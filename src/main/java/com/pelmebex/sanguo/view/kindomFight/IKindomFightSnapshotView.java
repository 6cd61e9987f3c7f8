/*
 * Declares the snapshot view. update fills it from a SnapshotModelData, and the listeners for the
 * battle-report and return buttons are supplied from outside.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.sanguo.model.kindomFight.SnapshotModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightSnapshotView extends IGameViewBase {

	// 更新信息
	public void update(SnapshotModelData data);
	
	//-----------------------------------------------------------------------------------
	
	// 设置战报按钮的点击事件监听器
	public void setResultButtonOnClickListener(View.OnClickListener listener);
	// 设置返回按钮的点击事件监听器
	public void setReturnButtonOnClickListener(View.OnClickListener listener);
}
