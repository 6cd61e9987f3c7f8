/*
 * Read-only equipment type record with prices and a level requirement, plus display helpers that
 * map the colour byte to an ARGB quality colour and build an HTML level label. Both type and color
 * are used directly as array indexes into EquipmentDefine tables and a local colour list.
 */
package com.pelmebex.sanguo.rawdata.common;

import android.text.Html;
import android.text.Spanned;

import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;

/**
 * 装备类型表
 */
public class EquipmentRaw {
    private int id;
    private String name;
    private String description;
    private byte color;
    private byte type;
    private short requireLevel;
    private short initialAttributeValue;
    private int sellPrice; // 卖出价
    private int buyPrice; // 购入价

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getDescription() {
        return description;
    }

    public final byte getColor() {
        return color;
    }

    public final byte getType() {
        return type;
    }

    public final short getRequireLevel() {
        return requireLevel;
    }

    public final short getInitialAttributeValue() {
        return initialAttributeValue;
    }

    public final int getSellPrice() {
        return sellPrice;
    }

    public final int getBuyPrice() {
        return buyPrice;
    }

    public final String getMainAttributeName() {
        return EquipmentDefine.MAIN_ATTRIBUTE_NAMES[type];
    }

    public final boolean isHasSubAttribute() {
        // Only type 5 lacks a sub attribute, and every other type code returns true.
        return type != 5;
    }

    /**
     * 得到装备品质对应颜色
     * 
     * @return
     */
    public final int getEquipmentColor() {
        // The table has six entries, so color must be 0 to 5, and any other value throws
        // ArrayIndexOutOfBoundsException.
        int[] equipQualityColors = new int[] { 0xFFFFFFFF, 0xFF82BCDF, 0xFF00FF00,
                0xFFFFFF00, 0xFFFD4D30, 0xFFFC23EF };
        return equipQualityColors[color];
    }

    public final Spanned getLevelName(int level)
    {
        // toHexString of an opaque ARGB colour gives eight hex digits, and substring(2) drops the
        // alpha pair: FF82BCDF becomes 82BCDF for the font tag.
        String colorStr = Integer.toHexString(getEquipmentColor()).substring(2);
        return Html.fromHtml(LevelNameDef.getLevelName(level) + String
                        .format("(每星加主属<font color=\"#%1$s\">%2$d</font>)", colorStr,
                                EquipmentDefine.GROWTH[color][type]));
    }

}
