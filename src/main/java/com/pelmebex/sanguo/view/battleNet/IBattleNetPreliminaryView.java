/*
 * View contract for the preliminary screen. A controller attaches exit and progress handlers
 * through it and asks it to load duel data and refresh the battle log.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBattleNetPreliminaryView extends IGameViewBase
{
	public void setProgressButtonOnClickListener(View.OnClickListener listener);
	public void setExitButtonOnClickListener(View.OnClickListener listener);
	
	public void loadDuelData();
	public void updateBattleLog();
}
