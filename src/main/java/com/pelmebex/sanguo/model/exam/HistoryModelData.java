/*
 * One page of exam history decoded by Gson: startIndex and endIndex bound the queried range,
 * historyMax is the largest round count that can be queried, and history holds the History
 * records.
 */
package com.pelmebex.sanguo.model.exam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 科举历史信息数据。
 */
public class HistoryModelData extends ModelDataSimple {
    public final static String END_INDEX = "ei";
    public final static String HISTORY_MAX = "hm";
    public final static String HISTORY = "h";
    public final static String START_INDEX = "si";

    @SerializedName(END_INDEX)
    int endIndex;

    // 最大查询场次
    @SerializedName(HISTORY_MAX)
    int historyMax;

    // 查询数据起始索引
    @SerializedName(START_INDEX)
    int startIndex;

    // 历史记录
    @SerializedName(HISTORY)
    History[] history;

    public int getStartIndex() {
        return startIndex;
    }

    // 查询数据结束索引
    public int getEndIndex() {
        return endIndex;
    }

    // 最大查询场次；
    public int getHistoryMax() {
        return historyMax;
    }

    /**
     * This is null when the payload has no h key, so check it before iterating.
     */
    public History[] getHistory() {
        return history;
    }

}
