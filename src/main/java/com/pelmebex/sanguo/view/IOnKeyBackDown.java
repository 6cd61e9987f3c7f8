/*
 * Lets a window's view handle back itself; GameStage returns its result.
 */
package com.pelmebex.sanguo.view;

public interface IOnKeyBackDown {

	public boolean onKeyBackDown();
	
}
