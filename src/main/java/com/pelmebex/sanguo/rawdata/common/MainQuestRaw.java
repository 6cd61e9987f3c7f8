/*
 * Read-only row for one main quest: display texts (name, description, explanation), a type, the id
 * of the quest that must come before it, two condition values, and the silver and gold rewards. No
 * setter or constructor here assigns the fields, so whatever loads the row must fill them.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 主线任务
 */
public class MainQuestRaw {
    private int id;
    private String name;// 名字
    private String description;// 描述
    private String explain;// 说明
    private int type;// 类型
    private int precondition;// 前置任务
    private int condition1;// 条件1
    private int condition2;// 条件2
    private int rewardSilver;// 奖励银币
    private int rewardGlod;// 奖励金币

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getExplain() {
        return explain;
    }

    public int getType() {
        return type;
    }

    public int getPrecondition() {
        return precondition;
    }

    public int getCondition1() {
        return condition1;
    }

    public int getCondition2() {
        return condition2;
    }

    public int getRewardSilver() {
        return rewardSilver;
    }

    public int getRewardGlod() {
        return rewardGlod;
    }
}
