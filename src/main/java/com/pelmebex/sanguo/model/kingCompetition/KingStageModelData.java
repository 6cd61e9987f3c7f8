/*
 * Holds the state of one king competition stage: cooldown end time and lock flag, the last bet
 * amount and position, a receive flag, the stage id and the end of the first duel round. Constants
 * pair with the @SerializedName keys, but their names do not always match the fields, so match
 * them by key value.
 */
package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/** 某个阶段的状态数据模型 */
public class KingStageModelData extends ModelDataSimple
{
	public static final String	CD_FINISH_TIME = "cft";							// 阶段CD完成时间（long）
	public static final String	IS_CD_LOCK = "icl";									// 阶段是否锁定（boolean值）
	/**
	 * Key "btt" belongs to the field moneyPosition, not to betPosition, despite this constant's
	 * name.
	 */
	public static final String	MONEY_OPTION = "btt";								// 上次下注金额（Integer）
	public static final String	BET_POSITION = "btp";								// 上次下注方位（Integer）
	public static final String	IS_RECEIVE = "igr";									// 是否领取王位（Integer）
	public static final String	STAGEID = "stid";									// 阶段ID（Integer）
	public static final String	DUEL_FIRST_ROUND = "esft";			// 国王公决-第一轮结束时间（long）
	
	/**
	 * Defaults to -1, so JSON without "btp" leaves -1 rather than 0, because Gson builds this
	 * class through its implicit no-argument constructor and the initializer runs.
	 */
	@SerializedName("btp")private int betPosition = -1;								// 上次下注方位
	@SerializedName("btt")private int moneyPosition;  							// 上次下注金额
	@SerializedName("icl")private boolean isCdLock;								// 阶段是否锁定
	@SerializedName("cft")private long cdFinishTime;								// 阶段CD完成时间
	@SerializedName("stid")private int stageId;											// 阶段id
	@SerializedName("igr")private int isReceive;											// 是否领取王位
	@SerializedName("esft")private long duelFirstRound;			// 国王公决-第一轮结束时间（long）
	
	public long getCdFinishTime()
	{
		return cdFinishTime;
	}

	public void setCdFinishTime( long cdFinishTime )
	{
		this.cdFinishTime = cdFinishTime;
	}

	public boolean isCdLock()
	{
		return isCdLock;
	}

	public void setCdLock( boolean isCdLock )
	{
		this.isCdLock = isCdLock;
	}

	public int getMoneyPosition()
	{
		return moneyPosition;
	}

	public void setMoneyPosition( int moneyPosition )
	{
		this.moneyPosition = moneyPosition;
	}

	public int getBetPosition()
	{
		return betPosition;
	}

	public void setBetPosition( int betPosition )
	{
		this.betPosition = betPosition;
	}

	/**
	 * Despite the is prefix this returns an int, not a boolean; Gson reads it from "igr" as a
	 * number.
	 */
	public int isReceive()
	{
		return isReceive;
	}

	public void setReceive( int isReceive )
	{
		this.isReceive = isReceive;
	}

	public int getStageId() 
	{
		return stageId;
	}

	public void setStageId(int stageId)
	{
		this.stageId = stageId;
	}

	public long getDuelFirstRound()
	{
		return duelFirstRound;
	}

	public void setDuelFirstRound( long duelFirstRound )
	{
		this.duelFirstRound = duelFirstRound;
	}
	
	
}
