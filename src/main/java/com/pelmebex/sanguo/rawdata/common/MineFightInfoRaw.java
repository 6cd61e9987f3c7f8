package com.pelmebex.sanguo.rawdata.common;

/**
 * 矿战矿点: id, level and the ids of the points it joins.
 */
public class MineFightInfoRaw {
    private int id;
    private int level;
    /**
     * These are the ids of the linked mine points. The array is null when the entry has no such
     * key.
     */
    private int[] relationship;

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int[] getRelationship() {
        return relationship;
    }
}
