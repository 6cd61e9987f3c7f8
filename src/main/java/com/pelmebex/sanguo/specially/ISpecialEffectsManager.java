/*
 * Runs any number of effects passed together in one call.
 */
package com.pelmebex.sanguo.specially;

public interface ISpecialEffectsManager {

	void show(ISpecialEffect ... effects);
}
