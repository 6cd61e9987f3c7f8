/*
 * Holds one apply-list entry as Gson reads it through short JSON keys, with plain getters and
 * setters that do no checks.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class ApplyItem extends ModelDataSimple{
	public final static String RANKID = "na";
	public final static String HEAD_ID = "hi";
	public final static String RANK_NAME = "rn";
	public final static String ARENA_RANKING_ID = "rk";
	
	/**名称*/
	@SerializedName(RANKID)
	private String rankId;
	/**头像id*/
	@SerializedName(HEAD_ID)
	private int headId;
	/**军衔id*/
	@SerializedName(RANK_NAME)
	private int rankName;
	/**竞技场id*/
	@SerializedName(ARENA_RANKING_ID)
	private int arenaRankingId;
	
	public int getHeadId() {
		return headId;
	}
	public void setHeadId(int headId) {
		this.headId = headId;
	}
	/**
	 * getRankId and setRankId read and write the rankName field (key "rn"), while getName and
	 * setName below use the rankId field (key "na"). Accessor names and field names therefore do
	 * not match.
	 */
	public int getRankId() {
		return rankName;
	}
	public void setRankId(int rankName) {
		this.rankName = rankName;
	}
	public String getName() {
		return rankId;
	}
	public void setName(String rankId) {
		this.rankId = rankId;
	}
	public int getArenaRankingId() {
		return arenaRankingId;
	}
	public void setArenaRankingId(int arenaRankingId) {
		this.arenaRankingId = arenaRankingId;
	}
}
