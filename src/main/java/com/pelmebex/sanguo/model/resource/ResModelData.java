/*
 * Carries the player's farmland and silver-mine state: an increase rate for each, the current
 * silver-mine page, and an occupation list of grids for each. The constructor starts both lists
 * empty and the page at 0. Because Gson uses this no-argument constructor, keys missing from the
 * JSON leave these defaults in place.
 */
package com.pelmebex.sanguo.model.resource;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.ArrayList;

/**
 * 资源-农田，银矿。
 */
public class ResModelData extends ModelDataSimple {
    public static final String FARM_INC_RATE = "fi";
    public static final String SILVER_INC_RATE = "si";
    public static final String FARM_GRID_INFO_LIST = "fgl";
    public static final String CURRENT_SILVER_PAGE_ID = "csp";
    public static final String SILVER_GRID_INFO_LIST = "sgl";
    
    /**
     * 农田增产率。
     */
    @SerializedName(FARM_INC_RATE)
    float farmlandIncreaseRate;
    
    /**
     * 农田格子占领信息。
     */
    @SerializedName(FARM_GRID_INFO_LIST)
    ResGridInfoList farmlandGridInfoList ;
    
    /**
     * 银矿增产率。
     */
    @SerializedName(SILVER_INC_RATE)
    float silverMineIncreaseRate;
    
    /**
     * 当前银矿矿页id。
     */
    @SerializedName(CURRENT_SILVER_PAGE_ID)
    byte currentSilverMinePageId;
    
    /**
     * 银矿格子占领信息。
     */
    @SerializedName(SILVER_GRID_INFO_LIST)
    ResGridInfoList silverMineGridInfoList ;
    
    public ResModelData() {
        farmlandGridInfoList = new ResGridInfoList();
        silverMineGridInfoList = new ResGridInfoList();
        currentSilverMinePageId = 0;
    }

    public final float getFarmlandIncreaseRate() {
        return farmlandIncreaseRate;
    }
    
    /**
     * Returns the live list rather than a copy, so edits through it change this model. The
     * silver-mine getter behaves the same way.
     */
    public final ArrayList<ResGridInfo> getFarmlandGridInfoList() {
        return farmlandGridInfoList;
    }
    
    public final float getSilverMineIncreaseRate() {
        return silverMineIncreaseRate;
    }
    
    /**
     * The page id is stored as a byte, so it can hold only -128 to 127.
     */
    public final byte getCurrentSilverMinePageId() {
        return currentSilverMinePageId;
    }
    
    public final ArrayList<ResGridInfo> getSilverMineGridInfoList() {
        return silverMineGridInfoList;
    }
}
