/*
 * View contract for the promotion screen. A controller attaches handlers for the formation, exit
 * and sync buttons and for the left and right history and close buttons. It then drives the
 * content through updateFormation, update and updateLog, and shows or hides the left and right
 * logs independently.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.view.View;

import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBattleNetPromotionView extends IGameViewBase
{
	public void setFormationOnClickListener(View.OnClickListener listener);
	public void setExitButtonOnClickListener(View.OnClickListener listener);
	public void setSyncButtonOnClickListener(View.OnClickListener listener);
	
	public void setLeftHistoryOnClickListener(View.OnClickListener listener);
	public void setRightHistoryOnClickListener(View.OnClickListener listener);
	
	public void setLeftCloseButtonOnClickListener(View.OnClickListener listener);
	public void setRightCloseButtonOnClickListener(View.OnClickListener listener);
	
	/**
	 * Takes the same FormationModelData type that the sign-up controller parses from reply 14701.
	 */
	public void updateFormation(FormationModelData formationModelData);
	
	public void update();
	
	public void updateLog();
	
	public void showLeftLog();
	public void hideLeftLog();
	
	public void showRightLog();
	public void hideRightLog();
}
