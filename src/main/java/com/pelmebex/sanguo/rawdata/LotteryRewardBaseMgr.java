/*
 * Caches the wheel reward base table from common/wheel/wheel_reward_base.json in a soft reference
 * and serves it whole or by position.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.LotteryBase;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class LotteryRewardBaseMgr {
	private static LotteryRewardBaseMgr _instance = null;

	private SoftReference<LotteryBase[]> lotteryBaseSRArray = null;

	public static LotteryRewardBaseMgr getInstance() {
		if (_instance == null) {
			_instance = new LotteryRewardBaseMgr();
		}
		return _instance;
	}

	private LotteryRewardBaseMgr() {
	}

	/**
	 * Public, so a caller can force a fresh parse; each call replaces the cached reference.
	 */
	public void loadData() {
		LotteryBase[] lotteryBases = AssetsFileLoader.getInstance().loadFromJsonFile(
				LotteryBase[].class,
				"common/wheel/wheel_reward_base.json");
		lotteryBaseSRArray = new SoftReference<LotteryBase[]>(lotteryBases);
	}

	public LotteryBase[] getAllLotteryBase() {
		if (lotteryBaseSRArray == null || lotteryBaseSRArray.get() == null) {
			loadData();
		}
		return lotteryBaseSRArray.get();
	}

	/**
	 * Indexes the array by position, loading it first if needed; an id outside the array throws.
	 */
	public LotteryBase getLotteryBase(int id) {
		return getAllLotteryBase()[id];
	}

}
