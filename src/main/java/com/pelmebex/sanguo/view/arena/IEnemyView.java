/*
 * Defines one opponent row as EnemyViewController uses it: setDetail stores the values the getters
 * later return, and two hooks take click listeners.
 */
package com.pelmebex.sanguo.view.arena;

import android.view.View;

import com.pelmebex.sanguo.model.arena.Enemy;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IEnemyView extends IGameViewBase {

	void setDetail(Enemy newValue, int playerCurrentRanking);
	
	void setEnemyOnClickListener(View.OnClickListener listener);
	
	void setEnemyNameOnClickListener(View.OnClickListener listener);
	
	int getEnemyId();
	
	int getPlayerCurrentRanking();
	
	int getEnemyRanking();
	
	String getEnemyName();
}
