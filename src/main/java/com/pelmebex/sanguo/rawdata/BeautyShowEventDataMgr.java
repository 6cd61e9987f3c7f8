/*
 * Keeps the BeautyShowEventRaw table, read from one JSON asset, behind a SoftReference.
 * getAllEvent loads it when it is absent or cleared and returns the shared array. getEvent goes
 * through getAllEvent and picks one element by position.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.BeautyShowEventRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class BeautyShowEventDataMgr {

	private static BeautyShowEventDataMgr _instance = null;

	public static BeautyShowEventDataMgr getInstance() {
		if (_instance == null) {
			_instance = new BeautyShowEventDataMgr();
		}
		return _instance;
	}

	private SoftReference<BeautyShowEventRaw[]> beautyShowEventRawArray = null;

	private void loadEventData() {
		BeautyShowEventRaw[] rawDatas = AssetsFileLoader.getInstance().loadFromJsonFile(BeautyShowEventRaw[].class,
				"c_common/harem/harm_beauty_show_event.json");
		beautyShowEventRawArray = new SoftReference<BeautyShowEventRaw[]>(rawDatas);
	}

	public BeautyShowEventRaw[] getAllEvent() {
		if (beautyShowEventRawArray == null || beautyShowEventRawArray.get() == null) {
			loadEventData();
		}
		return beautyShowEventRawArray.get();
	}

	public BeautyShowEventRaw getEvent(int id) {
		BeautyShowEventRaw[] array = getAllEvent();
		// id is used as a zero-based array index, so valid ids run from 0 to length - 1 in file
		// order.
		return array[id];
	}

}
