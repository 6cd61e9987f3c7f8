/*
 * One past exam round as Gson decodes it: a round number plus a nickNames array and a kindomIds
 * array, which the existing comments tie to the top three players.
 */
package com.pelmebex.sanguo.model.exam;

import com.google.gson.annotations.SerializedName;

/**
 * 科举历史记录数据类。
 */
public class History {

    public static final String NUMBER = "n";
    public static final String NICKNAMES = "nn"; // 前3人昵称。
    public static final String KINDOMIDS = "k"; // 对应国家
    @SerializedName(NUMBER)
    int num;
    @SerializedName(NICKNAMES)
    String[] nickNames;
    @SerializedName(KINDOMIDS)
    byte[] kindomIds;

    // 当期科举场次
    public int getNum() {
        return num;
    }

    // 前3人昵称
    public String[] getNickNames() {
        return nickNames;
    }

    // 前3人对应国家
    public byte[] getKindomIds() {
        return kindomIds;
    }
}
