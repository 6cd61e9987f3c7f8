/*
 * Describes one siege city as read from JSON. It holds the raw id, the tax cap and current tax,
 * whether tax can be collected, applicant names, plunder level limits, the occupying legion, and
 * two attacking legion names with their levels. The city's config entry is fetched from
 * SeigeCityRawMgr by raw id on first request and kept in a transient field, which Gson leaves out
 * of serialization.
 */
package com.pelmebex.sanguo.model.seige;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.rawdata.SeigeCityRawMgr;
import com.pelmebex.sanguo.rawdata.common.SeigeCityRaw;

public class SeigeCity
{
    //id
    @SerializedName("rid")
    private int rawId;
    public static final String RAW_ID = "rid";

    @SerializedName("tm")
    private int taxMaxNum;
    public static final String TAX_MAX = "tm";
    
    /**
     * 税收数目，这个数目可以根据时间增加
     */
    @SerializedName("tn")
    public int taxNum ;
    public static final String TAX_NUM = "tn";
    
    /**
     * 是否可以征收 
     */
    @SerializedName("has")
    public boolean has;
    public static final String HASAPPLYSUCCESS = "has";
    
    /**
     * 城池配置
     */
    private transient SeigeCityRaw seigeCityRaw = null;
    
    @SerializedName("apn")
    public String[] applyname;
    public static final String APPLYNAME = "apn";
    
    /**
     * 掠夺要求
     */
    @SerializedName("ll")
    private int levelLimit;
    public static final String LEVELLIMIT = "ll";

    /**
     * 十座城池所有掠夺要求
     */
    @SerializedName("all")
    private int[] allLevelLimit;
    public static final String ALLLEVELLIMIT = "all";
    
    //占领城池的军团
    @SerializedName("ol")
    private String occupyingLegionName = "";
    // 城池占领成功
    public static final String OCCUPYING_LEGION_NAME = "ol";
    
    //正在攻打的军团名字
    @SerializedName("an")
    private String[] attackLegionNames = { "", "" };
    public static final String ATTACK_LEGION_NAMES = "an";

    /**
     * If the JSON has no "an" or "al" key, these keep their defaults of two slots each: empty
     * names and levels of 1.
     */
    @SerializedName("al")
    private int[] attackLegionLevels = {1,1};
    public static final String ATTACK_LEGION_LEVELS = "al";

    public String[] getApplyName()
    {
        return applyname;
    }
    
    public int getTaxMaxNum()
    {
        return taxMaxNum;
    }
    
    public int getTaxNum()
    {
        return taxNum;
    }
    
    public final boolean getHas()
    {
        return has;
    }
    
    public final int getRawId()
    {
        return rawId;
    }

    public String getOccupyingLegionName()
    {
        return occupyingLegionName;
    }
    
    public String[] getAttackLegionNames()
    {
        // The array getters return the internal arrays, so writes to them change this city.
        return attackLegionNames;
    }

    public int[] getAttackLegionLevels()
    {
        return attackLegionLevels;
    }
    
    public int getLevelLimit()
    {
        return levelLimit;
    }

    public int[] getAllLevelLimit()
    {
        return allLevelLimit;
    }

    public final SeigeCityRaw getSeigeCityRaw()
    {
        // Only a non-null result is cached. If the manager has no entry for rawId, every call asks
        // it again.
        if (seigeCityRaw==null)
        {
            seigeCityRaw = SeigeCityRawMgr.getInstance().getSeigeCityRaw(rawId);
        }
        return seigeCityRaw;
    }
}
