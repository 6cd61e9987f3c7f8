/*
 * Contract the dialog controller relies on: button listener setters, the office index and typed
 * name it reads back, and the main screen it notifies on success.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKingCompetitionDialogView extends IGameViewBase{
	void setSubmitButtonOnClickListener(View.OnClickListener l);
	void setCancelButtonOnClickListener(View.OnClickListener l);
	void setNewValue(int newValue);
	int getRankingIndex();
	String getContent();
	void setIKingCompetitionView(IKingCompetitionView view);
	IKingCompetitionView getKingCompetitionView();
}
