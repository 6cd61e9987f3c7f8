/*
 * Holds one payment order's amounts, time, type and status. Only type and status can be read
 * through getters.
 */
package com.pelmebex.sanguo.view.VIP.Recharge;

public class PayCheck {
	
	private int order_id 		   	= 0;
	private float post_amount		   	= 0f;
	private float pay_amount		   	= 0f;
	private long post_time 		= 0;
	private short pay_type 		= 0;
	private byte pay_status 		= 0;

	public short getType() {
		return pay_type;
	}
	public byte getStatus() {
		return pay_status;
	}
}
