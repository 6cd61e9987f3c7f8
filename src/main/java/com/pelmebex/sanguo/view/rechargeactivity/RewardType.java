/*
 * Holds the numeric reward type codes shared by reward lists, and turns a (type, number) pair into
 * display text.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;

public class RewardType{
	
	/** 武将 */
	public static final int GENERAL = 1;
	/** 装备 */
	public static final int EQUIPMENT = 2;
	/** 银币	*/
	public static final int SILVER = 3;
	/** 金币	*/
	public static final int GOLD = 4;
	/** 军功	*/
	public static final int POWER = 5;
	/** 军令	*/
	public static final int ORDER = 6;
	/** 威望	*/
	public static final int PRESTIGE = 7;
	/** 魂石	*/
	public static final int SOULSTONE = 8;
	/** 战魂	*/
	public static final int WARPATHSOUL = 9;
	/** 秀女	*/
	public static final int SHOWGIRL = 10;

	/**
	 * For GENERAL and EQUIPMENT, num is a raw-data id whose name is returned. For the counted
	 * types, it is a quantity placed before the unit label, e.g. (GOLD, 50) gives "50金币". SHOWGIRL
	 * and any unknown type fall through to "".
	 */
	public static String getRewardInfoByTypeAndNum(int type , int num) {
		String info = "";
		switch (type) {
		case GENERAL:
			info = GeneralRawDataMgr.getInstance().getData(num).getName();
			break;
		case EQUIPMENT:
			info = EquipmentRawDataMgr.getInstance().getData(num).getName();
			break;
		case GOLD:
			info = num + "金币";
			break;
		case SILVER:
			info = num + "银币";
			break;
		case POWER:
			info = num + "军功";
			break;
		case ORDER:
			info = num + "军令";
			break;
		case PRESTIGE:
			info = num + "威望";
			break;
		case SOULSTONE:
			info = num + "魂石";
			break;
		case WARPATHSOUL:
			info = num + "级战魂";
			break;
		}
		
		return info;
	}
}
