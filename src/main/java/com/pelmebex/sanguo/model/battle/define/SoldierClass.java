/*
 * Holds soldier class codes and computes a counter modifier between an attacking and a defending
 * SoldierRaw. getMutualRestriction subtracts the defender's reduction bonus from the attacker's
 * increase bonus. Each side picks its bonus by checking its own type code against the other side's
 * soldier class.
 */
package com.pelmebex.sanguo.model.battle.define;

import com.pelmebex.sanguo.rawdata.common.SoldierRaw;

public class SoldierClass {

	public static final int FOOTMAN = 0;
	public static final int CAVALRY = 1;
	public static final int ARCHER = 2;
	public static final int MACHINE = 3;
	public static final int STRATEGIST = 4;

	/**
	 * Example: an attacker of increase type 4 against a class 4 defender gets 0.15; if that
	 * defender has reduce type 1 and the attacker is class 2, the result is 0.15 - 0.15 = 0. The
	 * result can be negative.
	 */
	public static float getMutualRestriction(SoldierRaw atkSoldier, SoldierRaw defSoldier) {
		return getAtkMutualRestriction(atkSoldier, defSoldier) - getDefMutualRestriction(atkSoldier, defSoldier);
	}

	public static float getAtkMutualRestriction(SoldierRaw atkSoldier, SoldierRaw defSoldier) {
		float r = 0;
		// Types 2 and 3 apply against any defender, types 1 and 4 to 7 need one defender class,
		// and any other type gives 0.
		if (atkSoldier.getDamageIncreaseType() == 0) {

		} else if (atkSoldier.getDamageIncreaseType() == 1 && defSoldier.getSoldierClass() == 1) {
			r = 0.10f;
		} else if (atkSoldier.getDamageIncreaseType() == 2) {
			r = 0.05f;
		} else if (atkSoldier.getDamageIncreaseType() == 3) {
			r = 0.10f;
		} else if (atkSoldier.getDamageIncreaseType() == 4 && defSoldier.getSoldierClass() == 4) {
			r = 0.15f;
		} else if (atkSoldier.getDamageIncreaseType() == 5 && defSoldier.getSoldierClass() == 4) {
			r = 0.20f;
		} else if (atkSoldier.getDamageIncreaseType() == 6 && defSoldier.getSoldierClass() == 3) {
			r = 0.20f;
		} else if (atkSoldier.getDamageIncreaseType() == 7 && defSoldier.getSoldierClass() == 0) {
			r = 0.20f;
		}
		return r;
	}

	public static float getDefMutualRestriction(SoldierRaw atkSoldier, SoldierRaw defSoldier) {
		float r = 0;
		// Every nonzero reduce type depends on the attacker's class, and an unmatched pair gives
		// 0.
		if (defSoldier.getDamageReduceType() == 0) {

		} else if (defSoldier.getDamageReduceType() == 1 && atkSoldier.getSoldierClass() == 2) {
			r = 0.15f;
		} else if (defSoldier.getDamageReduceType() == 2 && atkSoldier.getSoldierClass() == 2) {
			r = 0.30f;
		} else if (defSoldier.getDamageReduceType() == 3 && atkSoldier.getSoldierClass() == 1) {
			r = 0.05f;
		} else if (defSoldier.getDamageReduceType() == 4 && atkSoldier.getSoldierClass() == 1) {
			r = 0.10f;
		} else if (defSoldier.getDamageReduceType() == 5 && atkSoldier.getSoldierClass() == 3) {
			r = 0.20f;
		}
		return r;
	}
	
}
