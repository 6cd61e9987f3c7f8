/*
 * Stores one arena reward entry as three integer values, weiwang, gold and sil. Each has a plain
 * getter and setter, with no validation and no default beyond Java's zero.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 竞技场奖励
 */
public class ArenaRewardRaw {
    private int weiwang;// 声望
    private int gold;// 金币
    private int sil;// 银两

    public int getSil() {
        return sil;
    }

    public void setSil(int sil) {
        this.sil = sil;
    }

    public int getWeiwang() {
        return weiwang;
    }

    public void setWeiwang(int weiwang) {
        this.weiwang = weiwang;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
