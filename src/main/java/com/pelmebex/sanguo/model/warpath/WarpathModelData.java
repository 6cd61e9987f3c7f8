/*
 * Root warpath model holding the per-map progress list under key pdl; the getter returns the live
 * list, so changes made through it change this model.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class WarpathModelData extends ModelDataSimple {
	
	/**
	 * 地图进度列表
	 */
	public final static String PROGRESS_DATA_LIST = "pdl";

	/**
	 * 地图进度列表
	 */
	@SerializedName(PROGRESS_DATA_LIST)
	WarpathMapProgressDataList progressDataList = new WarpathMapProgressDataList();

	public final WarpathMapProgressDataList getProgressDataList() {
		return progressDataList;
	}
}
