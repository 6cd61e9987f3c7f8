/*
 * Marker type for one city's info view on the world map; it adds no methods of its own.
 */
package com.pelmebex.sanguo.view.world;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWorldCityInfoView extends IGameViewBase {

}
