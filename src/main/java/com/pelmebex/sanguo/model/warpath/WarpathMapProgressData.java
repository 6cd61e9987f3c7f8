/*
 * Progress on one warpath map: the map id and the list of defeated army entries, both read from
 * JSON under mid and dai.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;

import java.util.ArrayList;

public class WarpathMapProgressData extends ModelDataSimple {
	
	/**
	 * 征途地图Id
	 */
	public final static String MAP_RAW_ID = "mid";

	/**
	 * 战败的兵信息列表
	 */
	public final static String DEFEATED_ARMY_INFO_LIST = "dai";

	/**
	 * 征途地图
	 */
	@SerializedName(MAP_RAW_ID)
	private int warpathMapRawId = 0;
	
	/**
	 * Transient, so Gson neither reads nor writes it; it caches the map record looked up from the
	 * id.
	 */
	private transient WarpathMapRaw warpathMapRaw = null;

	/**
	 * 战败的兵信息列表
	 */
	@SerializedName(DEFEATED_ARMY_INFO_LIST)
	private WarpathDefeatedArmyInfoList defeatedArmyInfoList = new WarpathDefeatedArmyInfoList();
	
	public final int getWarpathMapRawId() {
		return warpathMapRawId;
	}

	public final WarpathMapRaw getWarpathMapRaw() {
		// The lookup repeats on every call while it yields null; once a record is found, it is
		// kept for the life of this object.
		if (warpathMapRaw == null) {
			warpathMapRaw = WarpathMapRawDataMgr.getInstance()
					.getData(getWarpathMapRawId());
		}
		return warpathMapRaw;
	}

	public final ArrayList<WarpathDefeatedArmyInfo> getDefeatedArmyInfoList() {
		return defeatedArmyInfoList;
	}
}
