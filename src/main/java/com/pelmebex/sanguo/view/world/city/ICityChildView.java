/*
 * Contract between the city panel controller and its view: filling in city data, taking a listener
 * for each button, and reporting or showing the migration state. The controller drives all of
 * these calls.
 */
package com.pelmebex.sanguo.view.world.city;

import android.view.View;

import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICityChildView extends IGameViewBase{

	public void init(CityRaw cr,City city);
	public void setmoveImageViewOnClickListener(View.OnClickListener onClickListener);
	public void setcloseImageViewOnClickListener(View.OnClickListener onClickListener);
	public void setHelpImageViewOnClickListener(View.OnClickListener onClickListener);
	public void setcomeImageViewOnClickListener(View.OnClickListener onClickListener);

	void setinvestImageViewOnClickListener(View.OnClickListener onClickListener);
	/**
	 * The controller passes codes 1 to 5 here, always with a null string.
	 */
	public void setState(int state,String o);
	/**
	 * The controller treats 0 as the go-ahead for a migration dialog and any other value as a
	 * state to display.
	 */
	public int getMoveResult();
	public void CDInfoChange();

}
