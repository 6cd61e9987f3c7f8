/*
 * Holds a gold mine's defence count and its attack, defence and win-streak bonuses under short
 * JSON keys; the three cooldown fields carry no key annotation, so Gson matches them by field
 * name.
 */
package com.pelmebex.sanguo.model.mineFight;

import com.google.gson.annotations.SerializedName;

/**
 * 金矿的各种属性数据结构
 */
public class MineFightModelData 
{
	@SerializedName("dn")
	private int defNum;		//守护次数，表示可以被打几次
	
	@SerializedName("ba")
	private int buffAtk;	//攻击加成
	
	@SerializedName("bd")
	private int buffDef;	//防守加成
	
	@SerializedName("bc")
	private int buffContinuous;	//连胜次数加成

	private long mineCd;
	private long moveCd;
	private long boostCd;

}
