/*
 * Holds one occupied resource grid: its id, the occupying player, when the occupation ends and a
 * rush-harvest flag, each with a getter and a setter. The short string constants are the JSON keys
 * that Gson maps onto these fields.
 */
package com.pelmebex.sanguo.model.resource;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.model.playerInfo.SimplePlayerInfo;

/**
 *占领资源格子信息。
 */
public class ResGridInfo extends ModelDataSimple {
    public final static String OCCUPY_PLAYER_INFO = "pi";
    public final static String OCCUPY_FINISH_TIME = "ft";
    public final static String IS_RUSH_HARVEST = "ir";

    /**
     * id has no serialized name, so Gson reads it from a key literally named "id". ResGridInfoList
     * looks grids up by this value.
     */
    int id;
    @SerializedName(OCCUPY_PLAYER_INFO)
    SimplePlayerInfo occupyPlayerInfo;
    @SerializedName(OCCUPY_FINISH_TIME)
    long occupyFinishTime;
    @SerializedName(IS_RUSH_HARVEST)
    boolean isRushHarvest;

    public int getId() {
        return id;
    }

    public SimplePlayerInfo getOccupyPlayerInfo() {
        return occupyPlayerInfo;
    }

    public long getOccupyFinishTime() {
        return occupyFinishTime;
    }

    public boolean isRushHarvest() {
        return isRushHarvest;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOccupyPlayerInfo(SimplePlayerInfo occupyPlayerInfo) {
        this.occupyPlayerInfo = occupyPlayerInfo;
    }

    public void setOccupyFinishTime(long occupyFinishTime) {
        this.occupyFinishTime = occupyFinishTime;
    }

    public void setRushHarvest(boolean isRushHarvest) {
        this.isRushHarvest = isRushHarvest;
    }


}
