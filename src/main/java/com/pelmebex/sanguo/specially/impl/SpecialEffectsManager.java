/*
 * Plays the given effects one after another in argument order on the calling thread; a call with
 * no effects does nothing.
 */
package com.pelmebex.sanguo.specially.impl;

import com.pelmebex.sanguo.specially.ISpecialEffect;
import com.pelmebex.sanguo.specially.ISpecialEffectsManager;

public class SpecialEffectsManager implements ISpecialEffectsManager {

	@Override
	public void show(ISpecialEffect... effects) {
		for (ISpecialEffect e : effects) {
			e.play();
		}
	}

}
