/*
 * View contract for the sign-up screen. BattleNetSignUpViewController sets all six click listeners
 * on every attach. When reply 14701 reports success, it calls updateFormation with the formation
 * parsed from element 1.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.view.View;

import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBattleNetSignUpView extends IGameViewBase
{

	public void setExitButtonOnClickListener(View.OnClickListener listener);

	public void setProgressButtonOnClickListener(View.OnClickListener listener);

	public void setSignUpButtonOnClickListener(View.OnClickListener listener);

	public void setSyncButtonOnClickListener(View.OnClickListener listener);

	public void setHistoryLinkOnClickListener(View.OnClickListener listener);
	
	public void setHelpButtonOnClickListener(View.OnClickListener listener);

	public void updateFormation(FormationModelData formationModelData);
}
