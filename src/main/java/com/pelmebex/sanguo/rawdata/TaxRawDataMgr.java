/*
 * Singleton DataManager for tax incident data. loadData parses common/tax/ti_<id>.json into a
 * TaxIncidentRaw, so id 2 reads ti_2.json.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.TaxIncidentRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class TaxRawDataMgr extends DataManager<Integer, TaxIncidentRaw> {
	/**
	 * Set lazily by getInstance, which does no locking.
	 */
	public static TaxRawDataMgr _instance = null;

	public static TaxRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new TaxRawDataMgr();
		}
		return _instance;
	}

	@Override
	protected TaxIncidentRaw loadData(Integer TaxIncidentId) {
		return AssetsFileLoader.getInstance().loadFromJsonFile(TaxIncidentRaw.class,
		        "common/tax/ti_" + TaxIncidentId + ".json");
	}

}
