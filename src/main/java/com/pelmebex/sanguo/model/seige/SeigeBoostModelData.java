/*
 * Holds three boost counts read from JSON. Two are what the attacking side and the defending side
 * take from the winner's record, and one is what the winner gains from a win streak. Each field's
 * serialized name repeats the literal of the constant declared next to it.
 */
package com.pelmebex.sanguo.model.seige;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class SeigeBoostModelData extends ModelDataSimple
{
    /**
     * 进攻方从胜利方所有的战绩中获取 
     */
    @SerializedName("aa")
    private int attackAddNum;
    public static final String ATTACKER_ADD_NUM = "aa";
    
    /**
     * 防守方从胜利方所有的战绩中获取 
     */
    @SerializedName("da")
    private int defendAddNum;
    public static final String DEFENDER_ADD_NUM = "da";
    
    /**
     * 胜利方连胜获取 
     */
    @SerializedName("wa")
    private int lianShengAddNum;
    public static final String WIN_ADD_NUM = "wa";
    
    public int getAttackAddNum()
    {
        return attackAddNum;
    }
    
    public int getDefendAddNum()
    {
        return defendAddNum;
    }
    
    public int getLianShengAddNum()
    {
        return lianShengAddNum;
    }
    
}
