/*
 * Contract for the right-bottom area view: a controller installs click handlers for each area
 * button and drives its state through open, coordinate, animation and flash methods.
 */
package com.pelmebex.sanguo.view.rbarea;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRAreaView extends IGameViewBase{
	/**
	 * Each of these setters stores the click listener for one button of the area.
	 */
	void taskButtonOnClickListener(View.OnClickListener listener);
	void worldButtonOnClickListener(View.OnClickListener listener);
	void strongButtonOnClickListener(View.OnClickListener listener);
	void secretButtonOnClickListener(View.OnClickListener listener);
	void corpsButtonOnClickListener(View.OnClickListener listener);
	void armysButtonOnClickListener(View.OnClickListener listener);
	void haremButtonOnClickListener(View.OnClickListener listener);
	void areaButtonOnClickListener(View.OnClickListener listener);
	void fieldButtonOnClickListener(View.OnClickListener listener);
	void cityButtonOnClickListener(View.OnClickListener listener);
	void spreaButtonOnClickListener(View.OnClickListener listener);
	void warnButtonOnClickListener(View.OnClickListener listener);
	/**
	 * isFriend and type are passed through to decide which controls open; their meaning lies in
	 * the implementing view.
	 */
	void openControl(boolean isFriend,int type);
	void dealWorldBtnAnim();
	/**
	 * The resp methods are part of the same contract; their effect is defined by the implementing
	 * view.
	 */
	void respToMainCityCoords();
	void respWorldCoords();
	void respGeneralIconCoords();
	void respWarImgCoords();
	void goneView();
	void open_world_area();
	void open_task();
	void showQuestFlash();
	void hiddenQuestFlish();
}
