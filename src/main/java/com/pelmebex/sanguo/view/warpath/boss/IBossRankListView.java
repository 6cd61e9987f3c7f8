/*
 * Contract for the boss kill-ranking view: boss info map, ranking rows, the player's own entry,
 * and its boss id.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.HashMap;

public interface IBossRankListView extends IGameViewBase {

	void initBossInfo(HashMap<String, String> _bossInfo);
	
	void setBossRankings(BossRankingsPlayer[] rankingsList);
	
	void setMyRanking(BossRankingMyself myRankings);
	
	int getBossId();
}
