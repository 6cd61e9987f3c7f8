/*
 * View contract for the battle-net entrance, with visibility and the flash effect toggled
 * separately.
 */
package com.pelmebex.sanguo.view.battleNet;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBattleNetEntranceView extends IGameViewBase
{
	public void hide();
	public void show();
	
	public void showFlash();
	public void hideFlash();
}
