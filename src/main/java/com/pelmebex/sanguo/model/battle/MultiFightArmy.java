/*
 * Groups an array of DuelTroop objects in a package-private field with no accessors.
 */
package com.pelmebex.sanguo.model.battle;

public class MultiFightArmy {

	DuelTroop[] duelTroops;
}
