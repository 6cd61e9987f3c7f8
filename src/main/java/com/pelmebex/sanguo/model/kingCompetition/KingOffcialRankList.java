/*
 * Wraps an array of OffcialRank entries under the JSON key "ol", which OFFCIAL_LIST repeats for
 * key-based access; the getter returns the stored array itself.
 */
package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class KingOffcialRankList  extends ModelDataSimple{

	public static final String OFFCIAL_LIST = "ol";	
	
	@SerializedName("ol")	private OffcialRank[] offcialList;	// 王派的官员信息

	public OffcialRank[] getOffcialList() {
		return offcialList;
	}

	public void setOffcialList(OffcialRank[] offcialList) {
		this.offcialList = offcialList;
	}
	
}
