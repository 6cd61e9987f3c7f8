/*
 * Reads the gem exchange table from one JSON array file and serves entries by position, along with
 * the table's length.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.GemExchangeRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class GemExchangeRawMgr {
	private static GemExchangeRawMgr _instance = null;

	/**
	 * Static, so one cached array is shared across instances; it is softly held, and either public
	 * method reloads it when cleared.
	 */
	private static SoftReference<GemExchangeRaw[]> _data = null;

	private GemExchangeRawMgr() {
	}

	public static GemExchangeRawMgr getInstance() {
		if (_instance == null) {
			_instance = new GemExchangeRawMgr();
		}
		return _instance;
	}

	/**
	 * Returns the element at position id, or null when id is negative or not below the array
	 * length.
	 */
	public GemExchangeRaw getData(int id) {
		if (_data == null || _data.get() == null) {
			GemExchangeRaw[] gemExchangeRaws = AssetsFileLoader.getInstance()
					.loadFromJsonFile(GemExchangeRaw[].class,
							"common/battle_soul/gemExchange.json");
			_data = new SoftReference<GemExchangeRaw[]>(gemExchangeRaws);
		}
		GemExchangeRaw gemExchangeRaw = null;
		for (int i = 0; i < _data.get().length; i++) {
			if (id == i) {
				gemExchangeRaw = _data.get()[i];
			}
		}

		return gemExchangeRaw;
	}
	/**
	 * Loads the table if needed, then reports how many entries it holds.
	 */
	public int size (){
		if (_data == null || _data.get() == null) {
			GemExchangeRaw[] gemExchangeRaws = AssetsFileLoader.getInstance()
					.loadFromJsonFile(GemExchangeRaw[].class,
							"common/battle_soul/gemExchange.json");
			_data = new SoftReference<GemExchangeRaw[]>(gemExchangeRaws);
		}
		return _data.get().length;
	}
}
