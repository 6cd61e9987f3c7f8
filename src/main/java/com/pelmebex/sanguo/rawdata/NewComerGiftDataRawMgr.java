/*
 * Returns newcomer gift records by array position from a JSON file. The file is loaded on the
 * first call and cached through a SoftReference, and it is reloaded whenever the collector has
 * cleared that reference. getInstance lazily creates the single instance.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.NewComerGiftRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class NewComerGiftDataRawMgr {

	private static NewComerGiftDataRawMgr _instance = null; 
	
	
	private SoftReference<NewComerGiftRaw[]> _data = null;
	
	public static NewComerGiftDataRawMgr getInstance() {

		if (_instance == null) {
			_instance = new NewComerGiftDataRawMgr();
		}
		
		return _instance;
	}
	
	private NewComerGiftDataRawMgr() {
		
	}

	/**
	 * 根据ID获取数据
	 */
	public NewComerGiftRaw getData(int key) {
		//加载Json文件
		if (_data == null || _data.get() == null) {

			NewComerGiftRaw[] newComerGiftRaws = AssetsFileLoader.getInstance().loadFromJsonFile(NewComerGiftRaw[].class, PathDefine.NEWCOMER_GIFT_REWARD_FILE_PATH);	
			_data = new SoftReference<NewComerGiftRaw[]>(newComerGiftRaws);
		} 

		// key counts from 0 into the loaded array, and a value outside its length throws
		// ArrayIndexOutOfBoundsException.
		return _data.get()[key];
	}
	
	
	
}
