/*
 * Reads the main target index array from common/mainTarget/main_target_index.json.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class MainTargetIndexRawDataMgr {
	private static MainTargetIndexRawDataMgr _instance = null;

	public static MainTargetIndexRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new MainTargetIndexRawDataMgr();
		}
		return _instance;
	}

	/**
	 * Parses the file again on every call, since nothing here keeps the result.
	 */
	public int[] getData() {
		int[] indexs = AssetsFileLoader.getInstance().loadFromJsonFile(
				int[].class, "common/mainTarget/main_target_index.json");
		return indexs;
	}

}
