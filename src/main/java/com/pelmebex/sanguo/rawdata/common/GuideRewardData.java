/*
 * Public-field record of one guide reward: a reward type code plus its integer arguments.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 引导奖励
 *
 */
public class GuideRewardData {
    public int rewardType; // 奖励类型
    public int[] arg;
}
