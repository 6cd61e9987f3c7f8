/*
 * One player's leaderboard row decoded by Gson: nickname, single-round score, a kingdom id stored
 * as a byte, and ranking. Keys n and s also appear in other exam classes, which is fine because
 * each class is decoded on its own.
 */
package com.pelmebex.sanguo.model.exam;

import com.google.gson.annotations.SerializedName;

/**
 * 个人前3成绩(单局成绩分)；
 */
public class TopPlayer {
    public static final String NAME = "n";           //成绩最好玩家昵称。
    public static final String SCORE = "s";          //成绩分数。
    public static final String KINDOMID = "ki";      //国家。
    public static final String RANKING = "r";        //名次。

    @SerializedName(NAME)
    String name;

    @SerializedName(SCORE)
    int score;

    @SerializedName(KINDOMID)
    byte kindomId;

    @SerializedName(RANKING)
    int ranking;

    public int getRanking() { return ranking; }

    public String getName() { return name; }

    public byte getKindomId() { return kindomId; }

    public int getScore() { return score; }

}
