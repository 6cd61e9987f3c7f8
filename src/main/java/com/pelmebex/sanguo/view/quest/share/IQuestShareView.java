/*
 * Marker view interface for quest sharing, adding nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.quest.share;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IQuestShareView extends IGameViewBase {
}
