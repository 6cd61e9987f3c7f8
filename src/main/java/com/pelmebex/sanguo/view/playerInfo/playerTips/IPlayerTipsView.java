/*
 * View contract for a player tips popup that is filled from a SimplePlayerInfo through updateTips.
 */
package com.pelmebex.sanguo.view.playerInfo.playerTips;

import com.pelmebex.sanguo.model.playerInfo.SimplePlayerInfo;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPlayerTipsView extends IGameViewBase {

	void updateTips(SimplePlayerInfo simplePlayerInfo);

}
