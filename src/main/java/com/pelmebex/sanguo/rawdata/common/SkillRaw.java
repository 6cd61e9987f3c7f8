/*
 * Read-only skill configuration row: a display name and description, a damage coefficient, an
 * effect range type code, and extra effects packed as bit flags into one int, so one skill can
 * carry several.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 技能表配置 (common/skill/sk_<id>.json)
 */
public class SkillRaw {
    private String name;// 名字
    private String description;// 描述
    private float damageCoefficient;// 伤害系数
    private int effectRangeType;// 作用范围, EffectRangeType
    private int extraEffect;// 附加效果, 按位的SkillEffectType

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public float getDamageCoefficient() {
        return damageCoefficient;
    }

    public int getEffectRangeType() {
        return effectRangeType;
    }

    public int getExtraEffect() {
        return extraEffect;
    }
}
