/*
 * Defines a ranking view that receives the current ranking list and the player's own ranking
 * entry.
 */
package com.pelmebex.sanguo.view.arena.list;

import com.pelmebex.sanguo.model.arena.RankingPlayer;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRankingListView extends IGameViewBase {

	/**
	 * 当前英雄榜信息
	 */
	public void setRankingList(RankingPlayer[] rankingList);

	/**
	 * 自己信息
	 */
	public void setMyRanking(RankingPlayer myRanking);
}
