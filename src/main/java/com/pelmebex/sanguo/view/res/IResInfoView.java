/*
 * Contract for the detail part of the resource panel: it fills in the occupier and flag text from
 * a Bundle, swaps the background, and toggles the flag and rush marks.
 */
package com.pelmebex.sanguo.view.res;

import android.os.Bundle;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 资源面板上面的资源详细信息部分的板块
 * 
 */
public interface IResInfoView extends IGameViewBase {

	// 设置资源的占领情况
	public void setResInfoView(Bundle data);
	
	/**
	 * Picks the background image from the scene and page in the Bundle and may rescale it.
	 */
	public void updateBg(Bundle data);


	// 是否显示旗帜
	public void setFlagVisibility(boolean bool);

	// 是否显示暴击效果
	public void setRushVisibility(boolean bool);

}
