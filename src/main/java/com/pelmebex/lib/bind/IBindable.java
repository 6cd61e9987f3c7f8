/*
 * Checked before each annotated dispatch; returning false suppresses the calls without unbinding.
 */
package com.pelmebex.lib.bind;

public interface IBindable {
	public boolean isBindValid();
}
