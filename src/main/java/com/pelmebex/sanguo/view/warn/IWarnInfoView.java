/*
 * Declares what the warn/CD panel offers its controller: packing the layout open or closed,
 * showing training-slot usage and fullness, and refreshing the CD list or a single CD entry.
 */
package com.pelmebex.sanguo.view.warn;

import android.view.View;

import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWarnInfoView extends IGameViewBase{
	void setWarnPackOnClickListener(View.OnClickListener listener);
	/**
	 * The controller compares this with -1, the closed state of PackUpLayout.
	 */
	int getState();
	void OpenCloseWindows();
	/**
	 * 打开或关闭界面
	 * @param state 状态，0=打开，-1=关闭，1=整体显示在屏幕内
	 */
	void PackUpLayout(int state);
	void TrainChange(int Current, int max);
	void CDChange();
	void toBottom();
	/**CD列表的刷新*/
	void RefreshCdList();
	/**CD的刷新*/
	void RefreshCdInfo(CdInfo info);
	/** 获取训练位是否已满 */
	boolean getIsTrainFull();
	/** 设置训练位是否已满 */
	void setIsTrainFull(boolean isFull);
}
