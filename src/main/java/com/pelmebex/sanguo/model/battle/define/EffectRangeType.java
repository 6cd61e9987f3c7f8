/*
 * Integer codes 0 to 9 for which troops an effect covers, from a single target through column, row
 * and surrounding areas to whole sides filtered by a condition.
 */
package com.pelmebex.sanguo.model.battle.define;

public class EffectRangeType {

	public static final int SINGLE = 0;
	public static final int COLUMN = 1;
	public static final int ROW = 2;
	public static final int SURROUND = 3;
	public static final int OPPOSITE_ALL = 4;
	public static final int BEYOND_SINGLE = 5;
	public static final int SELF_ALL = 6;
	public static final int SELF_CAN_BOOST_RANDOM = 7;
	public static final int OPPOSITE_HAS_MORALE = 8;
	public static final int SELF_ALL_EXCEPT_SELF_CAN_ADD_MORALE = 9;
}
