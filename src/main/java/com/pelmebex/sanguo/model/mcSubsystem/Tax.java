package com.pelmebex.sanguo.model.mcSubsystem;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * APS 内政数据对象
 * 
 */
public class Tax extends ModelDataSimple {
	// 剩余征收次数
	public static final String REMAIN_TIMES = "rt";
	// CD完成时间
	public static final String CD_FINISH_TIME = "cd";
	// 是否被锁
	public static final String IS_CD_LOCKED = "cl";
	// 强制征收的次数
	public static final String FORCE_IMPOSED_TIMES = "fi";
	// 意外事件rawId
	public static final String INCIDENT_RAWID = "ii";
	// 寻常百姓府等级总和
	public static final String FOLK_HOUSE_LEVEL_SUM = "fl";
	// 繁荣值
	public static final String PROSPEROTY = "pv";
	// 规模军队乐舞院科技等级
	public static final String LEGION_TAX_SCIENCE_LEVEL = "ll";
	// 会计所等级
	public static final String COUNTING_HOUSE_LEVEL = "ch";
	// 忠诚度
	public static final String LOYALY = "lo";
	// 银币数
	public static final String SILVER_NUM = "sn";

	// 剩余征收次数
	@SerializedName(REMAIN_TIMES)
	byte remainTimes;
	// CD完成时间
	@SerializedName(CD_FINISH_TIME)
	long cdFinishTime;
	// 征收cd是否被锁
	@SerializedName(IS_CD_LOCKED)
	boolean isCdLocked;
	// 强制征收次数
	@SerializedName(FORCE_IMPOSED_TIMES)
	short forceImposedTimes;
	// 意外事件RawId
	@SerializedName(INCIDENT_RAWID)
	int incidentRawId = -1;
	// 寻常百姓府等级总和
	@SerializedName(FOLK_HOUSE_LEVEL_SUM)
	short folkHouseLevelSum;
	// 繁荣值
	@SerializedName(PROSPEROTY)
	int prosperityValue;
	// 军队乐舞院科技等级
	@SerializedName(LEGION_TAX_SCIENCE_LEVEL)
	byte legionTaxScienceLevel;
	// 会计所等级
	@SerializedName(COUNTING_HOUSE_LEVEL)
	short countingHouseLevel;
	// 忠诚
	@SerializedName(LOYALY)
	byte loyalty;
	// 银币数目
	@SerializedName(SILVER_NUM)
	int silverNum;

	/**
	 * 获取 当前征收剩余次数
	 * 
	 * @return 当前征收剩余次数
	 */
	public final byte getRemainTimes() {
		// Every getter returns the last server value; nothing here decrements counts or checks the
		// cooldown time.
		return remainTimes;
	}

	/**
	 * 获取 征收cd完成时间
	 * 
	 * @return 征收cd完成时间
	 */
	public final long getCdFinishTime() {
		return cdFinishTime;
	}

	/**
	 * 获取 征收cd是否被锁
	 * 
	 * @return 征收cd是否被锁
	 */
	public final boolean isCdLocked() {
		return isCdLocked;
	}

	/**
	 * 获取 强制征收次数
	 * 
	 * @return 强制征收次数
	 */
	public final short getForceImposedTimes() {
		return forceImposedTimes;
	}

	/**
	 * 获取 意外事件ID
	 * 
	 * @return 意外事件ID
	 */
	public final int getIncidentRawId() {
		return incidentRawId;
	}

	/**
	 * 获取 寻常百姓府等级总和
	 * 
	 * @return 寻常百姓府等级总和
	 */
	public final short getFolkHouseLevelSum() {
		return folkHouseLevelSum;
	}

	/**
	 * 获取 繁荣度
	 * 
	 * @return 繁荣度
	 */
	public final int getProsperityValue() {
		return prosperityValue;
	}

	/**
	 * 获取 军队乐舞院科技等级
	 * 
	 * @return 军队乐舞院科技等级
	 */
	public final byte getLegionTaxScienceLevel() {
		return legionTaxScienceLevel;
	}

	/**
	 * 获取 会计所等级
	 * 
	 * @return 会计所等级
	 */
	public final short getCountingHouseLevel() {
		return countingHouseLevel;
	}

	/**
	 * 获取 忠诚度
	 * 
	 * @return 忠诚度
	 */
	public final byte getLoyalty() {
		return loyalty;
	}

	/**
	 * 获取 银币数目
	 * 
	 * @return 银币数目
	 */
	public final int getSilverNum() {
		return silverNum;
	}
}
