/*
 * Reads per-city resource output tables from bundled JSON assets and maps city raw ids to resource
 * NPC ids. Each farmland or silver-mine lookup loads the city's file again, takes its "output"
 * array and converts it to an int[] with the shared Gson instance. The silver-mine NPC id is
 * derived from the farmland one, so the two stay aligned.
 */
package com.pelmebex.sanguo.model.resource;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import org.json.JSONArray;

/**
 * 获取资源相关数据。
 */
public class ResDefine {
    private static final int FARMLAND_OUTPUT_BASE = 480;
    private static final int SILVER_OUTPUT_BASE = 600;

    /**
     * Scales a base output by a city rate and truncates the result to int. Ids below 100 get 0.2
     * of the base, so 480 becomes 96. For ids from 100 up whose last two digits are 6 or less, the
     * rate rises by 0.1 per unit, so id 102 gives 0.4 and 480 becomes 192. Any other id returns
     * the base unchanged.
     */
    private static int getCityResOutputBase(int cityRawId, int outputBase) {
        float cityRate = 0.2f;
        if (cityRawId < 100) {
            outputBase = (int) (outputBase * cityRate);
        } else {
            if ((cityRawId % 100) <= 6 ) {
                cityRate += (cityRawId % 100) * 0.1f;
                outputBase = (int)(outputBase * cityRate);
            }
        }
        return outputBase;
    }

    /**
     * 获取农田产出
     */
    public static int getFarmlandGridOutPut(int cityRawId, int gridId) {
        JSONArray ja = AssetsFileLoader.getInstance().loadJSONFile("common/resource_farm_output/resource_farm_ct_" + cityRawId + ".json").optJSONArray("output");
        int[] farmLandOut = GameModel.getGson().fromJson(ja.toString(), int[].class);
        // gridId is used unchecked, so it must lie within the table's length.
        return farmLandOut[gridId];
    }
    
    /**
     * 获取银矿产出
     */
    public static int getSliverMineGridOutPut(int cityRawId, int pageId,int gridId) {
        // Pages hold 16 grids, so page 1 grid 2 is 18; an index past the table's last entry is
        // clamped to that last entry.
        int pageGridId = pageId * 16 + gridId;
        JSONArray ja = AssetsFileLoader.getInstance().loadJSONFile("common/resource_mine_output/resource_mine_ct_" + cityRawId + ".json").optJSONArray("output");
        int[] mineLandOut = GameModel.getGson().fromJson(ja.toString(), int[].class);
        if(pageGridId > mineLandOut.length - 1){
            pageGridId = mineLandOut.length - 1;
        }
        return mineLandOut[pageGridId];
    }

    /**
     * 获取城池实际的银矿页数
     */
    public static int getCitySliverMinePageNum(int cityRawId) {
        // optInt yields 0 when the file has no "page" field.
        int pageNum = AssetsFileLoader.getInstance().loadJSONFile("common/resource_mine_output/resource_mine_ct_" + cityRawId + ".json").optInt("page");
        return pageNum;
    }

    /**
     * 获取农田资源npc id
     */
    public static int getFarmResNpcId(int cityRawId) {
        // From 100 up, the id becomes 100 plus its last two digits, capped at 107. So 205 maps to
        // 105 and 112 maps to 107, while ids below 100 come back unchanged.
        if (cityRawId >= 100) {
            int borderId = (cityRawId % 100) + 100;

            if (borderId > 107) {
                borderId = 107;
            }
            cityRawId = borderId;
        }

        return cityRawId;
    }

    /**
     * 获取银矿资源npc id
     */
    public static int getSilverMineResNpcId(int cityRawId) {
        // Offsets the farmland NPC id by 1000, so city 205 gives 1105.
        return getFarmResNpcId(cityRawId) + 1000;
    }
}
