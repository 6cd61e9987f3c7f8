/*
 * Confer view contract: exposes the selected ShowGirl and whether the bind action is in bind or
 * unbind mode, accepts show and bind click listeners, and refreshes bind state.
 */
package com.pelmebex.sanguo.view.harem.confer;

import android.view.View;

import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IConferView extends IGameViewBase{

	boolean isBindClick();
	
	String getConferShowgirlName();
	
	ShowGirl getCurrentShowGirl();
	
	void refreshBindState();
	
	String getConferShowgirlType();
	
	void showConferList();
	
	void setOnShowClickListener(View.OnClickListener onClickListener);
	
	void setOnBindClickListener(View.OnClickListener onClickListener);
}
