/*
 * Declares a player view holding an x/y position, move cooldown text and play action.
 */
package com.pelmebex.sanguo.view.mineFight;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMineFightPlayerView extends IGameViewBase {
	
	void updateMoveCD(String moveCD);
	
	void play();

	int getX_2();

	int getY_2();

	void setPosition(int x, int y);
}
