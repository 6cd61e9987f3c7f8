/*
 * Contract for the view shown after a duel: callers attach return, replay and share handlers,
 * toggle the fail view and result panel, and supply the battle id, report URL and DuelData for the
 * details.
 */
package com.pelmebex.sanguo.view.duel;

import android.view.View;

import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IDuelResultView extends IGameViewBase {

	public void setReturnButtonOnClickListener(View.OnClickListener onClickListener);


	public void setReplayButtonOnClickListener(View.OnClickListener onClickListener);


	public void setFailViewVisible(boolean isVisible);

	
	public void setResultPanelVisible(boolean isVisible);
	
	public void setBattleUrl(String battleUrl);
	public void setBattleId(String battleId);
	
	public void setResultDetail(DuelData duelData);
	
	public void setShareBattleButtonOnclickListener(View.OnClickListener onclickListener);
}
