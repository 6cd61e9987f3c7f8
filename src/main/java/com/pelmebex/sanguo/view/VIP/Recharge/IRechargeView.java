/*
 * Callbacks the recharge screen gives its controller. They carry server messages, channel lists,
 * card and Alipay replies, order ids, and a payment result code with a gold amount.
 */
package com.pelmebex.sanguo.view.VIP.Recharge;

import android.os.Message;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRechargeView extends IGameViewBase {

	public void fromServerMsg(Message msg);
	public void toCharge();
	public void upChannelList(int resid,String data);
	public void PostCardReturn(int resid,String data);
	public void AliPayReturn(int resid,String data);
	public void ReturnOrderId(int resid,String data);
	public void RechargeCardResult(int result,int pay_gold);
	/**
	 * This variant also carries a text taken from the message object.
	 */
	public void RechargeCardResult(int result,int pay_gold,String resid);
}
