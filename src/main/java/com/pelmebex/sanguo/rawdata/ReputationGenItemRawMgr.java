/*
 * Supplies reputation general-item parameter records from a single JSON file.
 * getAllreputationGenItemRaw is the one path that loads, through loadAllData, and both the index
 * lookup and the count go through it. The array sits behind a SoftReference, so it is read again
 * whenever the collector has cleared it.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ReputationGenItemRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class ReputationGenItemRawMgr {
	private static ReputationGenItemRawMgr _instance = null;
	private SoftReference<ReputationGenItemRaw[]> reputationGenItemRawSRArray = null;

	private ReputationGenItemRawMgr() {
	}

	public static ReputationGenItemRawMgr getInstance() {
		if (_instance == null) {
			_instance = new ReputationGenItemRawMgr();
		}

		return _instance;
	}

	private void loadAllData() {
		ReputationGenItemRaw[] reputationGenItemRawArray = AssetsFileLoader
				.getInstance().loadFromJsonFile(
						ReputationGenItemRaw[].class,
						PathDefine.REPUTATIONVIEWGENITEMPARAMS);
		reputationGenItemRawSRArray = new SoftReference<ReputationGenItemRaw[]>(
				reputationGenItemRawArray);
	}

	public ReputationGenItemRaw[] getAllreputationGenItemRaw() {
		if (reputationGenItemRawSRArray == null
				|| reputationGenItemRawSRArray.get() == null) {
			loadAllData();
		}
		return reputationGenItemRawSRArray.get();
	}

	public ReputationGenItemRaw getreputationGenItemRaw(int index) {
		// index is zero-based into the array and throws ArrayIndexOutOfBoundsException outside 0
		// to count-1.
		return getAllreputationGenItemRaw()[index];
	}

	public int getReputationGenItemRawNum() {
		return getAllreputationGenItemRaw().length;
	}
}
