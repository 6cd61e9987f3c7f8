/*
 * Link between HistoryViewController and HistoryView: two paging button hooks, plus update, called
 * when data key hmd changes.
 */
package com.pelmebex.sanguo.view.exam;

import android.view.View;

import com.pelmebex.sanguo.model.exam.HistoryModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IHistoryView extends IGameViewBase{
	public void setPreviousButtonOnClickListener(final View.OnClickListener l); //设置上一页按钮单击事件
	public void setNextButtonOnClickListener(final View.OnClickListener l); //设置下一页按钮单击事件
	public void update(HistoryModelData newValue);
}
