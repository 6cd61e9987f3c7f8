/*
 * Holds the world state decoded from JSON: the visible cities, kingdom relation flags and six
 * battle-city name slots. It also looks up a visible city by raw id.
 */
package com.pelmebex.sanguo.model.world;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.List;

public class WorldModelData extends ModelDataSimple {

	// ======= 属性字串定义======= //

	public static final String VISIBLE_CITY_LIST = "vcl";
	public static final String KINGDOM_RELATIONS = "kr";
	public static final String BATTLE_CITY_LEGION_NAME_LIST = "bln";

	// ======= 网路传送用数据======= //
	@SerializedName(VISIBLE_CITY_LIST)
	private CityList visibleCityList = new CityList();
	@SerializedName(KINGDOM_RELATIONS)
	private boolean[] kingdomRelations;
	@SerializedName(BATTLE_CITY_LEGION_NAME_LIST)
	private String[] battleCityFlagNameList = { "", "", "", "", "", "" };

	// ======= Getter & Setter======= //
	public final boolean[] getKingdomRelations() {
		return kingdomRelations;
	}

	public String[] getBattleCityFlagNameList() {
		return battleCityFlagNameList;
	}

	// ======= Property======= //

	public final List<City> getVisibleCityList() {
		// Returns the live list, not a copy.
		return visibleCityList;
	}

	// ======= Public Method======= //
	public final City getCityById(int id) {
		// Scans every city without stopping, so if two cities share an id, the later one wins;
		// CityList.getData returns the first instead. Returns null when nothing matches.
		City reuslt = null;
		for (int i = 0; i < visibleCityList.size(); i++) {
			if (id == visibleCityList.get(i).getRawId()) {
				reuslt = visibleCityList.get(i);
			}
		}
		return reuslt;
	}
}
