/*
 * Formation data decoded by Gson: a default formation id and a two-level int array of formations,
 * both read-only through final getters.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 阵法信息数据。
 */
public class FormationModelData extends ModelDataSimple{
	public final static String FORMATION_LIST = "fl";
	public final static String DEFAULT_FORMATION_ID = "df";
	
	@SerializedName(DEFAULT_FORMATION_ID)
	private byte defaultFormationId = -1;
	
	@SerializedName(FORMATION_LIST)
	private int[][] formationList;
	
	/**
	 * fl：阵型列表。一维阵型依次代表主界面从左至右，从下至上3×3共9个按钮，二维表示第几套阵型；
	 * 所有数据的编号均对应于数据表中各阵型id编号，-1代表该格无上阵武将。
	 */
	final public int[][] getFormationList() {
		return formationList;
	}

	/**默认阵型编号。*/
	final public byte getDefaultFormationId() {
		return defaultFormationId;
	}
}
