/*
 * Marker interface for the show girl tips view; it adds nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.harem.showgirlTips;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IShowGirlTipsView extends IGameViewBase {

}
