/*
 * Provides the general experience table as an int array through the DataManager base.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class GeneralExpRawDataMgr extends DataManager<Integer, int[]>{
	private static GeneralExpRawDataMgr _instance = null;
	public static GeneralExpRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new GeneralExpRawDataMgr();
		}
		return _instance;
	}
	
	private GeneralExpRawDataMgr() {}
	
	/**
	 * Ignores the key: every id, whatever its value, reads the same
	 * common/generalExp/experience.json array.
	 */
	protected int[] loadData(Integer rawId) {
		return AssetsFileLoader.getInstance().loadFromJsonFile(
				int[].class, "common/generalExp/experience.json");
	}
}
