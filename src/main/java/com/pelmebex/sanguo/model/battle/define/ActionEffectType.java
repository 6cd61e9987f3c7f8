/*
 * Maps each action effect code from 0 to 13 to a fixed success rate and to a flag for stratagem
 * damage, with both lookups indexing a parallel array directly by that code.
 */
package com.pelmebex.sanguo.model.battle.define;

public class ActionEffectType {

	public static final int NORMAL = 0;
	public static final int LIGHTNING = 1;
	public static final int ADVANCED_LIGHTNING = 2;
	public static final int FIRE = 3;
	public static final int ADVANCED_FIRE = 4;
	public static final int ROCKFALL = 5;
	public static final int BOOST = 6;
	public static final int DRUM = 7;
	public static final int ADVANCED_HEAL = 8;
	public static final int HEAL = 9;
	public static final int WATER = 10;
	public static final int ADVANCED_WATER = 11;
	public static final int SHINING = 12;

	public static final int BOOST_100 = 13;

	/**
	 * Indexed by effect code, so FIRE (3) gives 0.85f and SHINING (12) gives 0.18f.
	 */
	private static final float[] SUCCESS_RATES = { 1.00f, 0.35f, 0.35f, 0.85f,
			0.85f, 0.60f, 0.80f, 1.00f, 0.70f, 0.70f, 0.65f, 0.65f, 0.18f, 1.00f };

	private static final boolean[] HAS_STG_DAM = { false, true, true, true,
			true, true, false, false, true, true, true, true, false, false };

	/**
	 * There is no range check, so a code outside 0..13 throws ArrayIndexOutOfBoundsException.
	 */
	public static final float getSuccessRate(int actionEffectType) {
		return SUCCESS_RATES[actionEffectType];
	}

	public static final boolean hasStratagemDamage(int actionEffectType) {
		return HAS_STG_DAM[actionEffectType];
	}

	/**
	 * Only NORMAL counts here, and NORMAL's stratagem flag is false.
	 */
	public static final boolean hasNormalDamage(int actionEffectType) {
		return actionEffectType == NORMAL;
	}

}
