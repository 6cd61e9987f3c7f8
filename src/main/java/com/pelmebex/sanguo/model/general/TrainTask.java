/*
 * One training task: the id of the general being trained, a finish timestamp and a train type
 * byte, filled by Gson under the keys gi, ft and tt. TrainTaskList finds and replaces tasks by
 * this general id.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class TrainTask extends ModelDataSimple {
    /** 武将ID **/
    public static final String GENERAL_ID = "gi";

    /** 结束时间戳 **/
    public static final String FINISH_TIME = "ft";

    /** 练兵类型 **/
    public static final String TRAIN_TYPE = "tt";

    /**
     * 武将ID
     */
    @SerializedName(GENERAL_ID)
    private int generalId;

    /**
     * 结束时间戳
     */
    @SerializedName(FINISH_TIME)
    private long finishTime;

    /**
     * 练兵类型
     */
    @SerializedName(TRAIN_TYPE)
    private byte type;


    /**
     * @return the generalId
     */
    public final int getGeneralId() {
        return generalId;
    }

    /**
     * @return the finishTime
     */
    public final long getFinishTime() {
        return finishTime;
    }

    /**
     * @return the type
     */
    public final byte getType() {
        return type;
    }
}
