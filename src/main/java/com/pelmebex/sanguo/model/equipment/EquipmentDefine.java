/*
 * Static lookup tables for equipment: refine attribute ids with their names, equipment type ids,
 * and tables indexed by color first.
 */
package com.pelmebex.sanguo.model.equipment;

public class EquipmentDefine {
	/**
	 * Refine ids run from 0 to 10, and REFINE_ATTRIBUTE_NAMES has one entry for each of them,
	 * indexed by id.
	 */
	public final static int REFINE_ATT_NUM = 11;
	
	public final static int REFINE_ATT_NORMAL_DAM = 0;
	public final static int REFINE_ATT_NORMAL_DEF = 1;
	public final static int REFINE_ATT_SKILL_DAM = 2;
	public final static int REFINE_ATT_SKILL_DEF = 3;
	public final static int REFINE_ATT_STG_DAM = 4;
	public final static int REFINE_ATT_STG_DEF = 5;
	public final static int REFINE_ATT_SOLDIER_NUM = 6;
	public final static int REFINE_ATT_CRITICAL = 7;
	public final static int REFINE_ATT_DODGE = 8;
	public final static int REFINE_ATT_BLOCK = 9;
	public final static int REFINE_ATT_COUNTER_ATTACK = 10;
	
	public final static String[] MAIN_ATTRIBUTE_NAMES = {"普通攻击","普通防御","战法攻击","战法防御","策略攻击","带兵数"};
	public final static String[] REFINE_ATTRIBUTE_NAMES = {"普通攻击","普通防御","战法攻击","战法防御","策略攻击","策略防御","带兵数","暴击率","闪避率","抵挡率","反击率"};

	public final static byte WEAPOND_TYPE = 0;
	public final static byte ARMOR_TYPE = 1;
	public final static byte HORSE_TYPE = 2;
	public final static byte MANTEAU_TYPE = 3;
	public final static byte BOOK_TYPE = 4; 
	public final static byte BING_FU_TYPE = 5; // 兵符
	/**
	 * Pieces needed, indexed by color; Equipment shows pieceNum against this value.
	 */
	public final static byte[] PIECE_NUM = { 0, 0, 2, 5, 10, 20 };
	/**
	 * Indexed [color][type], with columns in the order of the type constants; Equipment adds one
	 * step per level above the first, for example 16 per level for a color-2 weapon.
	 */
	public final static byte[][] GROWTH = { 
		//武器 护甲 战马 披风 典籍 兵符 
		{ 10, 8, 24, 16, 5, 24 },
		{ 13, 10, 31, 20, 6, 31 }, 
		{ 16, 12, 38, 24, 7, 38 },
		{ 20, 15, 48, 30, 9, 48 }, 
		{ 24, 18, 58, 36, 11, 57 },
		{ 28, 21, 67, 42, 13, 67 } };
	/**
	 * Also indexed [color][type]; Equipment.getPrice multiplies the per-level price by this, for
	 * example by 213 for a color-2 weapon.
	 */
	public final static short[][] UPGRADE_BASE_COST = { 
		//武器 护甲 战马 披风 典籍 兵符
		{ 80, 43, 100, 57, 155, 207 }, 
		{ 133, 71, 166, 95, 257, 345 }, 
		{ 213, 114, 266, 152, 411, 552 },
		{ 347, 196, 434, 247, 671, 901 }, 
		{ 573, 286, 666, 380, 1029, 1382 },
		{ 792, 425, 990, 564, 1529, 2051 } };
}
