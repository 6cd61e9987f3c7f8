/*
 * Lets the controller type ask the broadcast view to load a Notice.
 */
package com.pelmebex.sanguo.view.boradcast;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBoradCastView extends IGameViewBase
{
	public void loadUrl( Notice notice );
}
