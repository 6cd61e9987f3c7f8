/*
 * Declares one row of the past-kings list: kingdom, head, name, title, how the throne was gained,
 * and occupation time, each given as a value and a unit.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightKingHistoryItemView extends IGameViewBase {
	
	public void updateHowToGet(int value, int unit);
	
	public void updateKindomName(byte kindomId);
	
	public void updateKingHead(int headId);
	
	public void updateKingName(String name);
	
	public void updateKingTitle(String title);
	
	public void updateOccupyTime(int value, int unit);
}
