/*
 * Read-only definition of one science: its name, its description, the level at which it opens and
 * its level cap. It also holds the two base values that upgrade cost in JunGong and required level
 * are built from. Every getter is final, and nothing in the class assigns the fields.
 */
package com.pelmebex.sanguo.rawdata.common;

public class ScienceRaw 
{
	private int id;							//id(index)
	private String name;					//科技名称
	private String description;				//科技描述
	private int comeOutLevel;				//开放等级
	private int maxLevel;					//上限
	private int upgradeCostJunGongBase;		//升级军功基数
	private int requireLevelMultiplicand;	//升级等级基数
	
	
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
	public final int getComeOutLevel()
	{
		return comeOutLevel;
	}
	public final int getMaxLevel()
	{
		return maxLevel;
	}
	public final int getUpgradeCostJunGongBase()
	{
		return upgradeCostJunGongBase;
	}
	public final int getRequireLevelMultiplicand()
	{
		return requireLevelMultiplicand;
	}
}
