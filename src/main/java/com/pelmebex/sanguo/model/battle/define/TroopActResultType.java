/*
 * Result codes for a troop action; NORMAL is -1, outside 0..4, and RESULT_TYPE_EFFECT_NUM counts
 * the five codes 0 to 4.
 */
package com.pelmebex.sanguo.model.battle.define;

public class TroopActResultType {

	public static final int DODGE = 0;
	public static final int BLOCK = 1;
	public static final int CRITICAL = 2;
	public static final int COUNTATTACK = 3;
	public static final int FAILURE = 4;
	public static final int NORMAL = -1;
	
	public static final int RESULT_TYPE_EFFECT_NUM = 5;
}
