/*
 * Read-only record of one city's map data: its id, name, description, type, level limit, the
 * prerequisite map entries for visibility and operability, the troop loss rate when attacking
 * players, and its placement coordinates. There are no setters, so values arrive only by
 * reflective loading and stay fixed afterwards.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 城市
 */
public class CityRaw {
    private int id;// 城市ID
    private String name;// 城名
    private String description;// 城介绍
    private byte type;// 城类型
    private int visiblePreWarpathMapRawId;// 可见前置要塞地图
    private int operablePreWarpathMapRawId;// 可操作前置要塞地图
    private short levelLimit;// 城等级限制
    private float pvpSoldierLostRate;// 攻打玩家时兵力消耗比例
    private int posX;// 要塞放置X位置
    private int posY;// 要塞放置Y位置

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public byte getType() {
        return type;
    }

    public int getVisiblePreWarpathMapRawId() {
        return visiblePreWarpathMapRawId;
    }

    public int getOperablePreWarpathMapRawId() {
        return operablePreWarpathMapRawId;
    }

    public short getLevelLimit() {
        return levelLimit;
    }

    public float getPvpSoldierLostRate() {
        return pvpSoldierLostRate;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }
}
