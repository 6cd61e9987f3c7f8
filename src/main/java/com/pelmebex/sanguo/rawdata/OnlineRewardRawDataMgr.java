/*
 * Loads the online-reward countdown table from JSON on the first getData call and keeps it in a
 * strong field for the life of the singleton.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.OnlineRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 在线领奖倒计时数据的加载
 */
public class OnlineRewardRawDataMgr {


	private static OnlineRewardRawDataMgr _instance = null; 

	private OnlineRewardRaw[] _data = null;
	
	public static OnlineRewardRawDataMgr getInstance() {

		if (_instance == null) {
			_instance = new OnlineRewardRawDataMgr();
		}
		
		return _instance;
	}
	
	private OnlineRewardRawDataMgr() {
		
	}

	public OnlineRewardRaw getData(int index) {
		if(_data == null){
			_data = AssetsFileLoader.getInstance().loadFromJsonFile(OnlineRewardRaw[].class, PathDefine.ONLINE_REWARD_FILE_PATH);	

		}
		// While the loader keeps returning null, each call tries the load again and answers null.
		// Otherwise index is a zero-based array position.
		return _data !=null ?_data[index] : null;
	}
	
}
