/*
 * Byte codes for army kinds, numbered 0 to 3 from normal through corps.
 */
package com.pelmebex.sanguo.model.warpath;

public class WarpathArmyType {
	/**
	 * 普通
	 */
	public static final byte NORMAL = 0;
	/**
	 * 精英
	 */
	public static final byte ELITE = 1;
	/**
	 * BOSS
	 */
	public static final byte BOSS = 2;
	/**
	 * 军团
	 */
	public static final byte CORPS = 3;
}
