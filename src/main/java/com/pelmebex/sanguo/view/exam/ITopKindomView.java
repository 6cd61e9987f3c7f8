/*
 * Marker type for a kingdom top-list view that adds nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.exam;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITopKindomView extends IGameViewBase{
}
