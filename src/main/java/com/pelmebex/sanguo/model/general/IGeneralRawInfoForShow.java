/*
 * Read-only view of a general's static definition: identity, base attributes, combat values and
 * rates, and the linked skill, soldier and soldier-animation definitions. GeneralRawInfoForShow
 * implements it by copying from a GeneralRaw.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;
import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierRaw;

public interface IGeneralRawInfoForShow {

    public abstract int getId();

    /**
     * In GeneralRawInfoForShow, this method and getSkillRaw may run a data-manager lookup when the
     * held reference is null, so they are not always plain field reads.
     */
    public abstract SoldierRaw getSoldierRaw();

    public abstract String getName();

    public abstract int getHeadId();

    public abstract int getSoldierId();

    public abstract int getInitalSoliderNum();

    public abstract short getLeadership();

    public abstract short getCourage();

    public abstract short getIntelligence();

    public abstract String getDescription();

    public abstract SkillRaw getSkillRaw();

    public abstract String getSkillName();

    public abstract int getSoldierNumMax();

    public abstract String getSoldierLevelName();

    public abstract SoldierAnimRaw getSoldierAnimRaw();

    public abstract int getNormalAttack();

    public abstract int getNormalDefense();

    public abstract int getWarAttack();

    public abstract int getWarDefense();

    public abstract int getPolicyAttack();

    public abstract int getPolicyDefense();

    public abstract float getDodge();

    public abstract float getWithstand();

    public abstract float getCritical();

    public abstract float getCounterattack();

    public abstract String getNormalDamageStr();

    public abstract String getSkillDamageStr();

    public abstract String getStratagemAttackStr();
}
