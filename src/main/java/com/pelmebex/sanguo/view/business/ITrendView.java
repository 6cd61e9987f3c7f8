/*
 * Marker for the price chart view; it declares no members.
 */
package com.pelmebex.sanguo.view.business;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITrendView extends IGameViewBase {

}
