/*
 * Holds a player's science state: a cooldown finish timestamp, a cooldown lock flag and one level
 * per science, read from JSON under the short keys declared here. getScienceRaw resolves a science
 * id to its static definition through ScienceRawDataMgr.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.rawdata.ScienceRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ScienceRaw;

public class ScienceModelData extends ModelDataSimple {

    /** 秒cd时间戳 **/
    public static final String CD_FINISH_TIME = "cf";

    /** 科技等级列表 **/
    public static final String SCIENCE_LEVEL_LIST = "scl";

    /** 是否锁定cd **/
    public static final String IS_CD_LOCKED = "cl";

    /**
     * 秒cd时间戳
     */
    @SerializedName(CD_FINISH_TIME)
    private long cdFinishTime;

    /**
     * 科技等级列表
     */
    @SerializedName(SCIENCE_LEVEL_LIST)
    private short[] scienceLevelList = new short[29];

    /**
     * 是否锁定cd
     */
    @SerializedName(IS_CD_LOCKED)
    private boolean isCdLocked;

    /**
     * 科技显示顺序
     */
    private short[] scienceShowOrderList;

    /**
     * @return the scienceLevelList
     */
    public final short[] getScienceLevelList() {
        // Returns the stored array itself. It starts as 29 zeros, and loaded JSON data can replace
        // it with an array of another length.
        return scienceLevelList;
    }

    public final short[] getScienceList() {
        // Built once on the first call and reused afterwards; the 29-entry order is fixed and the
        // same for every player.
        if (this.scienceShowOrderList == null) {
            this.scienceShowOrderList =
                    new short[] {0, 6, 4, 7, 9, 11, 2, 13, 22, 23, 24, 25, 26, 27, 16, 17, 18, 19, 20, 21,
                            1, 3, 5, 8, 10, 12, 14, 15, 31};
        }
        return this.scienceShowOrderList;
    }

    /**
     * @return the cdFinishTime
     */
    public final long getCdFinishTime() {
        return cdFinishTime;
    }

    /**
     * @return the isCdLocked
     */
    public final boolean isCdLocked() {
        return isCdLocked;
    }

    /**
     * 获得科技raw
     */
    public final ScienceRaw getScienceRaw(short scienceId) {
        return ScienceRawDataMgr.getInstance().getData(scienceId);
    }
}
