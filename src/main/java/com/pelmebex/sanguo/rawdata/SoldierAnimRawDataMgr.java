/*
 * Singleton DataManager that maps a soldier animation id to a SoldierAnimRaw parsed from the JSON
 * file with that id in the soldier animation folder.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

/**
 * 兵动作动画原始数据管理器
 * 
 */
public class SoldierAnimRawDataMgr extends DataManager<Integer, SoldierAnimRaw> {
	private static SoldierAnimRawDataMgr _instance = null;
	
	public static SoldierAnimRawDataMgr getInstance() {
		if (_instance==null) {
			_instance = new  SoldierAnimRawDataMgr();	
		}
		return _instance;
	}
	
	private SoldierAnimRawDataMgr() {
		
	}

	@Override
	protected SoldierAnimRaw loadData(Integer soldierAnimId) {
		// The folder comes from PathDefine.SOLDIER_ANIM_FILE_PATH, so id 7 reads 7.json under that
		// prefix.
		return AssetsFileLoader.getInstance().loadFromJsonFile(
				SoldierAnimRaw.class, PathDefine.SOLDIER_ANIM_FILE_PATH+soldierAnimId+".json");
	}

}
