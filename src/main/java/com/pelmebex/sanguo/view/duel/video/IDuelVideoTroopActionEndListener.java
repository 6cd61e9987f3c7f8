/*
 * Single-method callback interface, notified through onTroopActionEnd with no arguments.
 */
package com.pelmebex.sanguo.view.duel.video;

public interface IDuelVideoTroopActionEndListener {
	
	public void onTroopActionEnd();
	
}
