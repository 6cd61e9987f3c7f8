/*
 * Carries the value before and after the latest model write, so ModelBase can pass both to bound
 * listeners.
 */
package com.pelmebex.lib.model;

public class ModelDataUpdateResult {
	public Object oldValue;
	public Object newValue;
}
