/*
 * Methods a role-creation screen provides: stat and portrait display, the confirm-button listener,
 * and the chosen general id.
 */
package com.pelmebex.sanguo.view.createrole;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICreatRoleView extends IGameViewBase {

	// 显示名称
	public void showGrName(String name);

	// 显示统率
	public void showGrSys(int sys);

	// 显示勇猛
	public void showGrBra(int bra);

	// 显示智慧
	public void showGrWis(int wis);

	// 显示兵种
	public void showGrArms(String arms);

	// 显示计策
	public void showGrTac(String tac);

	// 显示描述
	public void showGrDec(String dec);

	// 设置ImageSwitcher图片
	public void shwoImageSwitcher(int id);

	// 确认按钮
	public void setConfirmButtonOnClickListener(View.OnClickListener l);

	void showSwitch(int ran);
	
	/**
	 * Returns a general id, not the list position.
	 */
	int getSelectedGeneralId();
	
	public void showArraw(int postion);
	
	

}
