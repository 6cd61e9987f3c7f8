package com.pelmebex.sanguo.model.gem;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 宝石数据: the gem count per gem id; the index into the list is the gem id.
 */
public class GemModelData extends ModelDataSimple {
    public static final String GEM_LIST = "gl";
    /**
     * Empty by default, so a missing "gl" means no gems rather than null; the count of gem n is
     * gemList[n].
     */
    @SerializedName(GEM_LIST)
    int[] gemList = new int[0];

    public int[] getGemList() {
        return gemList;
    }
}
