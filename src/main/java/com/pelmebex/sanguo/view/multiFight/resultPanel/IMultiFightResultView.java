/*
 * Contract for a result panel that is filled from MultiFightData, has replay and return click
 * handlers set from outside, and can be shown or hidden.
 */
package com.pelmebex.sanguo.view.multiFight.resultPanel;

import android.view.View;

import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMultiFightResultView extends IGameViewBase 
{
	void setDetail(MultiFightData data);
	void setReplayButtonOnClickListener(View.OnClickListener listener);
	void setReturnButtonOnClickListener(View.OnClickListener listener);
	void setResultPanelVisible(boolean isVisible);
}
