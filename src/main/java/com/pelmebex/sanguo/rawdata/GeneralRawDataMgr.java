/*
 * Loads one general record per id from common/general/gen_<id>.json, behind a lazily created
 * singleton built on the DataManager base.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class GeneralRawDataMgr extends DataManager<Integer, GeneralRaw>{
	private static GeneralRawDataMgr _instance = null;
	public static GeneralRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new GeneralRawDataMgr();
		}
		return _instance;
	}
	
	private GeneralRawDataMgr() {}
	
	/**
	 * Returns the parsed record as the loader gives it; id 3 reads gen_3.json.
	 */
	protected GeneralRaw loadData(Integer generalRawId) {
		GeneralRaw gr = AssetsFileLoader.getInstance().loadFromJsonFile(
				GeneralRaw.class, "common/general/gen_" + generalRawId + ".json");
		return gr;
	}
}
