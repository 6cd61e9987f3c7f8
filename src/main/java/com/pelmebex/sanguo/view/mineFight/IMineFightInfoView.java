/*
 * Declares, on top of IGameViewBase, a view contract carrying x/y coordinates, a player id and
 * kindomId values, a background resource and status text, with paired show and hidden methods for
 * several markers.
 */
package com.pelmebex.sanguo.view.mineFight;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMineFightInfoView extends IGameViewBase {

	void setData(int x, int y, int playerId, int[] kindomId);

	void setKindomId(int kindomId);

	int getKindomId();

	int getPlayerId();

	void setPlayerId(int playerId);

	int getMineFightInfoId();

	int getX_2();

	int getY_2();

	int getLevel();

	void setBgImg(int resourceId);

	void updateStatus(String status);
	
	void showRaid();
	
	void hiddenRaid();
	
	void showDouble();
	
	void hiddenDouble();
	
	void showMove();

	void hiddenMove();

	void showDisturb();

	void hiddenDisturb();

	void showNumber(int level);

	void hiddenNumber();
	// 是否是联盟
	int[] getRelationship();
}
