/*
 * Declares the battle history view, which is refreshed in a single call with a
 * BattleHistoryModelData.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.sanguo.model.kindomFight.BattleHistoryModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightBattleHistoryView extends IGameViewBase {

	// 更新信息
	public void update(BattleHistoryModelData modelData);
}
