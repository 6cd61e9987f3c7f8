/*
 * A single effect that runs when play is called, with no arguments.
 */
package com.pelmebex.sanguo.specially;

public interface ISpecialEffect {
	void play();
}
