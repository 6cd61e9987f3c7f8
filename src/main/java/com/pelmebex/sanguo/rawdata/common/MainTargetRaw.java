/*
 * Read-only row for one main-city story goal: id, name, title, description, a completion condition
 * kept as text, and a silver reward. No code here assigns the fields; only the getters read them.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 主城剧情目标
 */
public class MainTargetRaw {
    private int id;
    private String name;// 名字
    private String title;// 标题
    private String description;// 描述
    private String condition;// 完成条件
    private int rewardSilver;// 奖励银币

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCondition() {
        return condition;
    }

    public int getRewardSilver() {
        return rewardSilver;
    }
}
