/*
 * Loads the whole ActiveRaw table from one JSON asset into an array held by a SoftReference. It
 * serves entries by position and reports the table length. Both methods reload the file if it was
 * never read or the garbage collector has cleared it, so either may be called first.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ActiveRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class ActiveRawDataMgr {
    private static ActiveRawDataMgr _instance = null;

    public static ActiveRawDataMgr getInstance() {
        if (_instance == null) {
            _instance = new ActiveRawDataMgr();
        }
        return _instance;
    }

    private ActiveRawDataMgr(){
        super();
    }

    private SoftReference<ActiveRaw[]> _data = null;

    public ActiveRaw getData(int key) {
        if (_data == null || _data.get() == null) {
            ActiveRaw[] arenaRewardRaws = AssetsFileLoader.getInstance().loadFromJsonFile(ActiveRaw[].class,
                    "common/active/active.json");
            _data = new SoftReference<ActiveRaw[]>(arenaRewardRaws);
        }
        // key is a zero-based array position, not a field of the entry. It must lie between 0 and
        // getSize() - 1.
        ActiveRaw result = _data.get()[key];
        if (result == null) {
            result = null;
        }
        return result;
    }

    public int getSize(){
        if (_data == null || _data.get() == null) {
            ActiveRaw[] arenaRewardRaws = AssetsFileLoader.getInstance().loadFromJsonFile(ActiveRaw[].class,
                    "common/active/active.json");
            _data = new SoftReference<ActiveRaw[]>(arenaRewardRaws);
        }
        return _data.get().length;
    }

}
