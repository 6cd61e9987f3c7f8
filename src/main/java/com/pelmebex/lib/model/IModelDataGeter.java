/*
 * Looks up a value by a name and an array of keys, the same parameter shape as ModelBase.getData.
 */
package com.pelmebex.lib.model;

public interface IModelDataGeter {
	public Object getData(String name, Object[] objects);
}
