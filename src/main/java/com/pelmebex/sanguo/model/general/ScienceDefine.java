/*
 * Computes upgrade requirements for a science from its raw definition and current level. Two
 * parameter tables supply the factors, and the raw's require-level multiplicand chooses which row
 * or entry is used.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.common.ScienceRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class ScienceDefine {

    /**
     * Loaded once from a JSON asset when the class initializes. Each row is a list of per-level
     * factors, and the multiplicand selects the row.
     */
    public static final short[][] JUN_GONG_PAR =
            AssetsFileLoader.getInstance().loadFromJsonFile(short[][].class, "common/sience_effect/sience_price_prarm.json");

    public static final byte[] JUN_JI_CU_PAR = {1, 2, 5};

    /**
     * 获取现在升级需要的军贡
     * 
     * @param curLevel
     *            当前级数
     */
    public static final int getUpgradeNeedJunGong(ScienceRaw scienceRaw,
                                               int curLevel) {
        // Clamps the level to the row's last entry: with a 10-entry row, level 12 uses index 9, so
        // the cost stops rising past the table. A negative level throws.
        int index =
                curLevel >= JUN_GONG_PAR[scienceRaw.getRequireLevelMultiplicand()].length
                        ? JUN_GONG_PAR[scienceRaw.getRequireLevelMultiplicand()].length - 1
                        : curLevel;

        int needJunGong =
                scienceRaw.getUpgradeCostJunGongBase()
                        * JUN_GONG_PAR[scienceRaw.getRequireLevelMultiplicand()][index];

        return needJunGong;
    }

    /**
     * 获取现在升级需要的军机处级别
     * 
     * @param curLevel
     *            当前级数
     */
    public static final int getUpgradeNeedJjcLevel(ScienceRaw scienceRaw,
                                                 int curLevel) {
        // Grows linearly with level: a multiplicand of 2 selects factor 5, so curLevel 3 needs (3
        // + 1) × 5 = 20. The multiplicand must be 0 to 2.
        return (curLevel + 1)
                * JUN_JI_CU_PAR[scienceRaw.getRequireLevelMultiplicand()];
    }
}
