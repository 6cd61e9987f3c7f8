/*
 * Contract through which BossViewController drives the boss screen: filling fixed and
 * server-updated data, attaching button listeners, reading boss id, map id and data, and starting
 * attacks.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.HashMap;

public interface IBossView extends IGameViewBase {

	void initUi(HashMap<String, String> _bossArmy);
	void initChangeAbleData(int bossIsKilledTimes, int iKillBossTimes, int myRankings);
	
	void setAttackBtnOnClickListener(View.OnClickListener l);

	void setRankingListBtnOnClickListener(View.OnClickListener l);

	void setCloseBtnOnClickListener(View.OnClickListener l);
	
	void sethelpBtnOnClickListener(View.OnClickListener l);
	
	public int getBossID();
	
	public int getMapId();
	
	public HashMap<String, String> getBossData();

	/**
	 * dealAttack confirms with the player and runs local checks before calling doAttack; doAttack
	 * sends the request directly.
	 */
	public void dealAttack();
	
	public void doAttack(boolean flag);
}
