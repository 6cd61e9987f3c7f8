/*
 * Defines how the hall-of-fame controller pushes list data into its view and installs the previous
 * and next page button listeners.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.view.View;

import com.pelmebex.sanguo.model.arena.CelebrityListModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICelebrityListView extends IGameViewBase {
	
	/**
	 * 名人堂
	 */
	public void updateCelebrityList(CelebrityListModelData newValue);
	
	/**
	 * 给上一页按钮赋值
	 */
	public void setPreviousButtonOnClickListener(View.OnClickListener listener);
	
	/**
	 * 给下一页按钮赋值
	 */
	public void setNextButtonOnClickListener(View.OnClickListener listener);
}
