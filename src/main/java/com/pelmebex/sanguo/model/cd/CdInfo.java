/*
 * Gson-mapped cooldown entry whose id packs a type and an index as type * 10 + index, so id 53
 * yields type 5 and index 3; isLocked also checks the server clock from GameModel.
 */
package com.pelmebex.sanguo.model.cd;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.model.GameModel;

public class CdInfo extends ModelDataSimple {
	public static final String ID = "id";
	@SerializedName(ID)
	int id;

	public static final String CD_FINISH_TIME = "ft";
	@SerializedName(CD_FINISH_TIME)
	long finishTime;

	public static final String IS_CD_LOCKED = "lc";
	@SerializedName(IS_CD_LOCKED)
	boolean isLocked;

	public final byte getType() {
		return (byte) (id / 10);
	}

	public final byte getIndexInType() {
		return (byte) (id % 10);
	}

	public final int getId() {
		return id;
	}

	public final long getFinishTime() {
		return finishTime;
	}

	/**
	 * An expired cooldown, with finishTime before the current server time, counts as unlocked
	 * whatever lc said.
	 */
	public final boolean isLocked() {
		final long currentTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		if (finishTime < currentTime) {
			return false;
		}
		return isLocked;
	}
}
