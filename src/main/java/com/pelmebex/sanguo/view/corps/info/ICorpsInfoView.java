/*
 * Callbacks CorpsInfoController invokes to reload or update the info view.
 */
package com.pelmebex.sanguo.view.corps.info;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICorpsInfoView extends IGameViewBase
{
	public void getInitData();
	
	public void changeDeclaration();
}
