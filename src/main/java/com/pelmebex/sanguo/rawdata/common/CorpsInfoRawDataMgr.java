/*
 * Singleton data manager that loads each CorpsInfoRaw on demand from its own JSON file named by
 * id. Only loadData is supplied here, and the rest of the lookup path lives in DataManager.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

/**
 * 军团信息配置
 */
public class CorpsInfoRawDataMgr extends DataManager<Integer, CorpsInfoRaw> {

    /**
     * Created lazily on the first getInstance call and kept for the process.
     */
    private static CorpsInfoRawDataMgr _instance = null;

    public static CorpsInfoRawDataMgr getInstance()
    {
        if (_instance == null) {
            _instance = new CorpsInfoRawDataMgr();
        }
        return _instance;
    }

    private CorpsInfoRawDataMgr() {
    }

    @Override
    protected CorpsInfoRaw loadData(Integer dataId)
    {
        // For id 7 the path is common/corps/team/tm_7.json, and a null id turns into tm_null.json.
        return AssetsFileLoader.getInstance().loadFromJsonFile(CorpsInfoRaw.class,
                "common/corps/team/tm_" + dataId + ".json");
    }
}
