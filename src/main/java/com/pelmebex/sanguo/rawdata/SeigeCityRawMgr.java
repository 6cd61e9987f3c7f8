/*
 * Loads every siege-city entry from one JSON asset as an array and serves it through a lazily
 * created singleton. The array is held only by a soft reference, so the collector may free it, and
 * the next getAllSeigeCityRaw call then reloads it.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SeigeCityRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 城市攻略管理器
 * 
 */
public class SeigeCityRawMgr {
	private static SeigeCityRawMgr _instance = null;
	private SoftReference<SeigeCityRaw[]> seigeCityRawSRArray = null;

	/**
	 * 单件模式
	 */
	public static SeigeCityRawMgr getInstance() {
		if (_instance == null) {
			_instance = new SeigeCityRawMgr();
		}
		return _instance;
	}

	private SeigeCityRawMgr() {
	}

	private void loadAllData() {
		SeigeCityRaw[] data = AssetsFileLoader.getInstance().loadFromJsonFile(
		        SeigeCityRaw[].class, "common/seige/seige.json");
		this.seigeCityRawSRArray = new SoftReference<SeigeCityRaw[]>(data);
	}

	/**
	 * 获得本地所有攻略城市刷子原始数据
	 * 
	 * @return
	 */
	public SeigeCityRaw[] getAllSeigeCityRaw() {
		// The reference is null before the first load, and its get() returns null once the
		// collector has cleared it.
		if (this.seigeCityRawSRArray == null || this.seigeCityRawSRArray.get() == null) {
			loadAllData();
		}
		return this.seigeCityRawSRArray.get();
	}

	/**
	 * 获得指定id的城池攻略任务数据
	 * 
	 * @param seigeCityRawId
	 * @return
	 */
	public SeigeCityRaw getSeigeCityRaw(int seigeCityRawId) {
		// The id is used as the array index: id 0 gives the first entry, and ids outside 0 to
		// length-1 throw.
		return this.getAllSeigeCityRaw()[seigeCityRawId];
	}

	/**
	 * 获得攻略城市刷子的数量
	 * @return
	 */
	public int getSeigeCityRawNum() {
		return this.getAllSeigeCityRaw().length;
	}
}
