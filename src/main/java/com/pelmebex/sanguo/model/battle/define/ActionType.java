/*
 * Integer codes for three kinds of battle action: normal, skill and stratagem.
 */
package com.pelmebex.sanguo.model.battle.define;

public class ActionType {

	public static final int NORMAL = 0;
	public static final int SKILL = 1;
	public static final int STRATAGEM = 2;

}
