/*
 * Contract for a duel replay view that plays DuelData with its battle id and report URL and
 * exposes its result view.
 */
package com.pelmebex.sanguo.view.duel;

import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IDuelView extends IGameViewBase {

	public void startDuelVideo(DuelData duelData,String tempBattleId,String battleUrl);
	
	public void playFightStartAnim();
	
	public void hideFinishBtn();
	
	public DuelResultView getDuelResultView() ;
}
