/*
 * Read-only record of one delegate merchant: its id, name, description and cost, the merchant that
 * may come next with its chance, equipment ids with their chances, and a permanence flag. Fields
 * are package-private with no setters, so they are filled reflectively or by classes in this
 * package.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 委任商人配置
 */
// 1.商人id
// 2.商人名字
// 3.商人说明
// 4.委任花费
// 5.可以来的商人id
// 6.可以来的商人几率
// 7.可以得到装备的id（如果可以得到多个装备，填多个id号）
// 8.可以得到装备的几率（对应可以得到装备的id）
public class DelegateMerchantRaw {
    int  id;
    String name;
    String description;
    int cost;
    int canComeMerchantId;
    float canComeMerchantRate;
    int[] canGetEquipmentRawIds;
    float[] canGetEquipmentRates;
    boolean isPermanent;
    
    public final int getId()
    {
        return id;
    }

    public final String getName()
    {
        return name;
    }

    public final String getDescription()
    {
        return description;
    }

    public final int getCost()
    {
        return cost;
    }

    public final int getCanComeMerchantId()
    {
        return canComeMerchantId;
    }

    public final float getCanComeMerchantRate()
    {
        return canComeMerchantRate;
    }

    public final int[] getCanGetEquipmentRawIds()
    {
        return canGetEquipmentRawIds;
    }

    public final float[] getCanGetEquipmentRates()
    {
        return canGetEquipmentRates;
    }
    
    public final boolean isPermanent()
    {
        return isPermanent;
    }

}
