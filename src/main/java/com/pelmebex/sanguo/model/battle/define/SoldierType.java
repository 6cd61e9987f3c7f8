/*
 * Integer codes for three soldier types: fighter, machine and strategist.
 */
package com.pelmebex.sanguo.model.battle.define;

public class SoldierType {

	public static final int FIGHTER = 0;
	public static final int MACHINE = 1;
	public static final int STRATEGIST = 2;
	
}
