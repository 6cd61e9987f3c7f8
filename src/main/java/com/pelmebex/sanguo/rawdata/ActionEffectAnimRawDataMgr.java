/*
 * Singleton DataManager subclass. Its loadData turns an effect id into one JSON asset path and
 * decodes that file into an ActionEffectAnimRaw.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.client.ActionEffectAnimRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class ActionEffectAnimRawDataMgr extends
		DataManager<Integer, ActionEffectAnimRaw> {

	private static ActionEffectAnimRawDataMgr _instance = null;

	public static ActionEffectAnimRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new ActionEffectAnimRawDataMgr();
		}
		return _instance;
	}

	private ActionEffectAnimRawDataMgr() {
		super();
	}

	@Override
	protected ActionEffectAnimRaw loadData(Integer effectId) {
		// For effect id 12, the path is ACTION_EFFECT_FILE_PATH followed by "12.json".
		ActionEffectAnimRaw result = AssetsFileLoader.getInstance().loadFromJsonFile(ActionEffectAnimRaw.class,
				PathDefine.ACTION_EFFECT_FILE_PATH + effectId + ".json");
		return result;
	}
}
