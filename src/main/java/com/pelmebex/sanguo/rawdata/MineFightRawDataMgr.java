/*
 * Serves mine-fight info records from one JSON array file that is loaded on first use and held
 * behind a SoftReference, so the garbage collector may drop it under memory pressure. getData and
 * getSize each reload the file when the reference has been cleared. Callers reach it through the
 * single instance that getInstance creates lazily.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.MineFightInfoRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class MineFightRawDataMgr {

	private static MineFightRawDataMgr _instance = null; 
	
	
	private SoftReference<MineFightInfoRaw[]> _data = null;
	
	public static MineFightRawDataMgr getInstance() {

		if (_instance == null) {
			_instance = new MineFightRawDataMgr();
		}
		
		return _instance;
	}
	
	private MineFightRawDataMgr() {
		
	}

	/**
	 * 根据ID获取数据
	 */
	public MineFightInfoRaw getData(int key) {
		
		MineFightInfoRaw result = null;

		//加载Json文件
		if (_data == null || _data.get() == null) {
			MineFightInfoRaw[] arenaRewardRaws = AssetsFileLoader.getInstance().loadFromJsonFile(MineFightInfoRaw[].class, PathDefine.MINEFIGHT_INFO_FILE_PATH);
			_data = new SoftReference<MineFightInfoRaw[]>(arenaRewardRaws);
		} 
				
		// key is a zero-based position in the loaded array, not a field inside the record, and a
		// key outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
		MineFightInfoRaw raw = _data.get()[key];
		if (raw != null) {
			return result = raw;
		}
		
		return result;
	}
	
	public int getSize(){
		if (_data == null || _data.get() == null) {
			MineFightInfoRaw[] arenaRewardRaws = AssetsFileLoader.getInstance().loadFromJsonFile(MineFightInfoRaw[].class, PathDefine.MINEFIGHT_INFO_FILE_PATH);
			_data = new SoftReference<MineFightInfoRaw[]>(arenaRewardRaws);
		} 
		return _data.get().length;
	}
}
