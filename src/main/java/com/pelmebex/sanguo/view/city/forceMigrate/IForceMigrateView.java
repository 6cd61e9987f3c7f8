/*
 * Marker interface giving ForceMigrateView the IGameViewBase contract, adding nothing.
 */
package com.pelmebex.sanguo.view.city.forceMigrate;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IForceMigrateView extends IGameViewBase {

}
