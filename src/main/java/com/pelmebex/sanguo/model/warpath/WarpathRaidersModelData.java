/*
 * Holds the same fields under the same keys as WarpathRaidersData: an army id under aid, plus
 * first-down, best-down and newest-down parts under fd, bd and nd, so one JSON object can be read
 * as either type. Each part stays null when its key is absent.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class WarpathRaidersModelData extends ModelDataSimple {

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

	/**
	 * Each setter replaces a whole part at once; nothing merges a new part into the old one.
	 */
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
