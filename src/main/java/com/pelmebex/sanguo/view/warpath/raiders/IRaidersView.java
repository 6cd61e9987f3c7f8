/*
 * Contract between the raiders controller and its view. The controller pushes in the map and army
 * IDs and three kinds of ranking record. It also hands over click handlers for the two record
 * links, the close button and the help button.
 */
package com.pelmebex.sanguo.view.warpath.raiders;

import android.view.View;

import com.pelmebex.sanguo.model.warpath.WarpathRaidersBestDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersFirstDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersNewestDownModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRaidersView extends IGameViewBase {
	void setWarpathMapIdAndArmyId(int mapId, int armyId);
	void updateFirstDown(WarpathRaidersFirstDownModelData newValue);
	void updateBestDown(WarpathRaidersBestDownModelData newValue);
	void updateNewestDown(WarpathRaidersNewestDownModelData newValue);
	void setFirstDownLinkOnClickListener(View.OnClickListener l);
	void setBestDownLinkOnClickListener(View.OnClickListener l);
	void setCloseButtonOnClickListener(View.OnClickListener l);
	void setHelpButtonOnClickListener(View.OnClickListener l);
}
