/*
 * Read-only legion team configuration, which CorpsInfoRawDataMgr loads from one JSON file per id.
 * It covers win-streak and member limits, the join restriction type, troop count and equipment
 * drops.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 军团信息配置
 */

public class CorpsInfoRaw {
    int id;// id
    byte continuousWinMaxNum;// 最大连胜次数
    byte teamMemberMaxNum;// 队伍成员上限
    byte joinLimitType;// 加入限制类型
    short armyNum;// 兵力
    int[] dropEquipmentRawIds;// 爆装备
    float[] dropRates;// 装备的掉率
    
    public final int getId()
    {
        return id;
    }

    /**
     * 得到最大连胜次数
     * 
     * @return
     */
    public final byte getContinuousWinMaxNum() {
        return continuousWinMaxNum;
    }

    /**
     * 得到队伍成员上限
     * 
     * @return
     */
    public final byte getTeamMemberMaxNum() {
        return teamMemberMaxNum;
    }

    /**
     * 得到加入限制类型
     * 
     * @return
     */
    public final byte getJoinLimitType() {
        return joinLimitType;
    }
    
    public final short getArmyNum()
    {
        return armyNum;
    }

    /**
     * 得到爆装备
     * 
     * @return
     */
    public final int[] getDropEquipmentRawIds()
    {
        // The getter hands out the stored array itself, so a caller that changes it alters the
        // configuration every other reader sees; getDropRates behaves the same way.
        return dropEquipmentRawIds;
    }

    /**
     * 得到装备的掉率
     * 
     * @return
     */
    public final float[] getDropRates() {
        return dropRates;
    }
}
