/*
 * Describes one building type: its name, map position, image, level limits, and the base silver
 * and time costs of upgrading. The static helpers turn a target level into a cost by multiplying a
 * per-level factor from buildPar.json by a base value, and they share one lazily loaded pair of
 * factor arrays.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 建筑类型表
 */
public class BuildingRaw {
    private int id;
    private String name;
    private int posX;
    private int posY;
    private int imgId;
    private String description;
    private short levelMax;
    private short visibleMax;
    private int upgradeCostSilverBase;
    private int upgradeCostTimeBase;

    /**
     * Shared by every building, both arrays are set together on the first call to either helper
     * and reused after that.
     */
    private static transient int[] UPGRADE_SILVER_PAR = null;
    private static transient int[] UPGRADE_TIME_PAR = null;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public int getImgId() {
        return imgId;
    }

    public final String getDescription() {
        return description;
    }

    public final short getLevelMax() {
        return levelMax;
    }

    public final short getVisibleMax() {
        return visibleMax;
    }

    /**
     * 得到升级银两基数
     * 
     * @return
     */
    public final int getUpgradeCostSilverBase()
    {
        return upgradeCostSilverBase;
    }

    public final int getUpgradeCostTimeBase()
    {
        return upgradeCostTimeBase;
    }

    public static int getUpgradeCostSilver(int targetLvl, int upgradeCostSilverBase)
    {
        if (UPGRADE_SILVER_PAR == null) {
            BuildParRaw data = AssetsFileLoader.getInstance().loadFromJsonFile(BuildParRaw.class,
                    "common/buildPar/buildPar.json");
            UPGRADE_SILVER_PAR = data.upgrade_silver_par;
            UPGRADE_TIME_PAR = data.upgrade_time_par;
        }

        // Levels are 1-based, so targetLvl 1 reads index 0. With a factor of 3 at index 1 and a
        // base of 500, level 2 costs 1500, while level 0 or a level past the array throws
        // ArrayIndexOutOfBoundsException.
        return UPGRADE_SILVER_PAR[targetLvl - 1] * upgradeCostSilverBase;
    }

    public static int getUpgradeCostTime(int targetLvl, int upgradeCostTimeBase)
    {
        // This checks the silver array even though it reads the time array, which holds because
        // both arrays are assigned in the same step.
        if (UPGRADE_SILVER_PAR == null) {
            BuildParRaw data = AssetsFileLoader.getInstance().loadFromJsonFile(BuildParRaw.class,
                    "common/buildPar/buildPar.json");
            UPGRADE_SILVER_PAR = data.upgrade_silver_par;
            UPGRADE_TIME_PAR = data.upgrade_time_par;
        }

        return UPGRADE_TIME_PAR[targetLvl - 1] * upgradeCostTimeBase;
    }
}
