/*
 * One gem exchange entry decoded by Gson: an equipment id and a remaining count. Unlike the exam
 * classes it has setters, so either value can be changed locally.
 */
package com.pelmebex.sanguo.model.gem;

import com.google.gson.annotations.SerializedName;

public class GemExchange {
    public static final String EQUIPMENT_ID = "ei";
    public static final String SURPLUS_NUMBER = "sn";

    @SerializedName(EQUIPMENT_ID)
    int equipmentId;
    @SerializedName(SURPLUS_NUMBER)
    int surplusNumber;

    public int getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }

    public int getSurplusNumber() {
        return surplusNumber;
    }

    public void setSurplusNumber(int surplusNumber) {
        this.surplusNumber = surplusNumber;
    }
}
