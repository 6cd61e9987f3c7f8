/*
 * Lazily loads four arrays of ordinary cruise event records from JSON assets, one per colour tier:
 * white from file 0, yellow from 3, red from 4 and purple from 5. Every tier pairs a
 * soft-referenced cache field with a private loader that parses its file and stores a fresh
 * reference. A public getter runs that loader when the field is null or its referent has been
 * cleared. The tiers share nothing but the singleton, so each file is read only on its own
 * getter's first call or after its array was reclaimed.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.CruiseOrdEventRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class CruiseOrdEventDataMgr {
	private static CruiseOrdEventDataMgr _instance = null;

	private CruiseOrdEventDataMgr() {
	}

	/**
	 * Lazily creates the one shared instance; later calls return it unchanged.
	 */
	public static CruiseOrdEventDataMgr getInstance() {
		if (_instance == null) {
			_instance = new CruiseOrdEventDataMgr();
		}
		return _instance;
	}

	/**
	 * Null until the first white request; after that, a soft reference whose array the runtime may
	 * clear under memory pressure.
	 */
	private SoftReference<CruiseOrdEventRaw[]> cruiseWhiteOrdEventRawArray = null;

	private void loadWhiteOrdEventData() {
		CruiseOrdEventRaw[] cruiseOrdEventRaw = AssetsFileLoader.getInstance()
				.loadFromJsonFile(CruiseOrdEventRaw[].class,
						"c_common/cruise/event/ord_event/ord_evemt_0.json");
		cruiseWhiteOrdEventRawArray = new SoftReference<CruiseOrdEventRaw[]>(
				cruiseOrdEventRaw);
	}

	/**
	 * Reloads when needed, then returns whatever the asset loader parsed for file 0.
	 */
	public CruiseOrdEventRaw[] getAllWhiteOrdEvent() {
		if (cruiseWhiteOrdEventRawArray == null
				|| cruiseWhiteOrdEventRawArray.get() == null) {
			loadWhiteOrdEventData();
		}
		return cruiseWhiteOrdEventRawArray.get();
	}

	private SoftReference<CruiseOrdEventRaw[]> cruiseYellowOrdEventRawArray = null;

	private void loadYellowOrdEventData() {
		CruiseOrdEventRaw[] cruiseOrdEventRaw = AssetsFileLoader.getInstance()
				.loadFromJsonFile(CruiseOrdEventRaw[].class,
						"c_common/cruise/event/ord_event/ord_evemt_3.json");
		cruiseYellowOrdEventRawArray = new SoftReference<CruiseOrdEventRaw[]>(
				cruiseOrdEventRaw);
	}

	public CruiseOrdEventRaw[] getAllYellowOrdEvent() {
		if (cruiseYellowOrdEventRawArray == null
				|| cruiseYellowOrdEventRawArray.get() == null) {
			loadYellowOrdEventData();
		}
		return cruiseYellowOrdEventRawArray.get();
	}

	private SoftReference<CruiseOrdEventRaw[]> cruiseRedOrdEventRawArray = null;

	private void loadRedOrdEventData() {
		CruiseOrdEventRaw[] cruiseOrdEventRaw = AssetsFileLoader.getInstance()
				.loadFromJsonFile(CruiseOrdEventRaw[].class,
						"c_common/cruise/event/ord_event/ord_evemt_4.json");
		cruiseRedOrdEventRawArray = new SoftReference<CruiseOrdEventRaw[]>(
				cruiseOrdEventRaw);
	}

	public CruiseOrdEventRaw[] getAllRedOrdEvent() {
		if (cruiseRedOrdEventRawArray == null
				|| cruiseRedOrdEventRawArray.get() == null) {
			loadRedOrdEventData();
		}
		return cruiseRedOrdEventRawArray.get();
	}

	private SoftReference<CruiseOrdEventRaw[]> cruisePurpleOrdEventRawArray = null;

	private void loadPurpleOrdEventData() {
		CruiseOrdEventRaw[] cruiseOrdEventRaw = AssetsFileLoader.getInstance()
				.loadFromJsonFile(CruiseOrdEventRaw[].class,
						"c_common/cruise/event/ord_event/ord_evemt_5.json");
		cruisePurpleOrdEventRawArray = new SoftReference<CruiseOrdEventRaw[]>(
				cruiseOrdEventRaw);
	}

	public CruiseOrdEventRaw[] getAllPurpleOrdEvent() {
		if (cruisePurpleOrdEventRawArray == null
				|| cruisePurpleOrdEventRawArray.get() == null) {
			loadPurpleOrdEventData();
		}
		return cruisePurpleOrdEventRawArray.get();
	}
}
