/*
 * Holds one page of recharge records: a total count, a start index and a record array that
 * defaults to null.
 */
package com.pelmebex.sanguo.view.VIP.Recharge.Record;

public class RechargeRecordGather {

	private int total_record	    = 0;
	private int start_num           = 0;
	private RechargeRecord[] list   = null;

    public int getCount() {
    	return total_record;
    }
	public int getStartIndex() {
		return start_num;
	}
	public RechargeRecord[] getRecord() {
		return list;
	}
}
