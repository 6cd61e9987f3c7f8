package com.syvinex.pay.mopay.entity;

/** One MM order waiting for its fee notify: order no, trade id, money, timestamp, sign. */
public class PInfo {
	private String orderNo;
	private String tradeId;
	private String money;
	private String timestamp;
	private String sign;

	public PInfo() {
	}

	public PInfo(String orderNo, String tradeId, String money, String timestamp, String sign) {
		this.orderNo = orderNo;
		this.tradeId = tradeId;
		this.money = money;
		this.timestamp = timestamp;
		this.sign = sign;
	}

	/**
	 * The getters follow the constructor's order: 1 order no, 2 trade id, 3 money, 4 timestamp, 5
	 * sign.
	 */
	public String GetString1() {
		return orderNo;
	}

	public String GetString2() {
		return tradeId;
	}

	public String GetString3() {
		return money;
	}

	public String GetString4() {
		return timestamp;
	}

	public String GetString5() {
		return sign;
	}
}
