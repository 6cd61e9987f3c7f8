/*
 * A ranking view that can replace its list and queue work on its thread.
 */
package com.pelmebex.sanguo.view.business;

import com.pelmebex.sanguo.model.business.BusinessMan;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITopView extends IGameViewBase {

	void updateList(BusinessMan[] businessMans);

	boolean post(Runnable action);

}
