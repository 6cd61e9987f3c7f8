/*
 * Holds one exam (quiz) session as Gson decodes it. Each field is bound to a short JSON key
 * through @SerializedName, and the matching public constants let other code name the same keys.
 * The fields are package-private and have getters only, so outside this package the object cannot
 * be changed after decoding. A key missing from the payload leaves its field at the Java default:
 * 0 for the ints, and null for the question text and options.
 */
package com.pelmebex.sanguo.model.exam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 科举(答题)信息数据。
 */
public class ExamModelData extends ModelDataSimple {

    /**
     * The key values must match what the server sends exactly; changing one makes its field decode
     * to the default without any error.
     */
    public static final String LOST_TIME = "lt"; // 剩余时间。
    public static final String UNDER_WAY = "uw"; // 是否正在参加科举。
    public static final String HAS_REWARD = "hr"; // 是否已领取答题奖励。
    public static final String EXAM_NUMBER = "en"; // 已参加科举次数。
    public static final String SCORE_TOTAL = "s"; // 当前科举分数。
    public static final String SCORE_MAX = "sm"; // 获得最高分的科举场次。
    public static final String QUESTION_NUMBER = "qn"; // 题库题目编号。
    public static final String QUESTION_TOTAL = "qt"; // 已答总题数。
    public static final String QUESTION_CONTENT = "qc"; // 当前题目内容。
    public static final String QUESTION_OPTIONS = "qo"; // 问题选项。
    public static final String EXAM_MAX = "em"; // 参加次数最大值。
    @SerializedName(LOST_TIME)
    int lostTime;
    @SerializedName(UNDER_WAY)
    int underWay;
    @SerializedName(HAS_REWARD)
    int hasReward;
    @SerializedName(EXAM_NUMBER)
    int examNum;
    @SerializedName(SCORE_TOTAL)
    int scoreTotal;
    @SerializedName(SCORE_MAX)
    int scoreMax;
    @SerializedName(QUESTION_NUMBER)
    int questionNum;
    @SerializedName(QUESTION_TOTAL)
    int questionTotal;
    @SerializedName(QUESTION_CONTENT)
    String questionContent;
    /**
     * This is null when the payload has no qo key, so check it before indexing.
     */
    @SerializedName(QUESTION_OPTIONS)
    String[] questionOptions;
    @SerializedName(EXAM_MAX)
    int examMax;

    // 剩余时间。
    public int getLostTime() {
        return lostTime;
    }

    // 是否正在参加科举
    public int getUnderWay() {
        return underWay;
    }

    // 是否已领取答题奖励。
    public int getHasReward() {
        return hasReward;
    }

    // 本期科举已参加次数。
    public int getExamNum() {
        return examNum;
    }

    // 当前科举分数；
    public int getScoreTotal() {
        return scoreTotal;
    }

    // 获得最高分的科举场次；
    public int getScoreMax() {
        return scoreMax;
    }

    // 题库题目编号；
    public int getQuestionNum() {
        return questionNum;
    }

    // 已答题总数。
    public int getQuestionTotal() {
        return questionTotal;
    }

    // 当前问题内容
    public String getQuestionContent() {
        return questionContent;
    }

    // 问题选项；
    public String[] getQuestionOptions() {
        return questionOptions;
    }

    public int getExamMax() {
        return examMax;
    }


}
