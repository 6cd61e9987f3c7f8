/*
 * Plain holder for one met general's introduction: id, name, quality color, recruiting gold and
 * description text. No code here assigns the fields, and only the getters read them.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 巡游偶遇武将的介绍 (c_common/cruise/gen_dec/genDec_<id>.json)
 */
public class CruiseGenDec {
    private int id;
    private String name;// 名字
    private int color;// 品质颜色
    private int gold;// 招募金币
    private String descriptions;// 介绍

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public int getGold() {
        return gold;
    }

    public String getDescriptions() {
        return descriptions;
    }
}
