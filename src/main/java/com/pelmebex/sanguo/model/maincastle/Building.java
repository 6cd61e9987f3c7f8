/*
 * Holds one building's id and level from JSON and derives its upgrade costs. The static data for
 * the id is fetched from BuildingRawDataMgr on first use and then cached. Each cost getter passes
 * the current level and a base value from that data into a static formula on BuildingRaw.
 */
package com.pelmebex.sanguo.model.maincastle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.rawdata.BuildingRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BuildingRaw;

// 建筑数据
public class Building extends ModelDataSimple {
	// 建筑ID
	public static final String RAW_ID = "rid";
	// 建筑等级
	public static final String LEVEL = "lv";

	@SerializedName(RAW_ID)
	int rawId;

	@SerializedName(LEVEL)
	private short level;

	// 建筑的静态数据(不参与序列化, 首次使用时加载)
	private transient BuildingRaw buildingRaw = null;

	public Building(int Id) {
		rawId = Id;
	}

	public Building() {

	}

	public BuildingRaw getBuildingRaw() {
		// The result is cached after lookup; if the lookup returns null, the next call looks it up
		// again.
		if (buildingRaw == null) {
			buildingRaw = BuildingRawDataMgr.getInstance().getData(getRawId());

		}
		return buildingRaw;
	}
	
	public final int getRawId() {
		return rawId;
	}

	public final short getLevel() {
		return level;
	}

	public final int getUpgradeCostSliver() {
		return BuildingRaw.getUpgradeCostSilver(level, getBuildingRaw().getUpgradeCostSilverBase());
	}

	public final int getUpgradeCostSecond() {
		return BuildingRaw.getUpgradeCostTime(level, getBuildingRaw().getUpgradeCostTimeBase());
	}

}
