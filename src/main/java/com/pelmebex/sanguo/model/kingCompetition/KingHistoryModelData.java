package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * One page of past kings of the king competition: the kings from startIndex on, and the size of
 * the whole history.
 */
public class KingHistoryModelData  extends ModelDataSimple
{
	public static final String	KING_LIST = "kl";
	public static final String	START_INDEX = "si";
	/**
	 * The size key is "ksi", since "si" is already taken by START_INDEX.
	 */
	public static final String	SIZE = "ksi";

	@SerializedName(KING_LIST)
	private King[] historyList = new King[0];

	@SerializedName(START_INDEX)
	private int startIndex;

	@SerializedName(SIZE)
	private int size;

	public King[] getHistoryList()
	{
		return historyList;
	}

	public int getStartIndex()
	{
		return startIndex;
	}

	public int getSize()
	{
		return size;
	}
}
