/*
 * Newest defeat records: a start index under nsi and a list of first-down records under ndl, which
 * stays null when the JSON has no ndl key.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.List;

/**
 * 最新攻打军队Data
 */
public class WarpathRaidersNewestDownModelData extends ModelDataSimple {

	@SerializedName("nsi")
	private int newestStartIndex;

	@SerializedName("ndl")
	private List<WarpathRaidersFirstDownModelData> newestList;

	public int getNewestStartIndex() {
		return newestStartIndex;
	}

	public void setNewestStartIndex(int newestStartIndex) {
		this.newestStartIndex = newestStartIndex;
	}

	public List<WarpathRaidersFirstDownModelData> getNewestList() {
		return newestList;
	}

	/**
	 * The setter stores the caller's list itself, so later changes to that list show through
	 * getNewestList.
	 */
	public void setNewestList(List<WarpathRaidersFirstDownModelData> newestList) {
		this.newestList = newestList;
	}

}
