/*
 * Read-only recharge gift package holding four single integer values, a two-dimensional int array
 * eq and two int arrays. It has no setters, so values arrive only by reflection, and getGen
 * returns the hr array.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 充值礼包配置
 */

public class ChargeGiftRaw {
    // gl:礼包中可以有1个gl元素
    private int gl;
    // sl:礼包中可以有1个sl元素
    private int sl;
    // jg:礼包中可以有1个jg元素
    private int jg;
    // ww:礼包中可以有1个ww元素
    private int ww;
    // eq：礼包中的装备，二维数组
    private int[][] eq;
    // hr:武将id
    private int[] hr;
    // zh:数字id
    private int[] zh;

    public int getGl() {
        return gl;
    }

    public int getSl() {
        return sl;
    }

    public int getJg() {
        return jg;
    }

    public int getWw() {
        return ww;
    }

    public int[][] getEq() {
        return eq;
    }

    public int[] getGen() {
        return hr;
    }

    public int[] getZh() {
        return zh;
    }

}
