/*
 * Declares a view that shows round-by-round battle content from a MultiFightData, with an overload
 * that also takes a checked-number string.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightBattleDetailView extends IGameViewBase {

	// 更新 回合战斗内容
	public void update(MultiFightData data);
	// 更新 回合战斗内容
	public void update(MultiFightData data, String checkedNumberString);
}
