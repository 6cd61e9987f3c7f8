/*
 * Sets the contract for the exchange dialog: a maximum and current amount set through a seek bar
 * or a text field, cancel and confirm listeners, and a general refresh.
 */
package com.pelmebex.sanguo.view.business;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IExchangeView extends IGameViewBase {

	int getExchangeMax();

	void setExchangeBarOnChangeListener(SeekBar.OnSeekBarChangeListener l);

	void updateCurrentExchangeNum();

	int getCurrentExchangeNum();

	void setCurrentExchangeNum(int currentExchangeNum);

	void setCancelButtonOnClickListener(View.OnClickListener onClickListener);

	void setExchangeButtonOnClickListener(View.OnClickListener onClickListener);

	void setCurrentExchangeNumOnEditorActionListener(TextView.OnEditorActionListener l);

	void update();

}
