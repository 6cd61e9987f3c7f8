/*
 * Groups the king competition view: an array of Report entries, the king and two princes as Player
 * objects, and a string array kept under the "dbr" key. Each constant names the JSON key of one
 * field, so callers can also read the same entries by key.
 */
package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class KingCompetitionModelData  extends ModelDataSimple
{
	public static final String	REPORTS = "rs";							// 战报信息
	public static final String	KING = "k";									// 国王
	public static final String	PRINCE1 = "p1";							// 王子1
	public static final String	PRINCE2 = "p2";							// 王子2
	public static final String	DUEL_BATTLE_REPORT = "dbr";	// 公决记录
	
	/**
	 * Unlike the other fields this one is package-private, so classes in the same package can set
	 * it directly without going through setReports.
	 */
	@SerializedName("rs")	Report[] reports;			//战报信息
	@SerializedName("k")	private Player king;			// 国王
	@SerializedName("p1")	private Player prince1;		// 王子1
	@SerializedName("p2")	private Player prince2;		// 王子2
	
	@SerializedName("dbr")	private String[] duelBattleReport;
	public Report[] getReports()
	{
		return reports;
	}
	public void setReports( Report[] reports )
	{
		this.reports = reports;
	}
	public Player getKing()
	{
		return king;
	}
	public void setKing( Player king )
	{
		this.king = king;
	}
	public Player getPrince1()
	{
		return prince1;
	}
	public void setPrince1( Player prince1 )
	{
		this.prince1 = prince1;
	}
	public Player getPrince2()
	{
		return prince2;
	}
	public void setPrince2( Player prince2 )
	{
		this.prince2 = prince2;
	}
	public String[] getDuelBattleReport()
	{
		return duelBattleReport;
	}
	public void setDuelBattleReport( String[] duelBattleReport )
	{
		this.duelBattleReport = duelBattleReport;
	}
	
	
	
}
