/*
 * Lazily loads three arrays of cruise generation event records from JSON assets, one per colour
 * tier: yellow from gen_event_3, red from gen_event_4 and purple from gen_event_5. Each tier has
 * its own soft-referenced cache field, a private loader that parses its file into a new reference,
 * and a public getter. The getter runs the loader when the field is still null or the runtime has
 * cleared its referent. The tiers share no state, so a file is read only when its own getter first
 * needs it.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.CruiseGenEventRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class CruiseGenEventRawDataMgr {
	private static CruiseGenEventRawDataMgr _instance = null;
	private void CruiseGenEventRawDataMgr() {
	}

	/**
	 * Creates the shared instance on the first call and returns that same object on later calls.
	 */
	public static CruiseGenEventRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new CruiseGenEventRawDataMgr();
		}
		return _instance;
	}

	/**
	 * Held softly so the runtime can drop the array under memory pressure; the next
	 * getAllYellowGenEvent call then parses the file again.
	 */
	private SoftReference<CruiseGenEventRaw[]> cruiseYellowGenEventRawArray = null;

	private void loadYellowGenEventData() {
		CruiseGenEventRaw[] cruiseGenEventRaw = AssetsFileLoader.getInstance()
				.loadFromJsonFile(CruiseGenEventRaw[].class,
						"c_common/cruise/event/gen_event/gen_event_3.json");
		cruiseYellowGenEventRawArray = new SoftReference<CruiseGenEventRaw[]>(
				cruiseGenEventRaw);
	}

	public CruiseGenEventRaw[] getAllYellowGenEvent() {
		if (cruiseYellowGenEventRawArray == null
				|| cruiseYellowGenEventRawArray.get() == null) {
			loadYellowGenEventData();
		}
		return cruiseYellowGenEventRawArray.get();
	}

	private SoftReference<CruiseGenEventRaw[]> cruiseRedGenEventRawArray = null;

	private void loadRedGenEventData() {
		CruiseGenEventRaw[] cruiseGenEventRaw = AssetsFileLoader.getInstance()
				.loadFromJsonFile(CruiseGenEventRaw[].class,
						"c_common/cruise/event/gen_event/gen_event_4.json");
		cruiseRedGenEventRawArray = new SoftReference<CruiseGenEventRaw[]>(
				cruiseGenEventRaw);
	}

	public CruiseGenEventRaw[] getAllRedGenEvent() {
		if (cruiseRedGenEventRawArray == null
				|| cruiseRedGenEventRawArray.get() == null) {
			loadRedGenEventData();
		}
		return cruiseRedGenEventRawArray.get();
	}

	private SoftReference<CruiseGenEventRaw[]> cruisePurpleGenEventRawArray = null;

	private void loadPurpleGenEventData() {
		CruiseGenEventRaw[] cruiseGenEventRaw = AssetsFileLoader.getInstance()
				.loadFromJsonFile(CruiseGenEventRaw[].class,
						"c_common/cruise/event/gen_event/gen_event_5.json");
		cruisePurpleGenEventRawArray = new SoftReference<CruiseGenEventRaw[]>(
				cruiseGenEventRaw);
	}

	public CruiseGenEventRaw[] getAllPurpleGenEvent() {
		if (cruisePurpleGenEventRawArray == null
				|| cruisePurpleGenEventRawArray.get() == null) {
			loadPurpleGenEventData();
		}
		return cruisePurpleGenEventRawArray.get();
	}
}
