/*
 * Loads one delegate merchant record per integer id from common/delegateMerchant/mc_<id>.json,
 * behind a lazily created singleton built on the DataManager base.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.DelegateMerchantRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class DelegateMerchantRawMgr extends
		DataManager<Integer, DelegateMerchantRaw> {
	private static DelegateMerchantRawMgr _instance = null;

	public static DelegateMerchantRawMgr getInstance() {
		if (_instance == null) {
			_instance = new DelegateMerchantRawMgr();
		}
		return _instance;
	}

	private DelegateMerchantRawMgr() {
	}

	/**
	 * Builds the path from the id's decimal text, so id 7 reads mc_7.json.
	 */
	@Override
	protected DelegateMerchantRaw loadData(Integer delegateMerchantId) {
		return AssetsFileLoader.getInstance().loadFromJsonFile(
				DelegateMerchantRaw.class,
				"common/delegateMerchant/mc_" + delegateMerchantId + ".json");
	}
}
