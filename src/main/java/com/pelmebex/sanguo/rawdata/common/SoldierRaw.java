/*
 * Holds one soldier type's combat data: animation and formation ids, and byte codes for soldier
 * type, attack effect, attack range, damage increase and damage reduction. It also holds three
 * damage coefficients and the chances to dodge, block, counterattack and land a critical hit.
 * Every value is read through a final getter. The three damage coefficients are the only values
 * that can be changed afterwards, and only together through setDamageIndicial.
 */
package com.pelmebex.sanguo.rawdata.common;

public class SoldierRaw 
{
	private int id;									//id(index)
	private String name;	 						//名字
	private String description; 					//描述
	
	private int soldierAnimId;						//士兵动画id
	private byte soldierFormatType;					//士兵战阵类型
	private byte soldierType;						//兵种类型 定义见TroopsRaw中
	private byte actionEffectType;					//攻击效果类型	见TroopsRaw中定义
	private byte actionEffectRangeType;				//攻击范围类型	见TroopsRaw中定义
	private byte actionEffectAnimId;				//攻击施放效果动画Id
	/**
	 * These three coefficients are the only fields with a setter.
	 */
	private float actDamageIndicial;				//普通攻击伤害系数
	private float physicalDamageIndicial;			//物攻伤害系数
	private float stratagemDamageIndicial;			//策略伤害系数
	private byte damageIncreaseType;				//增伤属性类型
	private byte damageReduceType;					//减伤属性族		见TroopsRaw中定义
	
	/**
	 * The four rates are plain floats; this class does not fix whether they are fractions or
	 * percentages.
	 */
	private float dodgeRate;						//闪避几率
	private float blockRate;						//格挡几率
	private float counterattackRate;				//反击几率
	private float criticalRate;						//暴击几率
	private byte soldierClass;
	public final byte getSoldierClass() {
		return soldierClass;
	}
	public final int getId() {
		return id;
	}
	public final String getName() {
		return name;
	}
	public final String getDescription() {
		return description;
	}
	public final int getSoldierAnimId() {
		return soldierAnimId;
	}
	public final byte getSoldierFormatType() {
		return soldierFormatType;
	}
	public final byte getSoldierType() {
		return soldierType;
	}
	public final byte getActionEffectType() {
		return actionEffectType;
	}
	public final byte getActionEffectRangeType() {
		return actionEffectRangeType;
	}
	public final byte getActionEffectAnimId() {
		return actionEffectAnimId;
	}
	public final float getActDamageIndicial() {
		return actDamageIndicial;
	}
	public final float getPhysicalDamageIndicial() {
		return physicalDamageIndicial;
	}
	public final float getStratagemDamageIndicial() {
		return stratagemDamageIndicial;
	}
	
	/**
	 * Replaces all three coefficients at once, in the order normal attack, physical, stratagem.
	 * All three parameters are floats, so swapped arguments compile and cross the values without
	 * any error.
	 */
	public void setDamageIndicial(float actionDamageIndicial,float phyDamageIndicial,float staDamageIndicial)
	{
		this.actDamageIndicial = actionDamageIndicial;
		this.physicalDamageIndicial = phyDamageIndicial;
		this.stratagemDamageIndicial = staDamageIndicial;
	}
	
	public final byte getDamageIncreaseType() {
		return damageIncreaseType;
	}
	public final byte getDamageReduceType() {
		return damageReduceType;
	}
	public final float getDodgeRate() {
		return dodgeRate;
	}
	public final float getBlockRate() {
		return blockRate;
	}
	public final float getCounterattackRate() {
		return counterattackRate;
	}
	public final float getCriticalRate() {
		return criticalRate;
	}
}
