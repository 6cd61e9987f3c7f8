/*
 * Gives cached access to the office level table in office.json, which is loaded on the first
 * getOfficeLevelDatas call and kept for the process. Each OfficeLevelData holds one level's name,
 * required reputation, salary, recruit and garrison limits, and the generals it newly unlocks.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 官职类型
 */
public class OfficeRaw {
    /**
     * The field is public and mutable, so other code can read or replace it directly and skip the
     * lazy load. Reading it before the first getter call sees null.
     */
    public static OfficeLevelData[] officeLevelDatas = null;

    public final static OfficeLevelData[] getOfficeLevelDatas()
    {
        if (officeLevelDatas == null) {
            officeLevelDatas = AssetsFileLoader.getInstance().loadFromJsonFile(OfficeLevelData[].class,
                    "common/office/office.json");
        }
        // Returns the array itself, not a copy, so a change made by any caller affects every later
        // reader.
        return officeLevelDatas;
    }

    /**
     * 官职类型
     *
     */
    public class OfficeLevelData {
        int level; // 级别
        String name; // 名称
        String description; // 描述

        int requireWeiWang; // 所须声望
        int salary; // 俸禄
        byte canRecruitGeneralNum; // 可引见武将数量
        byte canOccupyFarmlandNum; // 可驻守农地数
        byte canOccupySilverMineNum; // 可驻守银矿数
        int[] addCanRecruitGeneralRawId; // 新增可招募的武将Raw ID
        String[] addCanRecruitGeneralName; // 新增可招募的武将名字

        public final int getLevel() {
            return level;
        }

        public final String getName() {
            return name;
        }

        public final String getDescription() {
            return description;
        }

        public final int getRequireWeiWang() {
            return requireWeiWang;
        }

        public final int getSalary() {
            return salary;
        }

        public final byte getCanOccupyFarmlandNum() {
            return canOccupyFarmlandNum;
        }

        public final byte getCanOccupySilverMineNum() {
            return canOccupySilverMineNum;
        }

        public final byte getCanRecruitGeneralNum() {
            return canRecruitGeneralNum;
        }

        public final int[] getAddCanRecruitGeneralRawId() {
            return addCanRecruitGeneralRawId;
        }

        public final String[] getAddCanRecruitGeneralName() {
            return addCanRecruitGeneralName;
        }
    }
}
