/*
 * Singleton DataManager subclass whose loadData reads one building's raw data from that building's
 * own JSON asset.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.BuildingRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class BuildingRawDataMgr extends DataManager<Integer, BuildingRaw> {

	private static BuildingRawDataMgr _instance = null;

	public static BuildingRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new BuildingRawDataMgr();
		}
		return _instance;
	}

	private BuildingRawDataMgr() {
		super();
	}

	@Override
	protected BuildingRaw loadData(Integer buildingId) {
		// The id is joined into the file name, so building 5 reads common/building/build_5.json.
		BuildingRaw rwaData = AssetsFileLoader.getInstance().loadFromJsonFile(BuildingRaw.class, "common/building/build_"+buildingId+".json");
		return rwaData;
	}

}
