/*
 * Holds a player's training state: the number of training slots, the list of training tasks, the
 * tuFeiLingNum count, and a cooldown finish time with its lock flag, all read from JSON under the
 * declared short keys. cdFinishTime and isCdLocked are package-private and have no getters here.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.List;

public class TrainModelData extends ModelDataSimple {

    /** cd时间 **/
    public static final String CD_FINISH_TIME = "cd";

    /** 是否锁定cd **/
    public static final String IS_CD_LOCKED = "cl";

    /** 练兵位数量 **/
    public static final String POSITION_NUM_MAX = "pn";

    /** 练兵列表 **/
    public static final String TASK_LIST = "tl";

    /** 突飞令数量 **/
    public static final String TU_FEI_LING_NUM = "tf";


    /**
     * cd时间
     */
    @SerializedName(CD_FINISH_TIME)
    long cdFinishTime;

    /** 练兵位数量 **/
    @SerializedName(POSITION_NUM_MAX)
    private byte trainPositionNumMax;
    
    /** 练兵列表 **/
    @SerializedName(TASK_LIST)
    private TrainTaskList trainTaskList = new TrainTaskList();

    /** 突飞令数量 **/
    @SerializedName(TU_FEI_LING_NUM)
    private int tuFeiLingNum;

    /**
     * 是否锁定cd
     */
    @SerializedName(IS_CD_LOCKED)
    boolean isCdLocked;
    
    public final byte getTrainPositionNumMax() {
        return this.trainPositionNumMax;
    }
    
    /**
     * Returns the live TrainTaskList, so keyed updates applied to it show up through this list.
     */
    public final List<TrainTask> getTrainTaskList() {
        return this.trainTaskList;
    }

    public final int getTuFeiLingNum() {
        return this.tuFeiLingNum;
    }
}
