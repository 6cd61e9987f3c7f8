/*
 * Indexes 0 to 3 for troop status kinds; STATUS_NUM (4) equals their count.
 */
package com.pelmebex.sanguo.model.battle.define;

public class TroopStatusType {
	public static final int STATUS_CHAOS = 0;
	public static final int STATUS_MORALE = 1;
	public static final int STATUS_DENSE = 2;
	public static final int STATUS_GUARD = 3;
	public static final int STATUS_NUM = 4;
	
}
