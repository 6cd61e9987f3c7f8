/*
 * Plain holder pairing an integer id with a ShowGirl, using public mutable fields.
 */
package com.pelmebex.sanguo.view.harem.confer;

import com.pelmebex.sanguo.model.showgirl.ShowGirl;

public class ActiveGroup {
	public int id;
	public ShowGirl showGirl;
	
	public ActiveGroup(int id, ShowGirl showGirl)
	{
		this.id = id;
		this.showGirl = showGirl;
	}
}
