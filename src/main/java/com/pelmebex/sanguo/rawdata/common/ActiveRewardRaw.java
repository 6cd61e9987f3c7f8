/*
 * Stores one activity reward threshold, the activity-point amount that reward requires, with a
 * plain getter and setter.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 活跃度
 */
public class ActiveRewardRaw {
    private int requireActive;

    public int getRequireActive() {
        return requireActive;
    }

    public void setRequireActive(int requireActive) {
        this.requireActive = requireActive;
    }
}
