/*
 * Marker view type for the daily-lottery reward table, adding nothing to the base view contract.
 */
package com.pelmebex.sanguo.view.quest.dailylottery;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ILotteryInfoView extends IGameViewBase{
}
