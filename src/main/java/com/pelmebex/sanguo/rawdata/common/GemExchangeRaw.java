package com.pelmebex.sanguo.rawdata.common;

/**
 * 宝石兑换: an equipment raw id that can be exchanged, how often, and the ways to pay for it
 * (index 0 in soul stones, index 1 in gems of a level).
 */
public class GemExchangeRaw {
    private int id;// 装备id
    private int maxExchange;// 最大兑换次数
    /**
     * Index 0 pays in soul stones, index 1 in gems of gemLevel. The array is null when the file
     * has no "type" key.
     */
    private ExchangeType[] type;// 兑换方式

    public int getId() {
        return id;
    }

    public int getMaxExchange() {
        return maxExchange;
    }

    /**
     * This returns the stored array itself, so a caller that edits it changes this entry.
     */
    public ExchangeType[] getType() {
        return type;
    }

    public static class ExchangeType {
        private int gemLevel;// 宝石等级
        private int gemNumber;// 宝石数量

        public int getGemLevel() {
            return gemLevel;
        }

        public int getGemNumber() {
            return gemNumber;
        }
    }
}
