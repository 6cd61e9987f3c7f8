/*
 * Byte codes for kinds of duel; value 2 is not assigned, so the codes run 0, 1 and then 3 to 6.
 */
package com.pelmebex.sanguo.model.battle.define;

public class DuelType {

	public static final byte WARPATH = 0;
	public static final byte PVP = 1;
	public static final byte IN_MULTI_FIGHT = 3;
	public static final byte RESOURCE_FARM = 4;
	public static final byte RESOURCE_MINE = 5;
	public static final byte BOSS_FIGHT = 6;

}
