/*
 * Contract the recruit page view meets for RecruitController: the controller hands it click
 * listeners, tells it through setNewData which data set to reload, and then asks it to redraw the
 * list, the general count or the info panel.
 */
package com.pelmebex.sanguo.view.general.recruit;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRecruitView extends IGameViewBase {
	/**
	 * 征用武将
	 */
	void doRecruit();
	
	/**
	 * 解雇武将
	 */
	void doFire();

	/**
	 * 设置征用按钮点击事件
	 * @param listener
	 */
	void setRecruitOnClickListener(View.OnClickListener listener);
	
	/**
	 * 设置解雇按钮点击事件
	 * @param listener
	 */
	void setFireOnClickListener(View.OnClickListener listener);
	
	void setGeneralOnClickListener(View.OnClickListener listener);
	
	void setGeneralShow(View.OnClickListener listener);
	
	/**
	 * 显示武将信息
	 * @param activeListType
	 */
	void showGenralInfo(int activeListType);
	
	void showGenralList();
	
	/**
	 * RecruitController passes 0 to 4 here, after changes to the can-recruit, active, recruited,
	 * recruited-data and max-count data respectively.
	 */
	void setNewData(int type);
	
	void showGenralNum();
	
	void doResetHead(View.OnClickListener listener);
	
	void respRecruitBtnCoords();
	
	int getGenRawId();
	
	int getMaxNumGen();
}
