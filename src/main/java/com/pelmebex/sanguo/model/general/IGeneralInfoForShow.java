/*
 * Read-only view of a general's stats for display: levels, rates, attack and defence values with
 * their a-b-c strings, soldier counts, and the raw id. GeneralInfoForShow implements it from a
 * copied General and leaves calculateAttributes empty.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.common.GeneralRaw;

public interface IGeneralInfoForShow {
    public void calculateAttributes();

    public short[] getAddAttribute();

    public float getBlockRate();

    public float getCounterattackRate();

    public float getCriticalRate();

    public float getDodgeRate();

    public short getLevel();

    public int getNormalDamage();

    public String getNormalDamageStr();

    public int getNormalDefense();

    public int getSkillDamage();

    public String getSkillDamageStr();

    public int getSkillDefense();

    public short getSoldierLevel();

    public int getSoldierNum();

    public int getSoldierNumMax();

    public int getStratagemAttack();

    public String getStratagemAttackStr();

    public int getStratagemDefense();

    public GeneralRaw getGeneralRaw();

    public int getRawId();
    
    public String getSoldierLevelName();

}
