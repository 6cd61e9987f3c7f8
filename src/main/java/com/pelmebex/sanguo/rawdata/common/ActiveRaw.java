/*
 * Stores one activity-points task entry: its condition text, the level it needs, how many
 * completions count, the points per completion, a total, a description and a link name. Each field
 * has a plain getter and setter with no checks, so instances can be filled by a reflective loader
 * or by hand.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 活跃度
 */
public class ActiveRaw {
    private String condition; // 条件

    private int requireLevel; // 需求等级

    private int maxComplete; // 最大完成多少次

    private int perActive; // 所得多少活跃度

    /**
     * totalActive is stored exactly as given, and nothing here derives it from perActive and
     * maxComplete.
     */
    private int totalActive;

    private String description; // 描述

    private String linkName;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getRequireLevel() {
        return requireLevel;
    }

    public void setRequireLevel(int requireLevel) {
        this.requireLevel = requireLevel;
    }

    public int getMaxComplete() {
        return maxComplete;
    }

    public void setMaxComplete(int maxComplete) {
        this.maxComplete = maxComplete;
    }

    public int getPerActive() {
        return perActive;
    }

    public void setPerActive(int perActive) {
        this.perActive = perActive;
    }

    public int getTotalActive() {
        return totalActive;
    }

    public void setTotalActive(int totalActive) {
        this.totalActive = totalActive;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }
}
