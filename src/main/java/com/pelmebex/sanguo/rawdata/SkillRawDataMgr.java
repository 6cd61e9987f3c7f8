/*
 * Singleton DataManager keyed by skill id. loadData parses common/skill/sk_<id>.json into a
 * SkillRaw, so id 12 reads sk_12.json.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

/**
 * 技能原始数据管理器
 * 
 */
public class SkillRawDataMgr extends DataManager<Integer, SkillRaw> {
	private static SkillRawDataMgr _instance = null;

	public static SkillRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new SkillRawDataMgr();
		}
		return _instance;
	}

	private SkillRawDataMgr() {
	}

	@Override
	protected SkillRaw loadData(Integer rawId) {
		// The Integer key is concatenated as it is, so a null key builds sk_null.json.
		return AssetsFileLoader.getInstance().loadFromJsonFile(SkillRaw.class,
		        "common/skill/sk_" + rawId + ".json");
	}

}
