package com.pelmebex.sanguo.rawdata.common;

/**
 * 在线奖励: minutes online before the reward, the reward type, and the amount per level band
 * (up to 20, 21-40, 41-60, 61-80, over 80).
 */
public class OnlineRewardRaw {
    private int time;// 在线分钟数
    private String type;// 奖励种类
    /**
     * The array is indexed by level band: index 0 is for level 20 and below, index 4 for levels
     * over 80.
     */
    private int[] number;// 各等级段奖励数

    public int getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public int[] getNumber() {
        return number;
    }
}
