/*
 * Declares the past-kings page. Listeners for the previous and next buttons are supplied from
 * outside, and each page's content arrives as a KingHistoryModelData through updateHistory.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.sanguo.model.kindomFight.KingHistoryModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightKingHistoryView extends IGameViewBase {

	// 设置往前的按钮的点击事件监听器
	public void setPreviousButtonOnClickListener(View.OnClickListener listener);
	// 设置往后的按钮的点击事件监听器
	public void setNextButtonOnClickListener(View.OnClickListener listener);

	// 更新历代国王信息
	public void updateHistory(KingHistoryModelData data);
}
