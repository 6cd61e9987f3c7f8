/*
 * Holds the main player's resources, limits, tokens, cooldowns and progress, read by Gson from the
 * short keys in the public constants, on top of the profile fields it inherits. Most fields are
 * private with read-only getters; noviceProgress is also public and so can be written directly.
 * The VIP level is not stored but worked out from rechargeGold against a threshold table loaded
 * from a JSON asset. That table and the next-level gold amount are static, so all instances share
 * them, and getNextVipGold relies on getVipLevel having filled the cached amount.
 */
package com.pelmebex.sanguo.model.playerInfo;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 主玩家信息数据模型
 */
public class PlayerInfoData extends LocalPlayerInfo {

	/**
	 * "gl" and "sl" are the same keys OfflineReward uses for its gold and silver.
	 */
	public final static String GOLD = "gl";

	public final static String SILVER = "sl";

	public final static String RECHARGE_GOLD = "rg";

	public final static String SILVER_MAX = "slm";

	public final static String FOOD = "fd";

	public final static String FOOD_MAX = "fdm";

	public final static String SOLDIER_NUM = "sn";

	public final static String SOLDIER_NUM_MAX = "snm";

	public final static String JUN_GONG = "jg";

	public final static String WEI_WANG = "ww";

	public final static String JUN_LING = "jl";

	public final static String ZHAN_LING = "zl";

	public final static String TIAN_LING = "tl";

	public final static String KUANG_LING = "kl";

	public final static String GONG_JI_LING = "gjl";

	public final static String JUN_LING_CD = "jlcd";

	public final static String IS_CD_LOCKED = "icdl";

	public final static String MIGRATE_CD = "mcd";

	public final static String IS_DRAWED_SALARY = "ids";

	public final static String REPUTATION = "sw";

	public final static String WAR_PROGRESS = "ws";

	public final static String NOVICE_PROGRESS = "np";

	public final static String TODAY_BUY_JUNLING = "tjbn";

	@SerializedName(REPUTATION)
	private int reputation;

	@SerializedName(WAR_PROGRESS)
	private int warProgress;

	@SerializedName(GOLD)
	private int gold = 0;

	@SerializedName(SILVER)
	private int silver = 0;

	@SerializedName(RECHARGE_GOLD)
	private int rechargeGold = 0;

	@SerializedName(SILVER_MAX)
	private int silverMax = 0;

	@SerializedName(FOOD)
	private int food = 0;

	@SerializedName(FOOD_MAX)
	private int foodMax = 0;

	@SerializedName(SOLDIER_NUM)
	private int soliderNum = 0;

	@SerializedName(SOLDIER_NUM_MAX)
	private int soliderNumMax = 0;

	@SerializedName(JUN_GONG)
	private int jungong = 0;

	@SerializedName(WEI_WANG)
	private int weiwang = 0;

	@SerializedName(JUN_LING)
	private short junling = 0;
	
	@SerializedName(TODAY_BUY_JUNLING)
	private short Today_Buy_Junling = 0;

	@SerializedName(ZHAN_LING)
	private boolean zhanling = false;

	@SerializedName(TIAN_LING)
	private boolean tianling = false;

	@SerializedName(KUANG_LING)
	private boolean kuangling = false;

	@SerializedName(GONG_JI_LING)
	private boolean gongjiling = false;

	@SerializedName(JUN_LING_CD)
	private long junlingCD = 0;

	@SerializedName(IS_CD_LOCKED)
	private boolean isCDLocked = false;

	@SerializedName(MIGRATE_CD)
	private long migrateCD = 0;

	@SerializedName(IS_DRAWED_SALARY)
	private boolean isDrawedSalary = false;

	/**
	 * 当前新手引导进度.
	 */
	@SerializedName(NOVICE_PROGRESS)
	public int noviceProgress = 0;

	// ///////////////////////////////
	// custom methods
	/** 声望 */
	public int getReputation()
	{
		return reputation;
	}

	/**
	 * 
	 * @return 战匠副本进度
	 */
	public int getWarProgress()
	{
		return warProgress;
	}

	public final int getGold()
	{
		return gold;
	}

	public final int getSilver()
	{
		return silver;
	}

	public final int getRechargeGold()
	{
		return rechargeGold;
	}

	//VIP定义文件来自 vipconv.json
	private static int[] GoldConvVip = null;
	/**
	 * -1 means not yet computed; each getVipLevel call overwrites it, so it holds the result of
	 * the most recent call on any instance.
	 */
	private static int nextvipGold = -1;

	/**
	 * 根据GoldConvVip里设置的等级返回
	 * 
	 * @return
	 */
	public final byte getVipLevel()
	{

		// Level 0 means rechargeGold is below every threshold.
		byte nVipLevel = 0;

		// The table is loaded on the first call only and then shared by every instance.
		if (GoldConvVip == null)
			GoldConvVip = AssetsFileLoader.getInstance().loadFromJsonFile(int[].class, "c_common/vip/vipconv.json");

		// The loop does not stop early, so the level is one more than the last index whose
		// threshold rechargeGold reaches. With thresholds {10, 100, 500} and rechargeGold 120,
		// indexes 0 and 1 pass, giving level 2.
		for (int i = 0; i < GoldConvVip.length; i++)
		{
			if (rechargeGold >= GoldConvVip[i])
				nVipLevel = (byte) (i + 1);
		}

		// The level doubles as the index of the next threshold: in the example above it reads the
		// 500 at index 2. At the top level there is no next threshold, so 0 is stored.
		if (nVipLevel < GoldConvVip.length)
			nextvipGold = GoldConvVip[nVipLevel];
		else
			nextvipGold = 0;

		return nVipLevel;
	}

	public final int getNextVipGold()
	{
		// Computes only when no value is cached; afterwards the cached amount is returned until
		// getVipLevel runs again, even if rechargeGold has changed.
		if (nextvipGold < 0)
			getVipLevel();

		return nextvipGold;
	}

	public final int getSilverMax()
	{
		return silverMax;
	}

	public final int getFood()
	{
		return food;
	}

	public final int getFoodMax()
	{
		return foodMax;
	}

	public final int getSoilderNum()
	{
		return soliderNum;
	}

	public final int getSoliderNumMax()
	{
		return this.soliderNumMax;
	}

	public final int getJungong()
	{
		return jungong;
	}

	public final int getWeiwang()
	{
		return weiwang;
	}

	public final short getJunling()
	{
		return junling;
	}

	public final short getTodayBuyJunling()
	{
		return Today_Buy_Junling;
	}
	
	public final boolean isZhanling()
	{
		return zhanling;
	}

	public final boolean isTianling()
	{
		return tianling;
	}

	public final boolean isKuangling()
	{
		return kuangling;
	}

	public final boolean isGongjiling()
	{
		return gongjiling;
	}

	public final long getJunlingCD()
	{
		return junlingCD;
	}

	public final boolean isCDLocked()
	{
		return isCDLocked;
	}

	public final long getMigrateCD()
	{
		return migrateCD;
	}

	public final boolean isDrawedSalary()
	{
		return isDrawedSalary;
	}

	public final int getNoviceProgress()
	{
		return noviceProgress;
	}

}
