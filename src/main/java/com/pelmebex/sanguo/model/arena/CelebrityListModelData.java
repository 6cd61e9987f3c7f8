package com.pelmebex.sanguo.model.arena;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * One page of the hall of fame: each row holds the first three celebrities of one session, rows
 * startIndex to endIndex of size sessions in all.
 */
public class CelebrityListModelData extends ModelDataSimple {
	public static final String CELEBRITY_LIST = "cl";
	public static final String START_INDEX = "si";
	public static final String END_INDEX = "ei";
	public static final String SIZE = "cs";

	@SerializedName(CELEBRITY_LIST)
	private Celebrity[][] celebrities = new Celebrity[0][];

	@SerializedName(START_INDEX)
	private int startIndex;

	@SerializedName(END_INDEX)
	private int endIndex;

	@SerializedName(SIZE)
	private int size;

	public Celebrity[][] getCelebrities() {
		return celebrities;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public int getSize() {
		return size;
	}
}
