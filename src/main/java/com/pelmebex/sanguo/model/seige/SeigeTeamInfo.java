/*
 * Holds the two sides of one siege for a city: attacker and defender legion names, member name
 * arrays and boost-number arrays, plus a defender NPC corps id. Strings default to empty and
 * arrays to empty arrays, so keys missing from the JSON leave no nulls. The NPC id defaults to -1.
 */
package com.pelmebex.sanguo.model.seige;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 攻城/守城部队信息
 *
 */
public class SeigeTeamInfo extends ModelDataSimple
{
    public final static String ATTACK_LEGION_NAME = "aln";
    public final static String DEFEND_LEGION_NAME = "dln";
    public final static String ATTACKER_NAMES = "an";
    public final static String DEFENDER_NAMES = "dn";
    public final static String ATTACKER_BOOST_NUMS = "ab";
    public final static String DEFENDER_BOOST_NUMS = "db";
    public final static String SEIGE_CITY_RAW_ID = "rid";
    public final static String DEFENDER_NpcCorpsId  = "nid";
    
    /**
     * 城池RawId
     */
    @SerializedName(SEIGE_CITY_RAW_ID)
    private int seigeCityRawId; 
    
    @SerializedName(ATTACK_LEGION_NAME)
    private String attackLegionName = "";
    
    @SerializedName(DEFEND_LEGION_NAME)
    private String defendLegionName = "";

    @SerializedName(ATTACKER_NAMES)
    private String[] attackerNames = {};
    
    @SerializedName(DEFENDER_NAMES)
    private String[] defenderNames = {};
    
    /**
     * Boost numbers are stored as bytes, so each value lies in -128 to 127.
     */
    @SerializedName(ATTACKER_BOOST_NUMS)
    private byte[] attackerBoostNums = {};
    
    @SerializedName(DEFENDER_BOOST_NUMS)
    private byte[] defenderBoostNums = {};
    
    @SerializedName(DEFENDER_NpcCorpsId)
    private int defenderNpcCorpsId = -1;
    
    /**
     * Any id of 0 or more counts as an NPC defender. The default -1, kept when the JSON has no
     * "nid" key, means there is no NPC.
     */
    public boolean isDefenderNpc()
    {
        return defenderNpcCorpsId >= 0;
    }
    
    public int getDefenderNpcCorpsId()
    {
        return defenderNpcCorpsId;
    }
    
    public int getSeigeCityRawId()
    {
        return seigeCityRawId;
    }
    
    public String getAttackLegionName()
    {
        return attackLegionName;
    }
    
    public String getDefendLegionName()
    {
        return defendLegionName;
    }
    
    /**
     * The getters hand back the internal arrays rather than copies.
     */
    public String[] getAttackerNames()
    {
        return attackerNames;
    }
    
    public String[] getDefenderNames()
    {
        return defenderNames;
    }
    
    public byte[] getAttackerBoostNums()
    {
        return attackerBoostNums;
    }
    
    public byte[] getDefenderBoostNums()
    {
        return defenderBoostNums;
    }
    
}
