/*
 * Copies a general's static definition out of a GeneralRaw into a flat object for display. The
 * constructor takes every value from the raw in one pass, and the getters return those copies. The
 * exception is the skill and soldier definitions: they are transient and are fetched again from
 * SkillRawDataMgr and SoldierRawDataMgr by id whenever the held reference is null, as it is after
 * Gson deserialization. The soldier animation definition is not transient and has no such lookup.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.SkillRawDataMgr;
import com.pelmebex.sanguo.rawdata.SoldierRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierRaw;

/**
 * Implements IGeneralRawInfoForShow; every getter is final, so subclasses cannot change the
 * lazy-lookup behaviour.
 */
public class GeneralRawInfoForShow implements IGeneralRawInfoForShow {

    /**
     * Plain copies of the raw's values. skillRaw and soldierRaw are transient and left out by
     * Gson, while soldierAnimRaw is serialized with the rest.
     */
    private float counterattack;
    private short courage;
    private float critical;
    private String description;
    private float dodge;
    private int headId;
    private int id;
    private int initalSoliderNum;
    private short intelligence;
    private short leadership;
    private String name;
    private int normalAttack;
    private String normalDamageStr;
    private int normalDefense;
    private int policyAttack;
    private int policyDefense;
    private String skillDamageStr;
    private int skillId;
    private String skillName;
    private transient SkillRaw skillRaw;
    private SoldierAnimRaw soldierAnimRaw;
    private int soldierId;
    private String soldierLevelName;
    private int soldierNumMax;
    private transient SoldierRaw soldierRaw;
    private String stratagemAttackStr;
    private int warAttack;
    private int warDefense;
    private float withstand;

    /**
     * genRaw must be non-null. The ids are copied alongside the skill and soldier references so
     * those references can be rebuilt by lookup if they are lost.
     */
    public GeneralRawInfoForShow(GeneralRaw genRaw) {
        this.counterattack = genRaw.getCounterattack();
        this.courage = genRaw.getCourage();
        this.critical = genRaw.getCritical();
        this.description = genRaw.getDescription();
        this.dodge = genRaw.getDodge();
        this.headId = genRaw.getHeadId();
        this.id = genRaw.getId();
        this.initalSoliderNum = genRaw.getInitalSoliderNum();
        this.intelligence = genRaw.getIntelligence();
        this.leadership = genRaw.getLeadership();
        this.name = genRaw.getName();
        this.normalAttack = genRaw.getNormalAttack();
        this.normalDamageStr = genRaw.getNormalDamageStr();
        this.normalDefense = genRaw.getNormalDefense();
        this.policyAttack = genRaw.getPolicyAttack();
        this.policyDefense = genRaw.getPolicyDefense();
        this.skillDamageStr = genRaw.getSkillDamageStr();
        this.skillId = genRaw.getSkillId();
        this.skillName = genRaw.getSkillName();
        // Taken from the raw now; if it is null, getSkillRaw later falls back to a lookup by
        // skillId.
        this.skillRaw = genRaw.getSkillRaw();
        // Kept as a reference and serialized; after deserialization it holds whatever the JSON
        // held, since nothing reloads it.
        this.soldierAnimRaw = genRaw.getSoldierAnimRaw();
        this.soldierId = genRaw.getSoldierId();
        // The level name is copied as a string, so it does not follow later changes to the raw.
        this.soldierLevelName = genRaw.getSoldierLevelName();
        this.soldierNumMax = genRaw.getSoldierNumMax();
        this.soldierRaw = genRaw.getSoldierRaw();
        this.stratagemAttackStr = genRaw.getStratagemAttackStr();
        this.warAttack = genRaw.getWarAttack();
        this.warDefense = genRaw.getWarDefense();
        this.withstand = genRaw.getWithstand();
    }

    @Override
    public final int getId() {
        return id;
    }

    /**
     * If the transient reference is null, looks the soldier definition up by soldierId and caches
     * it. A null result from the manager means the lookup runs again on the next call.
     */
    @Override
    public final SoldierRaw getSoldierRaw() {
        if (this.soldierRaw == null) {
            this.soldierRaw = SoldierRawDataMgr.getInstance().getData(this.soldierId);
        }

        return this.soldierRaw;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int getHeadId() {
        return this.headId;
    }

    @Override
    public final int getSoldierId() {
        return this.soldierId;
    }

    @Override
    public final int getInitalSoliderNum() {
        return this.initalSoliderNum;
    }

    @Override
    public final short getLeadership() {
        return this.leadership;
    }

    @Override
    public final short getCourage() {
        return this.courage;
    }

    @Override
    public final short getIntelligence() {
        return this.intelligence;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    /**
     * Same lazy pattern as getSoldierRaw, keyed by skillId through SkillRawDataMgr.
     */
    @Override
    public final SkillRaw getSkillRaw() {
        if (this.skillRaw == null) {
            this.skillRaw = SkillRawDataMgr.getInstance().getData(this.skillId);
        }
        return this.skillRaw;
    }

    @Override
    public final String getSkillName() {
        return skillName;
    }

    @Override
    public final int getSoldierNumMax() {
        return this.soldierNumMax;
    }

    @Override
    public final String getSoldierLevelName() {
        return this.soldierLevelName;
    }

    /**
     * Returns the copied reference directly; unlike the skill and soldier raws, it is never
     * reloaded.
     */
    @Override
    public final SoldierAnimRaw getSoldierAnimRaw() {
        return this.soldierAnimRaw;
    }

    @Override
    public final int getNormalAttack() {
        return this.normalAttack;
    }

    @Override
    public final int getNormalDefense() {
        return this.normalDefense;
    }

    @Override
    public final int getWarAttack() {
        return this.warAttack;
    }

    @Override
    public final int getWarDefense() {
        return this.warDefense;
    }

    @Override
    public final int getPolicyAttack() {
        return this.policyAttack;
    }

    @Override
    public final int getPolicyDefense() {
        return this.policyDefense;
    }

    @Override
    public final float getDodge() {
        return dodge;
    }

    @Override
    public final float getWithstand() {
        return withstand;
    }

    @Override
    public final float getCritical() {
        return critical;
    }

    @Override
    public final float getCounterattack() {
        return counterattack;
    }

    @Override
    public final String getNormalDamageStr() {
        return this.normalDamageStr;
    }

    @Override
    public final String getSkillDamageStr() {
        return this.skillDamageStr;
    }

    @Override
    public final String getStratagemAttackStr() {
        return this.stratagemAttackStr;
    }
}
