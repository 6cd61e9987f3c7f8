/*
 * Contract for the world map view: a controller passes city models to init, reads the raw city and
 * siege lists, asks for the background to load, and wires click listeners for city paths and the
 * mine-fight entry.
 */
package com.pelmebex.sanguo.view.world;

import android.view.View;

import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.rawdata.common.SeigeCityRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.List;

public interface IWorldView extends IGameViewBase {
	public void init(List<City> _cityblocklist);
	public List<SeigeCityRaw> getSeigeCityRawList();
	public List<CityRaw> getCityRaw_list();
	/**
	 * 加载背景
	 */
	public void loadBackground();
	public void setCityPathOnClickListener(View.OnClickListener listener);
	public void setMineFightOnClickListener(View.OnClickListener listener);
	public void initMineFightEnter();
}
