/*
 * Declares a view type that adds no members to IGameViewBase.
 */
package com.pelmebex.sanguo.view.item.better;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IStoreCardView extends IGameViewBase{
}
