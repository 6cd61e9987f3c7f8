/*
 * Callbacks driven by IllustratedHandBookViewController: a success dialog for the combined girl
 * id, then a full refresh.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IIllustratedHandBookView extends IGameViewBase {
	/**
	 * 显示合成成功弹框
	 * @param girlId
	 */
	public void showCombineSuccessDialog(int girlId); 
	
	/**
	 * 刷新所有界面
	 */
	public void freshAllViews();
	
	/**
	 * 显示可变数据
	 */
	public void showChangeableData();

}
