/*
 * Singleton DataManager keyed by soldier type id. loadData parses one JSON asset per type into a
 * SoldierRaw.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SoldierRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

/**
 * 兵类型原始数据管理器
 * 
 */
public class SoldierRawDataMgr extends DataManager<Integer, SoldierRaw> {
	private static SoldierRawDataMgr _instance = null;

	/**
	 * 单件模式
	 */
	public static SoldierRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new SoldierRawDataMgr();
		}
		return _instance;
	}

	private SoldierRawDataMgr() {
	}

	@Override
	protected SoldierRaw loadData(Integer soldierRawId) {
		// Id 3 reads common/soldier/soldier_3.json, and the result goes back without a null check.
		return AssetsFileLoader.getInstance().loadFromJsonFile(SoldierRaw.class,
		        "common/soldier/soldier_" +soldierRawId +".json");
	}
}
