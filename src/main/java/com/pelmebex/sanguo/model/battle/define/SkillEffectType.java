/*
 * Skill effect flags, each a distinct power of two from 1 to 131072, so several can share one int
 * through bitwise OR and be tested with AND.
 */
package com.pelmebex.sanguo.model.battle.define;

public class SkillEffectType {

	/**
	 * SKILL_NUM (48) is not a power of two, so unlike the other constants it is not a single flag
	 * bit.
	 */
	public static final int SKILL_NUM = 48;
	public static final int CHAOS_30 = 1;
	public static final int CHAOS_80 = 2;
	public static final int CHAOS_100 = 4;

	public static final int TWICE_ATK_60 = 8;
	public static final int TWICE_ATK_100 = 16;

	public static final int DENSE = 32;

	public static final int GUARD = 64;

	public static final int ADD_NORMAL_ATK = 128;

	public static final int MUTINY = 256;
	public static final int ROAR = 512;

	public static final int MORALE_CLEAR = 1024;

	public static final int MORALE_STEAL = 2048;
	public static final int MORALE_SELF_TO_100 = 4096;

	public static final int FURIOUS = 8192;
	public static final int SELF_MUTILATE = 16384;
	public static final int TARGET_GUARD = 32768;

	public static final int MORALE_ADD_120 = 65536;
	public static final int MORALE_SELF_TO_70 = 131072;
}
