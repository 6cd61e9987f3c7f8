/*
 * Marker interface that adds nothing to IGameViewBase and only names a city info view type.
 */
package com.pelmebex.sanguo.view.city;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICityInfo extends IGameViewBase {
	
}
