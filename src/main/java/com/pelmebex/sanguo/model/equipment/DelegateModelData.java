/*
 * Holds delegate state parsed by Gson from short JSON keys: a merchant id list, a cooldown finish
 * time and a lock flag, each read through a getter.
 */
package com.pelmebex.sanguo.model.equipment;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.model.common.IntegerArrayList;

import java.util.ArrayList;

public class DelegateModelData extends ModelDataSimple {

	public static final String CD_FINISH_TIME = "cd";
	public static final String IS_CD_LOCKED = "cl";
	public static final String MERCHANT_ID_LIST = "mil";

	@SerializedName(MERCHANT_ID_LIST)
	IntegerArrayList merchantIdList = null;

	@SerializedName(DelegateModelData.CD_FINISH_TIME)
	long cdFinishTime;

	@SerializedName(DelegateModelData.IS_CD_LOCKED)
	boolean isCdLocked;

	/**
	 * When the JSON carried no merchant list, builds a default list of 0 and 10 and keeps it in
	 * the field, so every later call returns that same list.
	 */
	public final ArrayList<Integer> getMerchantIdList() {
		if (merchantIdList == null) {
			merchantIdList = new IntegerArrayList();
			merchantIdList.add(0);
			merchantIdList.add(10);
		}
		return merchantIdList;
	}

	public final long getCdFinishTime() {
		return cdFinishTime;
	}

	public final boolean isCdLocked() {
		return isCdLocked;
	}
}
