/*
 * History screen contract that adds nothing beyond IGameViewBase.
 */
package com.pelmebex.sanguo.view.battleNet;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBattleNetHistoryView extends IGameViewBase
{
	
}
