/*
 * Serves main quest records from one JSON array file, cached in a soft reference and searched by
 * each record's id.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.MainQuestRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class MainQuestRawDataMgr {
	private static MainQuestRawDataMgr _instance = null;

	private SoftReference<MainQuestRaw[]> _data = null;

	public static MainQuestRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new MainQuestRawDataMgr();
		}
		return _instance;
	}

	private MainQuestRawDataMgr() {
	}

	/**
	 * Scans in order and returns the first record whose getId equals key, or null when none match;
	 * a key of 5 finds the record with id 5 wherever it sits in the array.
	 */
	public MainQuestRaw getData(int key) {
		if (_data == null || _data.get() == null) {
			MainQuestRaw[] mainQuestRaws = AssetsFileLoader.getInstance()
					.loadFromJsonFile(MainQuestRaw[].class,
							"common/mainQuest/mainQuest.json");
			_data = new SoftReference<MainQuestRaw[]>(mainQuestRaws);
		}
		MainQuestRaw mainQuestRaw = null;
		for (int i = 0; i < _data.get().length; i++) {
			if (_data.get()[i].getId() == key) {
				mainQuestRaw = _data.get()[i];
				break;
			}
		}
		return mainQuestRaw;
	}

}
