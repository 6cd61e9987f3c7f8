/*
 * Serves the charge gift table from a single JSON asset, kept through a SoftReference.
 * getAllChargeGiftRaw reloads it if it was never read or has been collected. getChargeGiftRaw
 * indexes into whatever that call returns.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ChargeGiftRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class ChargeGiftRawDataMgr {
	private static ChargeGiftRawDataMgr _instance = null;

	public static ChargeGiftRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new ChargeGiftRawDataMgr();
		}
		return _instance;
	}

	private ChargeGiftRawDataMgr() {

	}

	private SoftReference<ChargeGiftRaw[]> chargeGiftRawSRArray = null;

	private void loadAllData() {
		ChargeGiftRaw[] rawData = AssetsFileLoader.getInstance().loadFromJsonFile(ChargeGiftRaw[].class,
				"common/charge/charge_gift.json");
		chargeGiftRawSRArray = new SoftReference<ChargeGiftRaw[]>(rawData);
	}

	public ChargeGiftRaw[] getAllChargeGiftRaw() {
		if (chargeGiftRawSRArray == null || chargeGiftRawSRArray.get() == null) {
			loadAllData();
		}
		return chargeGiftRawSRArray.get();
	}

	public ChargeGiftRaw getChargeGiftRaw(int index) {
		// index is a position in the array, from 0 to length - 1.
		return getAllChargeGiftRaw()[index];
	}
}
