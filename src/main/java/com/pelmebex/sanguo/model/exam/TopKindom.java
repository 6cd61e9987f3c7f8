/*
 * One kingdom ranking entry decoded by Gson, pairing a kingdom id stored as a byte with that
 * kingdom's summed score.
 */
package com.pelmebex.sanguo.model.exam;

import com.google.gson.annotations.SerializedName;

/**
 *
 * 国家前三甲成绩(总成绩分)。
 */
public class TopKindom {
    public static final String KINDOMID = "ki";       //国家id。
    public static final String SCORE_TOTAL = "st";    //总成绩分。

    @SerializedName(KINDOMID)
    byte kindomId;

    @SerializedName(SCORE_TOTAL)
    int scoreTotal;

    public byte getKindomId() { return kindomId; }

    public int getScoreTotal() { return scoreTotal; }
}
