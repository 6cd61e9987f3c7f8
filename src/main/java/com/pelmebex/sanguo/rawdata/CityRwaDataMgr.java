/*
 * Singleton DataManager subclass that reads one city's raw data per raw id. City.getCityRaw
 * reaches it through getData.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class CityRwaDataMgr extends DataManager<Integer, CityRaw> {
	private static CityRwaDataMgr _instance = null;

	public static CityRwaDataMgr getInstance() {
		if (_instance == null) {
			_instance = new CityRwaDataMgr();
		}
		return _instance;
	}

	private CityRwaDataMgr() {
		super();
	}

	@Override
	protected CityRaw loadData(Integer cityRawId) {
		// For example, raw id 8 maps to common/city/ct_8.json.
		CityRaw rwaData = AssetsFileLoader.getInstance().loadFromJsonFile(CityRaw.class, "common/city/ct_"+cityRawId+".json");
		return rwaData;
	}

}
