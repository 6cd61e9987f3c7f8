/*
 * View contract exposing a boss girl id and setter, plus calls to show boss info, reset
 * parameters, show the head list, show a success message and refresh tips.
 */
package com.pelmebex.sanguo.view.harem.incorporate;

import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ISublimeView extends IGameViewBase{

	public int getBossId();
	
	public void setBossGirl(ShowGirl bossGirl);
	
	public void showBossInfo();
	
	public void initShowGirlParams();
	
	public void showSublimeSuccessMsg();
	
	public void initParams();
	
	public void showHeadList();
	
	public void refreshShowGirlTips();
}
