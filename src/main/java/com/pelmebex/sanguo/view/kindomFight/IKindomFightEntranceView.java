/*
 * Declares the entrance view type, which adds nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightEntranceView extends IGameViewBase {
}
