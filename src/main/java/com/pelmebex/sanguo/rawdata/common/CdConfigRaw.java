/*
 * Defines the cooldown type codes and gives cached access to per-type cooldown settings, loaded
 * once from cd.json. getCdConfigData uses the type code directly as an array index, so the file's
 * entries must be ordered by type starting at 0.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * CD时间数据定义类
 */
public class CdConfigRaw {
    public static final byte TAX_CD_TYPE = 0; // 征收CD类型
    public static final byte HARD_TRAIN_CD_TYPE = 1; // 苦修CD类型
    public static final byte BULID_CD_TYPE = 2; // 升级建筑CD类型
    public static final byte EQUIPMENT_UPGRADE_CD_TYPE = 3; // 锻造CD类型
    public static final byte DELEGATE_CD_TYPE = 4;// 委任时间配置
    public static final byte JUNLING_CD_TYPE = 5;// 军令CD时间配置
    public static final byte FREE_CONSCRIPTION_CD_TYPE = 6;// 免费征兵CD时间配置
    public static final byte SHOP_CD_TYPE = 7;// 商店刷新CD时间配置

    /**
     * Null until the first getCdConfigData call, after which it holds the whole cd.json array for
     * the rest of the process.
     */
    static CdConfigData[] cdConfigDatas = null;

    /**
     * Packs a type and an index within that type into one id: type 2 with index 3 gives 23. The
     * result stays unique only while the index stays between 0 and 9.
     */
    public int getCdId(byte cdType, byte indexInType) {
        return cdType * 10 + indexInType;
    }

    /**
     * 通过类型得到cd配置
     * 
     * @param type
     * @return
     */
    public static CdConfigData getCdConfigData(byte type) {
        if (cdConfigDatas == null) {

            cdConfigDatas = AssetsFileLoader.getInstance().loadFromJsonFile(CdConfigData[].class,
                    "common/cdConfig/cd.json");
        }
        // A type outside 0 to length-1, including a negative byte, throws
        // ArrayIndexOutOfBoundsException.
        return cdConfigDatas[type];
    }

    /**
     * CD配置数据
     *
     */
    public class CdConfigData {
        byte type;// 类型
        int baseCostTime;// 基础CD时间;
        int lockTime;// 锁死时间
        int clearCdTimePerGold;// 每金币可以清除的时间
        float tirednessPar;// 疲倦度参数

        /**
         * 得到类型
         * 
         * @return
         */
        public final byte getType() {
            return type;
        }

        /**
         * 得到基础CD时间;
         * 
         * @return
         */
        public final int getBaseCostTime() {
            return baseCostTime;
        }

        /**
         * 得到锁死时间
         * 
         * @return
         */
        public final int getLockTime()
        {
            return lockTime;
        }

        /**
         * 得到每金币可以清除的时间
         * 
         * @return
         */
        public final int getClearCdTimePerGold() {
            return clearCdTimePerGold;
        }

        /**
         * 得到疲倦度参数
         * 
         * @return
         */
        public final float getTirednessPar() {
            return tirednessPar;
        }

    }

}
