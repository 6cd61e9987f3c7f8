/*
 * Base for binder entries; Binder sets both id and binded.
 */
package com.pelmebex.lib.bind;

abstract class BindObject<T> {
	int id;
	boolean binded = false;
	abstract boolean isValid();
	abstract void invoke(T bindValue, Object... args);
}
