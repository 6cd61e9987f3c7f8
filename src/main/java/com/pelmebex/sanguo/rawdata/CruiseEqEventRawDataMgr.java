/*
 * Holds three CruiseEqEventRaw tables (blue, green and yellow), each read from its own JSON asset
 * and each behind its own SoftReference. Each getAll method checks only its own reference and
 * loads its file when that reference is unset or cleared. The three tables therefore load and get
 * collected independently. The accessor getInstanc creates the single instance on its first call.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.CruiseEqEventRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class CruiseEqEventRawDataMgr {
	private static CruiseEqEventRawDataMgr _instance = null;

	private SoftReference<CruiseEqEventRaw[]> cruiseBlueEqEventRawArray = null;
	private SoftReference<CruiseEqEventRaw[]> cruiseGreenEqEventRawArray = null;
	private SoftReference<CruiseEqEventRaw[]> cruiseYellowEqEventRawArray = null;

	private CruiseEqEventRawDataMgr() {
	}

	public static CruiseEqEventRawDataMgr getInstanc() {
		if (_instance == null) {
			_instance = new CruiseEqEventRawDataMgr();
		}
		return _instance;
	}

	/**
	 * Blue reads eq_event_1.json, green reads eq_event_2.json and yellow reads eq_event_3.json.
	 * Swapping these file names would swap the tables the getters return.
	 */
	private void loadBlueEqEventData() {
		CruiseEqEventRaw[] rawDatas = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseEqEventRaw[].class,
				"c_common/cruise/event/eq_event/eq_event_1.json");
		cruiseBlueEqEventRawArray = new SoftReference<CruiseEqEventRaw[]>(rawDatas);
	}

	/**
	 * Returns the cached array itself, so changes a caller makes to it are seen by later callers
	 * until the array is collected.
	 */
	public CruiseEqEventRaw[] getAllBlueEqEvent() {
		if (cruiseBlueEqEventRawArray == null || cruiseBlueEqEventRawArray.get() == null) {
			loadBlueEqEventData();
		}
		return cruiseBlueEqEventRawArray.get();
	}

	private void loadGreenEqEventData() {
		CruiseEqEventRaw[] rawDatas = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseEqEventRaw[].class,
				"c_common/cruise/event/eq_event/eq_event_2.json");
		cruiseGreenEqEventRawArray = new SoftReference<CruiseEqEventRaw[]>(rawDatas);
	}

	public CruiseEqEventRaw[] getAllGreenEqEvent() {
		if (cruiseGreenEqEventRawArray == null || cruiseGreenEqEventRawArray.get() == null) {
			loadGreenEqEventData();
		}
		return cruiseGreenEqEventRawArray.get();
	}
	
	private void loadYellowEqEventData() {
		CruiseEqEventRaw[] rawDatas = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseEqEventRaw[].class,
				"c_common/cruise/event/eq_event/eq_event_3.json");
		cruiseYellowEqEventRawArray = new SoftReference<CruiseEqEventRaw[]>(rawDatas);
	}

	public CruiseEqEventRaw[] getAllYellowEqEvent() {
		if (cruiseYellowEqEventRawArray == null || cruiseYellowEqEventRawArray.get() == null) {
			loadYellowEqEventData();
		}
		return cruiseYellowEqEventRawArray.get();
	}

}
