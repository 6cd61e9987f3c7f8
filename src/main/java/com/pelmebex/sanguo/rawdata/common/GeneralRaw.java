/*
 * Describes one general's fixed stats and implements IGeneralRawInfoForShow for display. Soldier,
 * skill and soldier animation records are fetched lazily by id through their data managers and
 * cached in transient fields. The attack, defence and troop cap figures don't come from this
 * record: they read the player's science levels from GameModel and scale them. The dodge, block,
 * critical and counterattack rates come from the soldier record, and the *Str methods turn the
 * figures into display text, showing "无" when the soldier can't deal that kind of damage.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.define.ActionEffectType;
import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.model.general.IGeneralRawInfoForShow;
import com.pelmebex.sanguo.rawdata.SkillRawDataMgr;
import com.pelmebex.sanguo.rawdata.SoldierAnimRawDataMgr;
import com.pelmebex.sanguo.rawdata.SoldierRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;

/**
 * 将领表配置
 * 
 */
public class GeneralRaw implements IGeneralRawInfoForShow {
    private int id;// 将领id号
    private String name;// 名字
    private String description;// 描述
    private int headId;// 头象id号
    private int soldierId;// 兵种id号
    private int initalSoliderNum;// 初始兵力
    private byte growth;// 成长
    private short leadership;// 领导力
    private short courage;// 勇猛
    private short intelligence;// 智力
    private int skillId; // 技能id，在SkillRaw里面找id
    private int recruitCost;// 招募价格
    private byte quality;// 品质
    private int priority;// 优先级

    /**
     * Each cache starts null and is filled on first use, and transient keeps it out of Java
     * serialisation.
     */
    private transient SoldierRaw soldierRaw; // 兵种Raw
    private transient SkillRaw skillRaw; // 技能Raw
    private transient SoldierAnimRaw soldierAnimRaw;

    public int getPriority() {
        return priority;
    }

    /**
     * 得到品质
     * 
     * @return
     */
    public int getQuality() {
        return quality;
    }

    /**
     * 得到将领id号
     * 
     * @return
     */
    @Override
    public final int getId() {
        return id;
    }

    /**
     * 得到兵种
     * 
     * @return
     */
    @Override
    public final SoldierRaw getSoldierRaw()
    {
        // The lookup runs once per instance, but a null result from the manager isn't cached, so
        // the next call retries it.
        if (soldierRaw == null) {
            soldierRaw = SoldierRawDataMgr.getInstance().getData(soldierId);
        }

        return soldierRaw;
    }

    /**
     * 得到名字
     * 
     * @return
     */
    @Override
    public final String getName() {
        return name;
    }

    /**
     * 得到头象id号
     * 
     * @return
     */
    @Override
    public final int getHeadId() {
        return headId;
    }

    /**
     * 得到兵种id号
     * 
     * @return
     */
    @Override
    public final int getSoldierId() {
        return soldierId;
    }

    /**
     * 得到成长
     * 
     * @return
     */
    public final byte getGrowth() {
        return growth;
    }

    /**
     * 得到招募价格
     * 
     * @return
     */
    public final int getRecruitCost() {
        return recruitCost;
    }

    /**
     * 得到初始兵力
     * 
     * @return
     */
    @Override
    public final int getInitalSoliderNum() {
        return initalSoliderNum;
    }

    /**
     * 领 导力
     * 
     * @return
     */
    @Override
    public final short getLeadership() {
        return leadership;
    }

    /**
     * 勇 猛
     * 
     * @return
     */
    @Override
    public final short getCourage() {
        return courage;
    }

    /**
     * 智 力
     * 
     * @return
     */
    @Override
    public final short getIntelligence() {
        return intelligence;
    }

    public final int getSkillId() {
        return skillId;
    }

    /**
     * 得到武将描述
     * 
     * @return
     */
    @Override
    public final String getDescription() {
        return description;
    }

    /**
     * 得到将领技能，无技能时返回null
     * 
     * @return
     */
    @Override
    public final SkillRaw getSkillRaw()
    {
        // A negative skillId means no skill, so null is returned without a lookup, while 0 and
        // above are looked up.
        if (getSkillId() < 0) {
            return null;
        }

        if (skillRaw == null) {
            skillRaw = SkillRawDataMgr.getInstance().getData(getSkillId());
        }

        return skillRaw;
    }

    /**
     * 得到技能名字
     * 
     */
    @Override
    public final String getSkillName()
    {
        // The second getSkillRaw call reuses the cached record, so the manager is queried at most
        // once while it returns non-null.
        return getSkillRaw() == null ? "无" : getSkillRaw().getName();
    }

    /**
     * 得到武将兵力上限
     * 
     * @return
     */
    @Override
    public final int getSoldierNumMax() {
        // Troop cap is the initial count plus 10 per level of science slot 2 plus 20 per level of
        // slot 13. With 300 initial troops and levels 4 and 2 that gives 300 + 40 + 40 = 380, and
        // the science list must hold at least 14 entries.
        int soldierNumMax = 0;
        soldierNumMax += getInitalSoliderNum();
        soldierNumMax += GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[2] * 10;
        soldierNumMax += GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[13] * 20;

        return soldierNumMax;
    }

    /**
     * 得到武将兵力名称
     * 
     * @return
     */
    @Override
    public final String getSoldierLevelName() {
        // Returns the level-1 name whatever the general.
        return LevelNameDef.getLevelName(1);
    }

    /**
     * 得到兵种动画
     * 
     * @return
     */
    @Override
    public SoldierAnimRaw getSoldierAnimRaw()
    {
        if (soldierAnimRaw == null) {
            // Goes through getSoldierRaw, so the soldier record is loaded first if needed, and the
            // animation id comes from it.
            soldierAnimRaw = SoldierAnimRawDataMgr.getInstance().getData(getSoldierRaw().getSoldierAnimId());
        }

        return soldierAnimRaw;
    }

    /**
     * 得到普通攻击
     * 
     * @return
     */
    @Override
    public final int getNormalAttack() {
        // This figure depends only on a science level times a fixed factor, not on this general's
        // leadership, courage or intelligence: slot 0 at level 3 gives 30. The other five attack
        // and defence getters follow the same pattern with their own slot and factor.
        return GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[0] * 10;
    }

    /**
     * 得到普通防御
     * 
     * @return
     */
    @Override
    public final int getNormalDefense() {
        return GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[6] * 7;
    }

    /**
     * 得到战法攻击
     * 
     * @return
     */
    @Override
    public final int getWarAttack() {
        return GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[4] * 25;
    }

    /**
     * 得到战法防御
     * 
     * @return
     */
    @Override
    public final int getWarDefense() {
        return GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[7] * 18;
    }

    /**
     * 得到谋略攻击
     * 
     * @return
     */
    @Override
    public final int getPolicyAttack() {
        return GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[9] * 12;
    }

    /**
     * 得到谋略防御
     * 
     * @return
     */
    @Override
    public final int getPolicyDefense() {
        return GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[11] * 10;
    }

    /**
     * 得到敏捷
     * 
     * @return
     */
    @Override
    public final float getDodge() {
        // The four rate getters pass the soldier record's rates through unchanged, so they are the
        // same for every general using that soldier.
        return getSoldierRaw().getDodgeRate();
    }

    /**
     * 得到抵挡
     * 
     * @return
     */
    @Override
    public final float getWithstand() {
        return getSoldierRaw().getBlockRate();
    }

    /**
     * 得到暴击
     * 
     * @return
     */
    @Override
    public final float getCritical() {
        return getSoldierRaw().getCriticalRate();
    }

    /**
     * 得到反击
     * 
     * @return
     */
    @Override
    public final float getCounterattack() {
        return getSoldierRaw().getCounterattackRate();
    }

    /* --------表现层使用数据--------------- */
    /**
     * 普通攻击伤害
     */
    @Override
    public final String getNormalDamageStr() {
        // Shows "无" when the soldier's action effect type has no normal damage, and otherwise
        // shows the normal attack number as text.
        return !ActionEffectType.hasNormalDamage(getSoldierRaw().getActionEffectType())
        ? "无" : "" + getNormalAttack();
    }

    /**
     * 战法伤害
     * 
     * @return
     */
    @Override
    public final String getSkillDamageStr() {
        // Unlike the other two display getters, this one checks soldier type: only type 0 shows
        // the war attack value, and any other type shows "无".
        return getSoldierRaw().getSoldierType() != 0 ? "无"
                : "" + getWarAttack();
    }

    /**
     * 谋略攻击
     * 
     * @return
     */
    @Override
    public final String getStratagemAttackStr() {
        return !ActionEffectType.hasStratagemDamage(getSoldierRaw().getActionEffectType())
        ? "无" : "" + getPolicyAttack();
    }

    /**
     * 得到品质对应颜色
     * 
     * @return
     */
    public final int getEquipmentColor() {
        // Uses the same layout as EquipmentRaw's colour table except for the last entry, and
        // quality outside 0 to 5 makes the lookup throw.
        int[] equipQualityColors = new int[] { 0xFFFFFFFF, 0xFF82BCDF, 0xFF00FF00,
                0xFFFFFF00, 0xFFFD4D30, 0xFFFF00FF };
        return equipQualityColors[quality];
    }

}
