/*
 * Mutable gift package definition holding a card name, five integer values (sl, gl, ww, jg and
 * jl), and an array of Item entries that each pair an id with a count. Every field has a plain
 * getter and setter.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 礼包类型
 *
 */
public class GiftRaw {
    private String cardName;
    private int sl;
    private int gl;
    private int ww;
    private int jg;
    private int jl;

    private Item[] items;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getSl() {
        return sl;
    }

    public void setSl(int sl) {
        this.sl = sl;
    }

    public int getGl() {
        return gl;
    }

    public void setGl(int gl) {
        this.gl = gl;
    }

    public int getWw() {
        return ww;
    }

    public void setWw(int ww) {
        this.ww = ww;
    }

    public int getJg() {
        return jg;
    }

    public void setJg(int jg) {
        this.jg = jg;
    }

    public int getJl() {
        return jl;
    }

    public void setJl(int jl) {
        this.jl = jl;
    }

    public Item[] getItems() {
        return items;
    }

    public void setItems(Item[] items) {
        this.items = items;
    }

    /**
     * Item is a non-static inner class, so code outside GiftRaw can construct one only through an
     * existing GiftRaw, as in gift.new Item().
     */
    public class Item {
        private int id;
        private int num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
