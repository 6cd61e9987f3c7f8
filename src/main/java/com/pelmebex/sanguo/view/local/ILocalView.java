/*
 * Declares what the local screen view must offer: refreshing its player list for a city, setting
 * the city, refreshing power and influence, and highlighting a flag position.
 */
package com.pelmebex.sanguo.view.local;

import com.pelmebex.sanguo.model.playerInfo.LocalPlayerInfo;
import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.List;

/**
 * 本地界面的view类
 */
public interface ILocalView extends IGameViewBase {

	// 更新列表
	public void updateList(int localCityId, List<LocalPlayerInfo> firstPageList);

	public void setCityId(int cityId);

	// 更新军力和威望
	public void updatePowerAndInfluence();

	// 设置当前旗子
	public void highlighted(int locationPos);

}
