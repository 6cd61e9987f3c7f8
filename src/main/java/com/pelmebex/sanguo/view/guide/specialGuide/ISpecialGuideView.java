/*
 * Marker interface for the special guide view; declares nothing beyond IGameViewBase.
 */
package com.pelmebex.sanguo.view.guide.specialGuide;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ISpecialGuideView extends IGameViewBase {

}
