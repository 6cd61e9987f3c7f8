/*
 * Static lookup tables and helpers for daily quests. A quest type byte from 0 to 8 picks a row in
 * NAMES and in both reward tables, and a quest level picks a column as level minus one.
 * getDescription builds display text from the type and getRequireFinishTimes, so the count it
 * shows is the level itself. Lookups index the arrays directly, so a type outside 0 to 8 or a
 * level outside 1 to 10 throws ArrayIndexOutOfBoundsException.
 */
package com.pelmebex.sanguo.model.quest;

public class DailyQuestDefine
{
	public static final byte CAN_CHOICE_NUM = 5;
	public static final byte CAN_COMPLETE_NUM = 6;
	
	
	public static final byte TYPE_TAX = 0;			//征收
	public static final byte TYPE_FOOD_TRADE = 1;	//粮食交易
	public static final byte TYPE_UPGRADE_EQUIPMENT = 2; //装备升级
	public static final byte TYPE_CULTURE = 3;		//武将培养
	public static final byte TYPE_GOLD_SPEND = 4;	//金币消费
	public static final byte TYPE_WARPATH = 5;		//征战
	public static final byte TYPE_OCCUPY_FARM = 6;	//农田占领
	public static final byte TYPE_OCCUPY_SILVER = 7;//银矿占领
	public static final byte TYPE_ATTACK = 8;	//攻击玩家
	/**
	 * Equals the row count of NAMES and of both reward tables, one row per type constant above.
	 */
	public static final byte TYPE_NUMBER = 9;
	
	public static final String getName(byte questType)
	{
		return NAMES[questType];
	}
	
	public static final String getDescription(byte questType, byte questLevel)
	{
		String description;
		// Six types get their own wording, and the rest fall to default, which joins the count and
		// the NAMES entry; for example, TYPE_GOLD_SPEND at level 2 gives 进行2次金币消费, while TYPE_TAX
		// at level 3 gives 成功进行3次征收.
		switch(questType)
		{	
		case TYPE_TAX:
			description = String.format("成功进行%s次征收", getRequireFinishTimes(questLevel));
			break;
		case TYPE_UPGRADE_EQUIPMENT:
			description = String.format("成功升级%s次装备", getRequireFinishTimes(questLevel));
			break;
		case TYPE_CULTURE:
			description = String.format("成功进行%s次武将洗属性", getRequireFinishTimes(questLevel));
			break;
		case TYPE_OCCUPY_FARM:
			description = String.format("成功占领%s次农田", getRequireFinishTimes(questLevel));
			break;
		case TYPE_OCCUPY_SILVER:
			description = String.format("成功抢夺%s次银矿", getRequireFinishTimes(questLevel));
			break;	
		case TYPE_ATTACK:
			description = String.format("成功进行%s次攻击", getRequireFinishTimes(questLevel));
			break;
		default:
			description = String.format("进行%1$s次%2$s", getRequireFinishTimes(questLevel), NAMES[questType]);
			break;
		}
		return description;
	}
	
	// The required number of completions equals the quest level
	public static final int getRequireFinishTimes(byte questLevel)
	{
		return questLevel;
	}
	
	public static final int getRewardJunGong(byte questType, byte questLevel)
	{
		// Levels start at 1, hence the minus one: TYPE_WARPATH at level 6 reads
		// REWARD_JUNGONG[5][5], which is 2160.
		return REWARD_JUNGONG[questType][questLevel - 1];
	}
	
	public static final int getDailyQuestRewardEquipment(byte questType, byte questLevel)
	{
		return REWARD_EQUIPMEMT_RAW_ID[questType][questLevel - 1];
	}
	
	public static final String[] NAMES = 
	{
		"征收", "粮食买卖", "强化装备", "武将培养", "金币消费", "征战", "农田占领", "银矿占领", "攻击玩家"
	};
	
	/**
	 * Holds one row per type in constant order and ten columns for levels 1 to 10; the columns for
	 * levels 1 to 4 are 0 in every row, and level 5 is also 0 for the last three types.
	 */
	public static final int[][] REWARD_EQUIPMEMT_RAW_ID = new int[][]
	{
		{0, 0, 0, 0, 4001, 4005, 4002, 4015, 4017, 4020},	//征收
		{0, 0, 0, 0, 4006, 4010, 4014, 4016, 4018, 4017}, 	//粮食买卖
		{0, 0, 0, 0, 4003, 4011, 4004, 4015, 4017, 4018}, 	//强化装备
		{0, 0, 0, 0, 4007, 4012, 4002, 4016, 4018, 4017}, 	//武将培养
		{0, 0, 0, 0, 4008, 4013, 4014, 4014, 4015, 4020}, 	//金币消费
		{0, 0, 0, 0, 4009, 4003, 4004, 4004, 4016, 4017},	//征战
		{0, 0, 0, 0, 0, 4007, 4011, 4002, 4015, 4018},		//农田占领
		{0, 0, 0, 0, 0, 4008, 4012, 4014, 4016, 4017}, 		//银矿占领
		{0, 0, 0, 0, 0, 4009, 4013, 4004, 4016, 4018}, 	//攻击玩家
	};
	
	public static final int[][] REWARD_JUNGONG = new int[][]
	{
		{120, 240, 360, 480, 600, 720, 840, 960, 1080, 1200}, 	//征收
		{120, 240, 360, 480, 600, 720, 840, 960, 1080, 6000}, 	//粮食买卖
		{120, 240, 360, 480, 600, 720, 840, 960, 1080, 6000},	//装备升级
		{120, 240, 360, 480, 600, 720, 840, 960, 1080, 6000},	//武将培养
		{120, 240, 360, 480, 600, 720, 840, 3840, 4860, 1200},	//金币消耗
		{120, 240, 360, 480, 600, 2160, 840, 3840, 4860, 6000},	//征战
		{120, 240, 360, 480, 1500, 2160, 2940, 3840, 4860, 6000},		//农田
		{120, 240, 360, 480, 1500, 2160, 2940, 3840, 4860, 6000},		//占领银矿
		{120, 240, 360, 480, 1500, 2160, 2940, 3840, 4860, 6000}		//攻击玩家
	};
}
