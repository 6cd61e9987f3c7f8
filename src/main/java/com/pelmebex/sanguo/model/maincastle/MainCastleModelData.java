/*
 * Groups the main city's building list, cooldown list and tiredness from keys "bl", "cl" and "tn".
 * Both lists start empty. Buildings are handed out as a copy, cooldowns as the live list, and a
 * building's level can be looked up by id.
 */
package com.pelmebex.sanguo.model.maincastle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.ArrayList;

// 主城数据
public class MainCastleModelData extends ModelDataSimple {
	// 建筑列表
	public static final String BUILDING_LIST = "bl";
	// cd列表详细
	public static final String BUILDING_CD_LIST = "cl";
	// 疲劳值 0~1
	public static final String TIREDNESS = "tn";

	// 内政列表
	@SerializedName(BUILDING_LIST)
	private BuildingList buildingList = new BuildingList();

	// apsCd列表详细
	@SerializedName(BUILDING_CD_LIST)
	private BuildCdList buildCdList = new BuildCdList();

	// 疲劳值
	@SerializedName(TIREDNESS)
	private float tiredness = 1;

	/**
	 * 获取 建筑列表
	 * 
	 * @return 建筑列表
	 */
	public final ArrayList<Building> getBuildingList() {
		// A fresh list is built on each call, so adding or removing items here leaves the model
		// unchanged, though the Building objects are shared.
		ArrayList<Building> newL = new ArrayList<Building>();
		newL.addAll(buildingList);
		return newL;
	}

	/**
	 * 获取 建筑cd列表
	 * 
	 * @return 建筑cd列表
	 */
	public final ArrayList<BuildCd> getBuildCdList() {
		// This is the internal list itself, so changes made by a caller alter this model.
		return buildCdList;
	}

	/**
	 * 获取 疲劳值
	 * 
	 * @return tiredness 疲劳值
	 */
	public final float getTiredness() {
		return tiredness;
	}

	public final int getBuildingLevelById(int id) {
		// Stays 0 when no building has this id; otherwise it takes the first match's level.
		short level = 0;
		for (Building e : buildingList) {
			if (e.getRawId() == id) {
				level = e.getLevel();
				break;
			}
		}
		return level;
	}
}
