/*
 * Holds one page of king history entries as a Gson-mapped object. Each string constant repeats the
 * JSON key on one field, so code that reads raw keys and code that reads the typed fields refer to
 * the same entry.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class KingHistoryModelData  extends ModelDataSimple
{
	public static final String	KINGHISTORY_LIST = "kl";
	public static final String	KINGHISTORY_LIST_SIZE = "ksi";
	public static final String	START_INDEX = "si";
	public static final String	END_INDEX = "ei";
	public KingHistoryModelData()
	{
		// Starting with an empty array means getKingHistoryItems returns a zero-length array, not
		// null, when no list was supplied.
		this.kingHistoryItems = new KingHistoryItem[0];
	}
	
	@SerializedName("kl")
	private KingHistoryItem[] kingHistoryItems;
	
	/**
	 * Kept apart from the array, so it can differ from kingHistoryItems.length; nothing here keeps
	 * the two in step, nor checks startIndex against endIndex.
	 */
	@SerializedName("ksi")
	private int kingHistoryListSize;
	
	@SerializedName("si")
	private int startIndex;
	
	@SerializedName("ei")
	private int endIndex;

	public KingHistoryItem[] getKingHistoryItems()
	{
		return kingHistoryItems;
	}

	public void setKingHistoryItems( KingHistoryItem[] kingHistoryItems )
	{
		this.kingHistoryItems = kingHistoryItems;
	}

	public int getKingHistoryListSize()
	{
		return kingHistoryListSize;
	}

	public void setKingHistoryListSize( int kingHistoryListSize )
	{
		this.kingHistoryListSize = kingHistoryListSize;
	}

	public int getStartIndex()
	{
		return startIndex;
	}

	public void setStartIndex( int startIndex )
	{
		this.startIndex = startIndex;
	}

	public int getEndIndex()
	{
		return endIndex;
	}

	public void setEndIndex( int endIndex )
	{
		this.endIndex = endIndex;
	}
	

}
