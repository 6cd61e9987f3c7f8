/*
 * Holds the "pai" int array from JSON. The array starts empty, and this class does not set its
 * length or what each slot means.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class KindomFightModelData extends ModelDataSimple{
	public final static String KINDOMFIGHT_POWERANDFLUENCE = "pai";
	@SerializedName(KINDOMFIGHT_POWERANDFLUENCE)
	private int[] kindomFightPowerAndInfluence = new int[0];
	
	/**
	 * Returns the stored array itself, so a caller that writes into it changes this object.
	 */
	public int[] getKindomFightPowerAndInfluence() {
		return kindomFightPowerAndInfluence;
	}
	public void setKindomFightPowerAndInfluence(int[] kindomFightPowerAndInfluence) {
		this.kindomFightPowerAndInfluence = kindomFightPowerAndInfluence;
	}
}
