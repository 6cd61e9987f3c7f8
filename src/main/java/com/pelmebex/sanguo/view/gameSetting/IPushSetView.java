/*
 * Push settings panel that can be shown, hidden and given a close handler.
 */
package com.pelmebex.sanguo.view.gameSetting;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPushSetView extends IGameViewBase{

	void show();
	void setOnCloseListener(View.OnClickListener cl);
	void hidden();
}
