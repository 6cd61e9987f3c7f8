/*
 * Declares the sign-up list page. Listeners for the apply, previous and next buttons are supplied
 * from outside. Each page of entries arrives through updateList, and initList hides every entry.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.sanguo.model.kindomFight.ApplyListModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightApplyListView extends IGameViewBase {

	// 设置报名按钮的点击事件监听器
	public void setApplyButtonOnClickListener(View.OnClickListener listener);
	// 设置往前的按钮的点击事件监听器
	public void setPreviousButtonOnClickListener(View.OnClickListener listener);
	// 设置往后的按钮的点击事件监听器
	public void setNextButtonOnClickListener(View.OnClickListener listener);
	// 更新报名列表
	public void updateList(ApplyListModelData data);
	// 隐藏所有列表项
	public void initList();
}
