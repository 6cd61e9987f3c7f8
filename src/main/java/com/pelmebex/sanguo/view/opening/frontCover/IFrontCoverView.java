/*
 * Declares a marker view contract that adds nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.opening.frontCover;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFrontCoverView extends IGameViewBase {
	
}
