/*
 * Carries the merchant ranking delivered under the JSON key msg as an array of BusinessMan
 * entries.
 */
package com.pelmebex.sanguo.model.business;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class BusinessRankingModelData extends ModelDataSimple {
	/**
	 * Property_key
	 */
	public static final String BUSINESSMANS = "msg";

	/**
	 * 商人列表及排名信息
	 */
	@SerializedName(BUSINESSMANS)
	private BusinessMan[] businessMans;

	/**
	 * Null when msg was never received, as the field has no initializer.
	 */
	public BusinessMan[] getBusinessMans() {
		return businessMans;
	}

	public void setBusinessMans(BusinessMan[] businessMans) {
		this.businessMans = businessMans;
	}
}
