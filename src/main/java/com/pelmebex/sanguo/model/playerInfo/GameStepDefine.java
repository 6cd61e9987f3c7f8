/*
 * Maps story progress to numbers: each constant is a game-step value, and a step's thousands part
 * indexes the MAP_NAMES table. getCompletedMapName and getCompleteMapId use the same clamped
 * index, one returning the name and one the index itself. The constants are not in numeric order
 * (for example MIGRATED_LUO_YANG is 1100 while DEFEATED_ZHANG_LIANG is 400), so their position in
 * the class says nothing about their size.
 */
package com.pelmebex.sanguo.model.playerInfo;

/**
 * 关卡进度对应id
 */
public class GameStepDefine
{

	/** 张角势力 */
	public static final int DEFEATED_FIRST = 100;

	/** 韩遂势力 */
	public static final int DEFEATED_SECOND = 200;

	/** 张梁势力 */
	public static final int DEFEATED_ZHANG_LIANG = 400;

	/** 关海势力 */
	public static final int DEFEATED_GUAN_HAI = 250;

	/** 邓茂势力 */
	public static final int DEFEATED_DENG_MAO = 300;

	/** 张角完成 */
	public static final int DEFEATED_ZHANGJUN_FIRST = 500;

	/** 张角 */
	public static final int DEFEATED_ZHANG_JIAO = 1000;

	/** 董卓-小势力阶段 */
	public static final int DEFEATED_DONG_ZUO = 2000;

	/** 公孙瓒势力 */
	public static final int DEFEATED_GONG_SUN_ZHAN_JIA_FANG = 2900;
	
	/** 公孙瓒：进入张攸袭营事件的剧情关卡 */
	public static final int DEFEATED_GONG_SUN_ZHAN = 3000;

	/** 关羽斩华雄事件的剧情关卡 */
	public static final int DEFEATED_GUAN_LUO = 3200;

	/** 华佗修建神医塔事件关卡 */
	public static final int DEFEATED_HUA_TUO = 4000;

	/** 张鲁阶段截至 */
	public static final int DEFEATED_ZHANG_LU = 5000;

	/** 袁术：进行张鲁救兵事件剧情关卡 */
	public static final int DEFEATED_YUAN_SHU = 6000;

	/** 刘表阶段截至 */
	public static final int DEFEATED_LIU_BIAO = 8000;

	/** 刘璋阶段截至 */
	public static final int DEFEATED_LIU_ZHANG = 9000;

	/** 马腾势力 */
	public static final int DEFEATED_MA_TENG = 10000;

	/** 孟获势力 */
	public static final int DEFEATED_MENG_HUO = 11000;

	/** 袁绍势力 */
	public static final int DEFEATED_YUAN_SHAO = 12000;

	/** 吕布势力 */
	public static final int DEFEATED_LV_BU = 13000;

	/** 乌桓势力 */
	public static final int DEFEATED_WU_HUAN = 14000;

	/** 鲜卑势力 */
	public static final int DEFEATED_XIAN_BEI = 15000;

	/** 董卓余党势力 */
	public static final int DEFEATED_DONGYING = 16000;

	/** 匈奴势力 */
	public static final int DEFEATED_XIONGNU = 17000;

	/** 司马懿势力 */
	public static final int DEFEATED_SIMAYI = 18000;

	/** 曹操势力 */
	public static final int DEFEATED_CAOCHAO = 19000;

	/** 孙权势力 */
	public static final int DEFEATED_SUNQUAN = 20000;

	/** 刘备势力 */
	public static final int DEFEATED_LIUBEI = 21000;

	/** 迁都洛阳之后 */
	public static final int MIGRATED_LUO_YANG = 1100;

	/**
	 * Holds 21 names, indexes 0 to 20; index n covers game steps n*1000 up to n*1000+999.
	 */
	private static final String[] MAP_NAMES =
	{ "张角势力", "董卓势力", "公孙瓒势力", "众多小势力", "张鲁势力", "袁术势力", "严白虎势力", "刘表势力", "刘璋势力", "马腾势力", "孟获势力",
			"袁绍势力", "吕布势力", "乌恒势力", "鲜卑势力", "山越势力", "匈奴势力", "司马懿势力", "官渡之战", "赤壁之战", "夷陵联营" };

	/**
	 * 取已消灭的关卡名字
	 * 
	 * @param gameStep
	 * @return
	 */
	public static final String getCompletedMapName(int gameStep)
	{
		// Integer division drops the hundreds, then values above the last index are clamped to it.
		// Example: 3200 / 1000 = 3 gives "众多小势力"; 25000 / 1000 = 25 > 20 gives "夷陵联营". A step from
		// -999 to -1 still gives index 0, but -1000 or lower gives a negative index and throws
		// ArrayIndexOutOfBoundsException.
		return MAP_NAMES[gameStep / 1000 > (MAP_NAMES.length - 1) ? (MAP_NAMES.length - 1) : gameStep / 1000];
	}

	public static final int getCompleteMapId(int gameStep)
	{
		// Returns the same clamped index that getCompletedMapName looks up, e.g. 1100 gives 1 and
		// 99000 gives 20.
		return gameStep / 1000 > (MAP_NAMES.length - 1) ? (MAP_NAMES.length - 1) : gameStep / 1000;
	}

}
