/*
 * Contract that ConscriptionViewController drives: setters that attach listeners to the panel's
 * two cancel controls, confirm button and seek bar, plus methods that show and read the panel's
 * values.
 */
package com.pelmebex.sanguo.view.city;

import android.view.View;
import android.widget.SeekBar;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IConscriptionView extends IGameViewBase {

	public void setCalceBTOnClickListener(
			final View.OnClickListener onClickListener);

	public void setComfirmBTOnClickListener(
			final View.OnClickListener onClickListener);

	public void setCalceIBClickListener(
			final View.OnClickListener onClickListener);

	public void setSeekBarOnProessChange(
			final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener);

	/**
	 * Receives raw seek bar progress on every change.
	 */
	public void showNumSoldierTV(int progress);

	public int needFood();

	/**
	 * Read when confirm is clicked and sent as the count in request 1301.
	 */
	public int conNumber();

	/**
	 * Called only when reply 11301 reports result 0, with the number of soldiers added.
	 */
	public void showConTips(int conSoldier);

	public void showPanel();

}
