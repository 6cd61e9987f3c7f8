/*
 * Marker view contract that UpdateVersionView implements and UpdateVersionController is typed on.
 */
package com.pelmebex.sanguo.view.opening.frontCover;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IUpdateVersionView extends IGameViewBase{
       
}
