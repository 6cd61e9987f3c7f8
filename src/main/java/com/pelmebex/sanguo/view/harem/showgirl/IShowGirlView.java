/*
 * Marker interface for the show girl view; it declares no members.
 */
package com.pelmebex.sanguo.view.harem.showgirl;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IShowGirlView extends IGameViewBase {
}
