/*
 * Contract for one wares tile: its controller reads the wares id, sell total and parent workshop
 * view, and installs the tile's click listener.
 */
package com.pelmebex.sanguo.view.workshop;

import android.view.View;

import com.pelmebex.sanguo.model.workshop.Wares;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWaresView extends IGameViewBase {

	public void setDetail(Wares waresInfo);
	public void setWorkshopView(WorkshopView view);
	public void setWaresOnClickListener(View.OnClickListener listener);
	
	public WorkshopView getWorkshopView();
	public int getWaredId();
	public int getSell();
}
