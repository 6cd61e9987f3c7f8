/*
 * Used by ResultViewController for the two button hooks, and by ExamViewCreator for update with
 * the parsed flag.
 */
package com.pelmebex.sanguo.view.exam;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IResultView extends IGameViewBase{
	public void setTopButtonOnClickListener(final View.OnClickListener l);  //设置金榜按钮单击事件
	public void setReturnButtonOnClickListener(final View.OnClickListener l);  //设置返回按钮单击事件
	public void update(int newValue);
}
