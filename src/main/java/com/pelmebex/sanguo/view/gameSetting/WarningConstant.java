/*
 * Three-digit string codes for warning kinds, grouped by their leading digit into series 1xx
 * through 5xx. Names are used exactly as spelled.
 */
package com.pelmebex.sanguo.view.gameSetting;

public class WarningConstant {
	
	/**
	 * Each value is a numeric string, so Integer.parseInt accepts it and String.valueOf of the
	 * parsed int gives it back unchanged.
	 */
	public static final String BULID = "101";
	public static final String WARPATH = "102";
	public static final String DELEGATE = "103";
	
	public static final String EQUIPMENT_UPGRADE = "201";
	public static final String HARD_TRAIN = "202";
	public static final String ARENA_CHALENGE = "203";
	
	public static final String KINGCOMPETITION_CHALENGE = "301";
	public static final String TAX = "302";
	
	public static final String BUY_JUNLING = "401";
	public static final String RESET_HEAD = "402";
	
	public static final String CALL_DELEGATEMERCHANT = "501";
	public static final String QUESTDAILY_REFLASHLIST = "502";
	public static final String DAILYQUEST_IMMEDIATELYFINISH = "503";
}
