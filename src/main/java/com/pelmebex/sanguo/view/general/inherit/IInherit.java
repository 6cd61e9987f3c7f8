/*
 * Contract the inherit controller drives: it fills the left and right general slots, sets both
 * selections, calls setSivler and wires the begin button.
 */
package com.pelmebex.sanguo.view.general.inherit;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IInherit extends IGameViewBase
{
	/**
	 * Fills the right slot; the controller passes 0 and false when first opening the view.
	 */
	void initBeInheritGen(int index,short value,boolean flag);
	void initInheritGen(int index);
	void setLeftSelectedIndex(int index);
	void setRightSelectedIndex(int index);
	void setSivler();
	void setBeginInhertiOnClickListener(View.OnClickListener listener);
	void dealBeginOnClick();
}
