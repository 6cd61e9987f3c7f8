/*
 * Loads the arena reward table from one JSON asset into a soft-referenced array, reloading it
 * after collection, and returns one entry by index.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ArenaRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class ArenaRewardRawMgr {
	private static ArenaRewardRawMgr _instance = null;

	public static ArenaRewardRawMgr getInstance() {
		if (_instance == null) {
			_instance = new ArenaRewardRawMgr();
		}
		return _instance;
	}

	private SoftReference<ArenaRewardRaw[]> _data = null;

	private ArenaRewardRawMgr() {
		super();
	}

	public ArenaRewardRaw getData(int key) {
		if (_data == null || _data.get() == null) {
			ArenaRewardRaw[] arenaRewardRaws = AssetsFileLoader.getInstance().loadFromJsonFile(ArenaRewardRaw[].class,
					"common/arena/arena_reward.json");
			_data = new SoftReference<ArenaRewardRaw[]>(arenaRewardRaws);
		}
		// Every key of 300 or more maps to entry 300, so the array must hold at least 301 entries.
		// For example, key 450 returns entry 300. Negative keys are not adjusted.
		if (key >= 300)
			key = 300;
		ArenaRewardRaw result = _data.get()[key];
		if (result == null) {
			result = null;
		}
		return result;
	}
}
