/*
 * Operations that MeetGenView implements: fill the popup from a general id and reveal its
 * description. Run the recruit and give-up flows, close the popup, and attach three click
 * listeners. getIsFlicking tells whether the text is still revealing.
 */
package com.pelmebex.sanguo.view.cruise;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMeetGenView extends IGameViewBase{
	
	public void initUi(int genId);
	
	public void showGenIntroduction();
	
	public void recruitGen();
	
	public void closeMeetGenView();
	
	public void giveUpGen();
	
	public void setCloseOnClickListener(View.OnClickListener listener);
	public void setGiveupOnClickListener(View.OnClickListener listener);
	public void setRecruitClickListener(View.OnClickListener listener);
	
	public boolean getIsFlicking();
	public String getGenName();
}
