/*
 * Holds one cooldown entry that Gson fills from keys "id", "ft" and "il": an id, a finish time and
 * a lock flag.
 */
package com.pelmebex.sanguo.model.maincastle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * APS cd数据对象
 * 
 */
public class BuildCd extends ModelDataSimple {
	// ID
	public static final String ID = "id";
	// cd结束的时间
	public static final String CD_FINISH_TIME = "ft";
	// 是否被锁
	public static final String IS_CD_LOCK = "il";

	/**
	 * BuildCdList matches entries on this id and uses only the first match, so each id should
	 * appear once in a list.
	 */
	@SerializedName(ID)
	private int id;

	@SerializedName(CD_FINISH_TIME)
	private long cdFinishTime;

	@SerializedName(IS_CD_LOCK)
	private boolean isCDLocked;

	/**
	 * 获取rawId
	 * 
	 * @return id RowId
	 */
	public final int getId() {
		return id;
	}

	/**
	 * 获取cd结束的时间
	 * 
	 * @return cdFinishTime cd结束的时间
	 */
	public final long getCdFinishTime() {
		return cdFinishTime;
	}

	public final boolean isCDLocked() {
		return isCDLocked;
	}

}
