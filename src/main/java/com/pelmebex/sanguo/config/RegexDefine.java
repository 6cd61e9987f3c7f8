package com.pelmebex.sanguo.config;

/**
 * Patterns that recharge amounts are checked against. RechargeView also takes the mobile-billing
 * amounts it offers from the digit groups of RECHARGE_MMBILL_AMOUNT.
 */
public class RegexDefine {
	/** Bank and Alipay amounts: a whole number of yuan, 1 to 5 digits, no leading zero. */
	public static final String RECHARGE_WAP_AMOUNT = "^[1-9][0-9]{0,4}$";
	/** Mobile billing: only these amounts. */
	public static final String RECHARGE_MMBILL_AMOUNT = "^(2|5|10|15|20|30)$";
}
