/*
 * A node of a model tree that ModelBase walks by key and updates from JSON text, reporting old and
 * new values.
 */
package com.pelmebex.lib.model;

public abstract interface IModelData {
	public abstract Object getData(Object key);

	public abstract boolean update(Object key,
			String jsonStrValue, ModelDataUpdateResult result);
	
	public abstract boolean isCollection();
}
