/*
 * Declares the operations a science screen exposes to ScienceController. The controller uses them
 * to wire the upgrade button, redraw the list or info panel, report the shown science id and run
 * guide animations.
 */
package com.pelmebex.sanguo.view.general.science;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IScienceView extends IGameViewBase {

	public void setUpgradeOnClickListener(View.OnClickListener _upgradeOnClickListener);

	public void doUpgrade();

	public void respUpgradeBtnCoords();

	void setNewData(int data);

	void setUpgradeSuccess();

	void showScienceList();

	void showScienceInfo(short sid);

	void selectScience(short sid);

	public int getShowId();

	public void startButtonAnim();

	public void showGirlGuide();

	void showScienceInfo(short sid, Boolean isFinish);
}
