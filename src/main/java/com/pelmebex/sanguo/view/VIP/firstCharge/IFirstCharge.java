/*
 * Callbacks the controller uses to update the first-charge popup's claim state.
 */
package com.pelmebex.sanguo.view.VIP.firstCharge;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFirstCharge extends IGameViewBase {
	void initUI(boolean canGet);

	void setBtnDowm();
}
