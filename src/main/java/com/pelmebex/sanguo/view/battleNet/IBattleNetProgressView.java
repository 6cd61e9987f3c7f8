/*
 * View contract for the progress screen, exposing only exit and history-link click hooks to a
 * controller.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBattleNetProgressView extends IGameViewBase
{
	public void setExitButtonOnClickListener(View.OnClickListener listener);
	
	public void setHistoryLinkOnClickListener(View.OnClickListener listener);
}
