/*
 * Describes one kingdom-fight battle as Gson maps it: its id, the attacking and defending kingdom
 * ids and names, a win count and a result code.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class BattleDetail extends ModelDataSimple{
	/**battleId*/
	public final static String BATTLE_ID = "bi";
	public final static String WIN_NUM = "wn";
	/**进攻方国家ID*/
	public final static String ATK_KINDOMID = "ak";
	/**防守方国家ID*/
	public final static String DEF_KINDOMID = "dk";
	/**进攻方名称*/
	public final static String ATK_NAME = "an";
	/**防守方名称*/
	public final static String DEF_NAME = "dn";
	/**战斗结果（进攻方胜利或防守方胜利）*/
	public final static String BATTLE_RESULT = "br";
	
	@SerializedName(BATTLE_ID)
	private String battleId;
	/**
	 * Kingdom ids are bytes, so only values from -128 to 127 fit.
	 */
	@SerializedName(ATK_KINDOMID)
	private byte atkKindomId;
	@SerializedName(DEF_KINDOMID)
	private byte defKindomId;
	@SerializedName(WIN_NUM)
	private int winNum;
	@SerializedName(ATK_NAME)
	private String atkName;
	@SerializedName(DEF_NAME)
	private String defName;
	/**
	 * battleResult is an int code; this class does not say which value means the attacker or the
	 * defender won.
	 */
	@SerializedName(BATTLE_RESULT)
	private int battleResult;
	
	
}
