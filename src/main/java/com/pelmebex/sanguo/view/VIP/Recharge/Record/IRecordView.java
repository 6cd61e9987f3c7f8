/*
 * Receives the recharge record reply as a result id and a data string.
 */
package com.pelmebex.sanguo.view.VIP.Recharge.Record;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRecordView extends IGameViewBase {
	public void upRechargeRecord(int resid,String data);
}
