package com.pelmebex.sanguo.model.gem;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class GemExchangeModelData extends ModelDataSimple {
    public static final String EQUIPMENT_LIST = "el";
    @SerializedName(EQUIPMENT_LIST)
    GemExchange[] gemExchanges = new GemExchange[0];/* 兑换宝石列表 */

    public GemExchange[] getGemExchanges() {
        return gemExchanges;
    }

    public void setGemExchanges(GemExchange[] gemExchanges) {
        this.gemExchanges = gemExchanges;
    }
}
