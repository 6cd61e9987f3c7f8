/*
 * Gson model for the local player's entry in the ranking response, filled from the short keys jg,
 * hs, ra, ti and lv; the view treats ranking as zero-based and time as seconds.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import com.google.gson.annotations.SerializedName;

/**
 * BOSS排名中个人信息model类
 */
public class BossRankingMyself {

	/** 军功 */
	@SerializedName("jg")
	private int jungong;

	/** 魂石产量 */
	@SerializedName("hs")
	private int stone;

	/** 排名 */
	@SerializedName("ra")
	private int ranking;

	/**我攻打boss的时间  */
	@SerializedName("ti")
	private long time;

	/** 我的等级 */
	@SerializedName("lv")
	private int level;

	public int getJungong() {
		return jungong;
	}

	public int getStone() {
		return stone;
	}

	public int getRanking() {
		return ranking;
	}

	public long getTime() {
		return time;
	}

	public int getLevle() {
		return level;
	}

}
