/*
 * Gson-mapped sign-up status with a finish time, an int signed value and a byte sync number, each
 * read under its short key.
 */
package com.pelmebex.sanguo.model.battleNet;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class BattleNetSignUpModelData extends ModelDataSimple {

	/**
	 * The key "ft" is also used by BattleNetStateModelData for its finish-time field.
	 */
	public static final String FINISH_TIME = "ft";
	public static final String SIGNED = "s";
	public static final String SYNCHRONIZATION_NUMBER = "sn";

	@SerializedName(FINISH_TIME)
	long finishTime;

	@SerializedName(SIGNED)
	int signed;

	@SerializedName(SYNCHRONIZATION_NUMBER)
	byte syncNum;

	public long getFinishTime() {
		return finishTime;
	}

	public int getSigned() {
		return signed;
	}

	public byte getSyncNum() {
		return syncNum;
	}

}
