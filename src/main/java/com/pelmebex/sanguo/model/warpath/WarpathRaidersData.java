/*
 * Intelligence for one army, keyed by army id under aid, combining three optional parts:
 * first-down, best-down and newest-down records under fd, bd and nd. Gson builds the nested types
 * from these keys; a part missing from the JSON stays null, so readers must check each getter's
 * result.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 军情谍报
 * 
 */

public class WarpathRaidersData extends ModelDataSimple {

	/**
	 * armyId is the key that WarpathRaidersDataList.getData matches, so when two entries share an
	 * id, only the first is found.
	 */
	@SerializedName(value = "aid")
	int armyId;

	public final static String FIRST_DOWN = "fd";

	@SerializedName(FIRST_DOWN)
	WarpathRaidersFirstDownModelData firstDownModelData;

	public final static String BEST_DOWN = "bd";

	@SerializedName(BEST_DOWN)
	WarpathRaidersBestDownModelData bestDownModelData;

	public final static String NEWEST_DOWN = "nd";

	@SerializedName(NEWEST_DOWN)
	WarpathRaidersNewestDownModelData newestDownModelData;

	public WarpathRaidersFirstDownModelData getFirstDownModelData() {
		return firstDownModelData;
	}

	public void setFirstDownModelData(WarpathRaidersFirstDownModelData firstDownModelData) {
		this.firstDownModelData = firstDownModelData;
	}

	public WarpathRaidersBestDownModelData getBestDownModelData() {
		return bestDownModelData;
	}

	public void setBestDownModelData(WarpathRaidersBestDownModelData bestDownModelData) {
		this.bestDownModelData = bestDownModelData;
	}

	public WarpathRaidersNewestDownModelData getNewestDownModelData() {
		return newestDownModelData;
	}

	public void setNewestDownModelData(WarpathRaidersNewestDownModelData newestDownModelData) {
		this.newestDownModelData = newestDownModelData;
	}

	public int getArmyId() {
		return armyId;
	}

	public void setArmyId(int armyId) {
		this.armyId = armyId;
	}

}
