/*
 * Singleton DataManager for the map data of the march screen. loadData turns a map id into a
 * WarpathMapRaw parsed from JSON.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

/**
 * 行军界面地图数据管理器
 * 
 */
public class WarpathMapRawDataMgr extends DataManager<Integer, WarpathMapRaw> {
	private static WarpathMapRawDataMgr _instance = null;

	/**
	 * 单件模式
	 */
	public static WarpathMapRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new WarpathMapRawDataMgr();
		}
		return _instance;
	}

	private WarpathMapRawDataMgr() {
	}

	@Override
	protected WarpathMapRaw loadData(Integer warpathMapId) {
		// Id 1 reads common/warpathMap/wm_1.json, and the result goes back without a null check.
		WarpathMapRaw raw = AssetsFileLoader.getInstance().loadFromJsonFile(WarpathMapRaw.class,
		        "common/warpathMap/wm_" + warpathMapId + ".json");
		return raw;
	}
}
