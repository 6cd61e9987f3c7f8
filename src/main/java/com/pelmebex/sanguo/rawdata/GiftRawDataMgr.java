/*
 * Keeps the gift table from common/gift/gift.json in a soft-referenced cache and returns entries
 * by array position.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.GiftRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class GiftRawDataMgr {
	private static GiftRawDataMgr _instance = null;

	private SoftReference<GiftRaw[]> _data = null;

	public static GiftRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new GiftRawDataMgr();
		}
		return _instance;
	}

	private GiftRawDataMgr() {
	}

	/**
	 * Reloads the file when the cache is empty or cleared, then indexes directly, so a key outside
	 * 0 to length-1 throws ArrayIndexOutOfBoundsException.
	 */
	public GiftRaw getData(int key) {
		if (_data == null || _data.get() == null) {
			GiftRaw[] giftRaws = AssetsFileLoader.getInstance()
					.loadFromJsonFile(GiftRaw[].class, "common/gift/gift.json");
			_data = new SoftReference<GiftRaw[]>(giftRaws);
		}
		return _data.get()[key];
	}

}
