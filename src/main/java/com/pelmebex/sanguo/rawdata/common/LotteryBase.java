/*
 * Read-only set of five integer values, sl, gl, ww, jg and jl, with getters only, so values come
 * from reflective loading.
 */
package com.pelmebex.sanguo.rawdata.common;

public class LotteryBase {
    private int sl;
    private int gl;
    private int ww;
    private int jg;
    private int jl;

    public int getGl() {
        return gl;
    }

    public int getWw() {
        return ww;
    }

    public int getJg() {
        return jg;
    }

    public int getJl() {
        return jl;
    }

    public int getSl() {
        return sl;
    }
}
