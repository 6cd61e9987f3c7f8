/*
 * Carries one page of apply entries as ApplyItem objects, along with the page's start and end
 * index and the list's total size, all mapped from short JSON keys by Gson.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class ApplyListModelData extends ModelDataSimple{
	public static final String APPLY_LIST = "al";
	public static final String APPLY_LIST_SIZE = "lsi";
	public static final String START_INDEX = "si";
	public static final String END_INDEX = "ei";
	/**集合*/
	@SerializedName(APPLY_LIST)
	private ApplyItem[] applyItems = new ApplyItem[0];
	/**申请列表数量*/
	@SerializedName(APPLY_LIST_SIZE)
	private int applyListSize;
	/**开始索引*/
	@SerializedName(START_INDEX)
	private int startIndex;
	/**结束索引*/
	@SerializedName(END_INDEX)
	private int endIndex;
	/**
	 * Starts as an empty array, so when Gson builds the object through its no-argument constructor
	 * and "al" is missing, callers get zero entries rather than null.
	 */
	public ApplyItem[] getApplyItems() {
		return applyItems;
	}
	public void setApplyItems(ApplyItem[] applyItems) {
		this.applyItems = applyItems;
	}
	/**
	 * applyListSize is kept apart from getApplyItems().length; nothing here ties the two together
	 * or checks startIndex against endIndex.
	 */
	public int getApplyListSize() {
		return applyListSize;
	}
	public void setApplyListSize(int applyListSize) {
		this.applyListSize = applyListSize;
	}
	public int getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	public int getEndIndex() {
		return endIndex;
	}
	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}
}
