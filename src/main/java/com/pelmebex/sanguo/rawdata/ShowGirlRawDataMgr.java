/*
 * Singleton DataManager keyed by show girl id; loadData parses the matching JSON asset into a
 * ShowGirlRaw, so id 5 reads common/showgirl/5.json.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

/**
 * 美女原始数据读取管理器
 * 
 */
public class ShowGirlRawDataMgr extends DataManager<Integer, ShowGirlRaw> {
	private static ShowGirlRawDataMgr _instance = null;

	/**
	 * 单件模式
	 */
	public static ShowGirlRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new ShowGirlRawDataMgr();
		}
		return _instance;
	}

	private ShowGirlRawDataMgr() {
	}

	@Override
	protected ShowGirlRaw loadData(Integer showGirlRawId) {
		// There is no fallback, so whatever the loader returns, null included, goes straight back
		// to the caller.
		ShowGirlRaw raw = AssetsFileLoader.getInstance().loadFromJsonFile(ShowGirlRaw.class,
		        "common/showgirl/" + showGirlRawId + ".json");
		return raw;
	}
}
