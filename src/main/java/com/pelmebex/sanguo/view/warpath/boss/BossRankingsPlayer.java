/*
 * Gson model for one row of the ranking list, parsed from element 1 of the response.
 * BossRankListView turns each row into a string map for the adapter and recomputes stone and
 * jungong when they are zero or below.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import com.google.gson.annotations.SerializedName;

/**
 * BOSS排行榜中玩家信息model类
 */
public class BossRankingsPlayer {

	/** 军功 */
	@SerializedName("jg")
	private int jungong;

	/** 魂石产量 */
	@SerializedName("hs")
	private int stone;

	/** 排名 */
	@SerializedName("ra")
	private int ranking;

	@SerializedName("na")
	private String name;

	@SerializedName("lv")
	private int level;

	/**
	 * Kingdom id; the adapter treats -1 as no kingdom and otherwise uses it as an index into its
	 * color array.
	 */
	@SerializedName("cy")
	private int country;

	/** 攻打Boss的时间 */
	@SerializedName("ti")
	private long time;

	public int getJungong() {
		return jungong;
	}

	public int getStone() {
		return stone;
	}

	public int getRanking() {
		return ranking;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public int getCountry() {
		return country;
	}

	public long getTime() {
		return time;
	}

}
