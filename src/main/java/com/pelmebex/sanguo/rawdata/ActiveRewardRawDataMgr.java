/*
 * Serves the ActiveRewardRaw table read from a single JSON asset. The decoded array sits behind a
 * SoftReference: it loads on first use and is read again after the garbage collector clears it
 * under memory pressure. getData and getSize share that cache, and either may run first.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ActiveRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class ActiveRewardRawDataMgr {
    private static ActiveRewardRawDataMgr _instance = null;

    public static ActiveRewardRawDataMgr getInstance() {
        if (_instance == null) {
            _instance = new ActiveRewardRawDataMgr();
        }
        return _instance;
    }

    private ActiveRewardRawDataMgr(){
        super();
    }

    private SoftReference<ActiveRewardRaw[]> _data = null;

    public ActiveRewardRaw getData(int key) {
        if (_data == null || _data.get() == null) {
            ActiveRewardRaw[] arenaRewardRaws = AssetsFileLoader.getInstance().loadFromJsonFile(ActiveRewardRaw[].class,
                    "common/active/activeReward.json");
            _data = new SoftReference<ActiveRewardRaw[]>(arenaRewardRaws);
        }
        // Lookup is by position. Key 0 returns the first element of the file's array, and any key
        // at or above getSize() falls outside the array.
        ActiveRewardRaw result = _data.get()[key];
        if (result == null) {
            result = null;
        }
        return result;
    }

    public int getSize(){
        if (_data == null || _data.get() == null) {
            ActiveRewardRaw[] arenaRewardRaws = AssetsFileLoader.getInstance().loadFromJsonFile(ActiveRewardRaw[].class,
                    "common/active/activeReward.json");
            _data = new SoftReference<ActiveRewardRaw[]>(arenaRewardRaws);
        }
        return _data.get().length;
    }

}
