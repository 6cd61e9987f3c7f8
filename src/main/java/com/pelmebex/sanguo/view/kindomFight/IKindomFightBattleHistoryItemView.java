/*
 * Declares a history row that renders one BattleHistoryItem, passed in whole through update.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.sanguo.model.kindomFight.BattleHistoryItem;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightBattleHistoryItemView extends IGameViewBase {

	// 更新自己的信息和结果
	public void update(BattleHistoryItem battleHistoryItem);
}
