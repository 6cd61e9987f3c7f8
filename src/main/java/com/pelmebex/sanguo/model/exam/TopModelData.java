/*
 * Groups the exam leaderboards decoded by Gson: player top lists for the current and previous
 * rounds as TopPlayer arrays, a kingdom top list as TopKindom entries, and the player's own first
 * top-three score as a single TopPlayer.
 */
package com.pelmebex.sanguo.model.exam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 科举(答题)前3甲信息数据。
 */
public class TopModelData extends ModelDataSimple {
    public static final String EXAM_FIRST = "eft";     //本期科举个人前3成绩。
    public static final String EXAM_FINAL = "efl";     //前期科举最终个人前3成绩。
    public static final String TOP_KINDOM = "tk";      //国家成绩总和前3。
    public static final String MY_FIRST_SCORE = "mfs"; //我的首次进入前3的成绩。

    @SerializedName(EXAM_FIRST)
    TopPlayer[] examFirst;

    @SerializedName(EXAM_FINAL)
    TopPlayer[] examFinal;

    @SerializedName(TOP_KINDOM)
    TopKindom[] topKindom;

    /**
     * This is null when the payload has no mfs key.
     */
    @SerializedName(MY_FIRST_SCORE)
    TopPlayer myFirstScore;

    public TopPlayer[] getExamFirst() { return examFirst; }

    public TopPlayer[] getExamFinal() { return examFinal; }

    public TopKindom[] getTopKindom() { return topKindom; }

    public TopPlayer getMyFirstScore() { return myFirstScore; }
}
