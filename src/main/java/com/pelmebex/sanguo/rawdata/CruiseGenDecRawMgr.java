/*
 * Reads a CruiseGenDec record from its own JSON asset on every call, with no cache. When
 * Log.enable is set, it logs the record's id and name.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.common.CruiseGenDec;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class CruiseGenDecRawMgr {

	private static CruiseGenDecRawMgr _instance;

	private CruiseGenDecRawMgr() {
	}

	public static CruiseGenDecRawMgr getInstance() {
		if (_instance == null) {
			_instance = new CruiseGenDecRawMgr();
		}
		return _instance;
	}

	public CruiseGenDec getGenDec(int genId) {
		// For example, genId 4 reads c_common/cruise/gen_dec/genDec_4.json.
		CruiseGenDec aCruiseGenDec = AssetsFileLoader.getInstance().loadFromJsonFile(
				CruiseGenDec.class,
				"c_common/cruise/gen_dec/genDec_" + genId + ".json");
		if (Log.enable) {
			Log.i("CruiseGenDecRawMgr", "id=" + aCruiseGenDec.getId() + ",name=" + aCruiseGenDec.getName());
		}
		return aCruiseGenDec;

	}
}
