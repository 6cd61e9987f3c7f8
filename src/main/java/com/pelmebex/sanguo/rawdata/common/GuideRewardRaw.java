/*
 * Public-field record grouping a Progress value with its GuideRewardData array.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 引导奖励
 *
 */
public class GuideRewardRaw {
    public int Progress;
    public GuideRewardData[] GuideRewardData;
}
