/*
 * Gives DataManager the step that loads one science record: each Short id maps to its own JSON
 * file, so id 12 reads common/science/sc_12.json.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ScienceRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class ScienceRawDataMgr extends DataManager<Short , ScienceRaw> {

	// 单例对象
	private  static ScienceRawDataMgr _instance = null;

	public static ScienceRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new ScienceRawDataMgr();
		}
		return _instance;
	}

	private ScienceRawDataMgr() {
	}
	
	
	@Override
	protected ScienceRaw loadData(Short rawId) {
		// The Short id is concatenated as its decimal text, so a negative id such as -3 gives
		// sc_-3.json.
		return AssetsFileLoader.getInstance().loadFromJsonFile(ScienceRaw.class, PathDefine.SCIENCE_DATA_FILE_PATH + rawId + PathDefine.JSON_FILE_EXTENSION);
	}
	
}
