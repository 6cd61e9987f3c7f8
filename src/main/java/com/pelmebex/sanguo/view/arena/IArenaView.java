/*
 * Defines what ArenaViewController needs from the arena screen: drawing arena data, enemies and
 * records, hooks for button listeners, and read-back of the CD cost, purchase count and reset
 * state.
 */
package com.pelmebex.sanguo.view.arena;

import android.view.View;

import com.pelmebex.sanguo.model.arena.ArenaModelData;
import com.pelmebex.sanguo.model.arena.Enemy;
import com.pelmebex.sanguo.model.arena.Record;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IArenaView extends IGameViewBase {

	void updateDetail(ArenaModelData arenaModelData);

	void updateEnemies(Enemy[] enemies);
	
	void updateLog(Record[] records);
	
	void setRankingListOnClickListener(View.OnClickListener listener);
	
	void setClearCdOnClickListener(View.OnClickListener listener);
	
	void setBuyAttackNumOnClickListener(View.OnClickListener listener);
	
	void setRewardOnClickListener(View.OnClickListener listener);
	
	int getCD();
	
	int getBuyChallengeNumber();
	
	void clearCD();
	
	void resetChallengeNumber();
	
	void reset();
	
	/**
	 * Read on each successful arena reply; true forces reset() and a full redraw.
	 */
	boolean getReset();
	
	int getPlayerCurrentRanking();
}
