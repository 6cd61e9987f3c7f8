/*
 * Singleton DataManager that maps a troop status animation id to a TroopStatusAnimRaw parsed from
 * a JSON asset.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.client.TroopStatusAnimRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class TroopStatusAnimRawDataMgr extends DataManager<Integer, TroopStatusAnimRaw> {
	public static TroopStatusAnimRawDataMgr _instance = null;

	public static TroopStatusAnimRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new TroopStatusAnimRawDataMgr();
		}
		return _instance;
	}

	@Override
	protected TroopStatusAnimRaw loadData(Integer id) {
		// The folder comes from PathDefine.TROOP_STATUS_ANIM_FILE_PATH, so id 4 reads 4.json under
		// that prefix.
		return AssetsFileLoader.getInstance().loadFromJsonFile(TroopStatusAnimRaw.class,
		        PathDefine.TROOP_STATUS_ANIM_FILE_PATH + id + ".json");
	}

}
