/*
 * Marker view contract that VerifyPackageTypeView implements, adding nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.opening.verifyPackageVersion;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IVerifyPackageTypeView extends IGameViewBase {

}
