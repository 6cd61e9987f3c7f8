/*
 * Supplies main target records to the DataManager base by id. It parses the whole main_target.json
 * array once into a soft-referenced cache and searches that array for each requested key.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.MainTargetRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

import java.lang.ref.SoftReference;

public class MainTargetDataMgr extends DataManager<Integer, MainTargetRaw> {

	private static MainTargetDataMgr _instance = null;

	/**
	 * Cleared only by the garbage collector; when that happens, the next lookup parses the file
	 * again.
	 */
	private SoftReference<MainTargetRaw[]> _data = null;

	public static MainTargetDataMgr getInstance() {
		if (_instance == null) {
			_instance = new MainTargetDataMgr();
		}
		return _instance;
	}

	/**
	 * Returns the first record whose getId matches the key, or null if none does; a null key
	 * throws when unboxed.
	 */
	@Override
	protected MainTargetRaw loadData(Integer key) {
		if (_data == null || _data.get() == null) {
			MainTargetRaw[] mainTargetRaws = AssetsFileLoader.getInstance()
					.loadFromJsonFile(MainTargetRaw[].class,
							"common/mainTarget/main_target.json");
			_data = new SoftReference<MainTargetRaw[]>(mainTargetRaws);
		}
		MainTargetRaw mainTargetRaw = null;
		for (int i = 0; i < _data.get().length; i++) {
			if (_data.get()[i].getId() == key.intValue()) {
				mainTargetRaw = _data.get()[i];
				break;
			}
		}
		return mainTargetRaw;
	}

}
